/*
 * Builds a two-column song ranking panel with five numbered rows per column, plus a "more" link
 * under each column. setData clears both columns and rebuilds them from two song lists on every
 * call. In each column, rows 1–3 and rows 4–5 use different title colours, triangles and
 * backgrounds. Tapping a row opens the detail screen for the song at that position. Tapping a
 * "more" text opens the song list screen with that column's sort code. The constructors call
 * initView, so the containers and texts are found before setData can use them.
 */
package com.zalraren.ktv.ui.view.home.original

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalraren.ktv.R
import com.zalraren.ktv.activity.SongListActivity
import com.zalraren.ktv.activity.VideoDetailHandlerActivity
import com.zalraren.ktv.view.OriginSortMessageView
import com.dorrenor.base.BaseConstant
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.manager.ScreenManager
import com.dorrenor.view.PxLinearLayout
import org.koin.java.KoinJavaComponent

/**
 * description 原唱热歌
 */
class OriginalSortView : LinearLayout {

    /**
     * These are the column containers that setData fills. If the layout lacks an id, the value is
     * null and the ?. calls quietly skip adding rows.
     */
    private var mLlContentLeft: PxLinearLayout? = null
    private var mLlContentRight: PxLinearLayout? = null

    private var mTvLeftMore: TextView? = null
    private var mTvRightMore: TextView? = null

    /**
     * The injected ScreenManager is resolved lazily on first use. Only its heightRadio is read
     * here, to scale the gap between rows.
     */
    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        // Inflating with attachToRoot set to true places the layout's children directly under this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_original_sort, this, true)
        mLlContentLeft = findViewById(R.id.ll_content_left)
        mLlContentRight = findViewById(R.id.ll_content_right)
        mTvLeftMore = findViewById(R.id.tv_left_more)
        mTvRightMore = findViewById(R.id.tv_right_more)
    }

    /**
     * 设置原唱排行信息
     */
    fun setData(dataListOne: List<SongSmallEntity?>?, dataListTwo: List<SongSmallEntity?>?, sortLeftCode: String?, sortRightCode: String?) {
        // Clearing first stops repeated setData calls from stacking rows, so each call leaves
        // exactly five rows per column.
        mLlContentLeft?.removeAllViews()
        mLlContentRight?.removeAllViews()

        (0..4).forEach { index ->
            val originSortMessageView = OriginSortMessageView(context)

            // The left column uses the left focus restriction; the right column calls
            // setBanFocusRightId instead.
            originSortMessageView.setBanFocusLeftId()

            // The condition index > 2 matches indices 3 and 4, which are ranks 4 and 5 because the
            // shown number is index + 1.
            if (index > 2) {
                originSortMessageView.setTitleColor(ContextCompat.getColor(context, R.color.home_black))
                originSortMessageView.setTriangle(R.drawable.ic_grey_triangle)
                originSortMessageView.setBackGroundColor(R.color.sort_message_grey)
            } else {
                originSortMessageView.setTitleColor(ContextCompat.getColor(context, R.color.home_white))
                originSortMessageView.setTriangle(R.drawable.ic_blue_triangle)
                originSortMessageView.setBackGroundColor(R.color.origin_person_ground)
            }

            originSortMessageView.setOnViewClickListener(object : OriginSortMessageView.OnViewClickListener {
                override fun onViewClick(view: View) {
                    // isFastDoubleClick filters rapid repeat taps, so one tap does not launch the
                    // screen twice.
                    if (!BaseConstant.isFastDoubleClick()) {
                        // The listener checks the bound against the list captured when setData
                        // ran. For example, with a 3-song list, taps on rows 4 and 5 do nothing.
                        if (index < (dataListOne?.size ?: 0)) {
                            dataListOne?.let {
                                VideoDetailHandlerActivity.startActivity(context, it[index]?.code, it[index]?.name, it[index]?.singer)
                            }
                        }
                    }
                }
            })

            // Five rows are built even for a short or null list. Rows past the end get no
            // setContent call but still show their rank number.
            if (dataListOne != null) {
                if (index < dataListOne.size) {
                    originSortMessageView.setContent(dataListOne[index]?.name, dataListOne[index]?.singer, dataListOne[index]?.num)
                }
            }

            originSortMessageView.clipChildren = false
            originSortMessageView.setTitleNumber(index + 1)
            val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            if (index > 0)
                // The gap is 4 scaled by heightRadio and truncated by toInt. For example, a
                // heightRadio of 1.5 gives a 6 px margin, and the first row gets no margin.
                layoutParams.topMargin = (4 * mScreenManager.heightRadio).toInt()
            originSortMessageView.layoutParams = layoutParams

            mLlContentLeft?.addView(originSortMessageView)
        }

        (0..4).forEach { index ->
            val originSortMessageView = OriginSortMessageView(context)

            originSortMessageView.setBanFocusRightId()

            if (index > 2) {
                originSortMessageView.setTitleColor(ContextCompat.getColor(context, R.color.home_black))
                originSortMessageView.setTriangle(R.drawable.ic_grey_triangle)
                originSortMessageView.setBackGroundColor(R.color.sort_message_grey)
            } else {
                originSortMessageView.setTitleColor(ContextCompat.getColor(context, R.color.home_white))
                originSortMessageView.setTriangle(R.drawable.ic_blue_triangle)
                // The right column differs from the left only in its focus call and the violet
                // background for its top three rows.
                originSortMessageView.setBackGroundColor(R.color.violet_person_ground)
            }

            originSortMessageView.clipChildren = false
            originSortMessageView.setTitleNumber(index + 1)

            originSortMessageView.setOnViewClickListener(object : OriginSortMessageView.OnViewClickListener {
                override fun onViewClick(view: View) {
                    if (!BaseConstant.isFastDoubleClick()) {
                        if (index < (dataListTwo?.size ?: 0)) {
                            dataListTwo?.let {
                                VideoDetailHandlerActivity.startActivity(context, it[index]?.code, it[index]?.name, it[index]?.singer)
                            }
                        }
                    }
                }
            })

            val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            if (index > 0)
                layoutParams.topMargin = (4 * mScreenManager.heightRadio).toInt()

            if (dataListTwo != null) {
                if (index < dataListTwo.size) {
                    originSortMessageView.setContent(dataListTwo[index]?.name, dataListTwo[index]?.singer, dataListTwo[index]?.num)
                }
            }
            // Layout params are assigned after content here, while the left column assigns them
            // before adding. Only the order differs.
            originSortMessageView.layoutParams = layoutParams

            mLlContentRight?.addView(originSortMessageView)
        }

        // Both "more" listeners are replaced on each setData call, so they always use the latest
        // sort codes.
        mTvLeftMore?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if (BaseConstant.isFastDoubleClick()) return
                // The left link passes the fixed value 3 and sortLeftCode; the right link does the
                // same with sortRightCode.
                SongListActivity.startActivity(context,3,sortLeftCode,null,"","")
            }
        })

        mTvRightMore?.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                if (BaseConstant.isFastDoubleClick()) return
                SongListActivity.startActivity(context,3,sortRightCode,null,"","")
            }
        })
    }
}
