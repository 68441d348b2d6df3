/*
 * Shows a fixed column of seven rows for recommended songs: a header, five numbered song rows and
 * a footer that opens the full song list. initView inflates all rows once and binds their click
 * and focus handlers. Those handlers read mDataList and mCode when they run, so setData and
 * setRecommendCode can be called later without rebuilding any views. setData fills the song rows
 * in order from the given list, and only focus on the first song row is passed to the registered
 * listener.
 */
package com.zalraren.ktv.ui.view.home.stand

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalraren.ktv.R
import com.zalraren.ktv.activity.SongListActivity
import com.zalraren.ktv.activity.VideoDetailHandlerActivity
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.view.BorderScanRcRelativeLayout
import com.zalraren.ktv.view.BorderScanRelativeLayout
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.base.BaseConstant
import com.dorrenor.bring.BringToFrontLinearLayout
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.rclayout.RCImageView
import com.dorrenor.utils.StringUtils

//推荐面板
class StandRecommendView : BaseLinearLayout {

    private var mLlContent: BringToFrontLinearLayout? = null

    /**
     * Songs behind rows 1 to 5; row i shows and opens entry i - 1.
     */
    private val mDataList = mutableListOf<SongSmallEntity>()

    //推荐歌曲编码
    private var mCode: String? = null

    private var onFocusChangeListener: OnFocusChangeListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_stand_recommend, this, true)
        mLlContent = findViewById(R.id.ll_content)
        // Child index equals row index: 0 is the header, 1 to 5 are songs and 6 is the footer.
        // setData and the click handlers depend on this order.
        for (i in 0..6) {
            var view: View
            if (i == 0) {
                // Inflated with no parent, so the layout params on the row's XML root are not
                // applied when it is added.
                view = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_top, null)
                view.setOnClickListener {
                }
            } else if (i == 6) {
                view = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_bottom, null)
                // Taps that come too quickly are dropped by isFastDoubleClick. The list opens with
                // the code last set through setRecommendCode, which may still be null.
                view.findViewById<BorderScanRcRelativeLayout>(R.id.view_shadow).setOnClickListener {
                    if (BaseConstant.isFastDoubleClick()) {
                        return@setOnClickListener
                    }
                    SongListActivity.startActivity(context, 2, mCode, null, "", "")
                }
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_home_recommend, null)
                val layout = view.findViewById<BorderScanRelativeLayout>(R.id.rl_layout)
                val number = view.findViewById<TextView>(R.id.tv_number)
                // Produces 01 to 05 for rows 1 to 5.
                number.text = "0" + i
                // Rows 1 to 3 get the white outlined badge, and rows 4 and 5 the transparent one.
                if (i < 4) {
                    number.setBackgroundResource(R.drawable.white_radio_stroke_ground)
                    number.setTextColor(ContextCompat.getColor(context, R.color.white))
                } else {
                    number.setBackgroundResource(R.drawable.transparent_radios)
                    number.setTextColor(ContextCompat.getColor(context, R.color.recommend_sort))
                }
                layout.setOnClickListener {
                    if (BaseConstant.isFastDoubleClick()) {
                        return@setOnClickListener
                    }
                    // Checked at click time: with 3 songs loaded, tapping row 4 does nothing.
                    if (i > 0 && i - 1 < mDataList.size) {
                        VideoDetailHandlerActivity.startActivity(context, mDataList[i - 1]?.code, mDataList[i - 1]?.name, mDataList[i - 1]?.singer)
                    }
                }
                layout.setOnFocusChangeListener(object : BorderScanRelativeLayout.OnFocusChangeListener {
                    override fun onFocus(focus: Boolean) {
                        // Only row TOP_FOCUS, the first song row, reports focus changes.
                        if (onFocusChangeListener != null && i == TOP_FOCUS) {
                            onFocusChangeListener?.onFocus(focus)
                        }
                    }
                })
            }
            mLlContent?.addView(view)
        }
    }

    fun setData(songs: List<SongSmallEntity>?) {
        // Null or empty input is ignored, which leaves both the shown rows and mDataList as they
        // were.
        if (songs == null || songs.size == 0) {
            return
        }
        mDataList?.clear()
        mDataList?.addAll(songs)
        for (i in 0..6) {
            // Rows without a matching song keep their earlier text and image: with 3 songs, rows 4
            // and 5 are not touched, though their clicks now do nothing.
            if (i < mLlContent?.childCount ?: 0 && i > 0 && i - 1 < songs.size) {
                val view = mLlContent?.getChildAt(i)
                val avatar = view?.findViewById<RCImageView>(R.id.iv_avatar)
                val songName = view?.findViewById<TextView>(R.id.tv_title)
                val singerName = view?.findViewById<TextView>(R.id.tv_name)
                GlideUtils.displayImage(avatar, songs[i - 1]?.songimg)
                songName?.text = StringUtils.getNotNullParam(songs[i - 1]?.name)
                singerName?.text = StringUtils.getNotNullParam(songs[i - 1]?.singer)
            }
        }
    }

    /**
     * Used by the footer's click handler, so it takes effect on the next tap without any
     * rebinding.
     */
    fun setRecommendCode(code: String?) {
        mCode = code
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean)
    }

    companion object {
        /**
         * Row index whose focus is forwarded, which is the first song row.
         */
        const val TOP_FOCUS = 1
    }

}
