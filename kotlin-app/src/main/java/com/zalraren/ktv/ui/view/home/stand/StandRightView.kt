/*
 * Fills the right-hand part of a static home area with up to three tiles. Each tile has a
 * clickable container, an image and a gradient title. initView inflates the layout, looks up the
 * views and gives each container a fixed index for jumpPage. setData then fills the tiles in list
 * order from the first three entries, and any further entries are ignored.
 */
package com.zalraren.ktv.ui.view.home.stand

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import com.zalraren.ktv.R
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.view.BorderScanRcRelativeLayout
import com.zalraren.ktv.view.LinearGradientTextView
import com.zalraren.ktv.view.base.BaseStaticView
import com.dorrenor.utils.StringUtils

// 右侧
class StandRightView : BaseStaticView {

    // 综艺合集
    private var mRlRecommendVariety: BorderScanRcRelativeLayout? = null

    // 热门短视频
    private var mRlRecommendTikTok: BorderScanRcRelativeLayout? = null

    // 原创
    private var mRlRecommendOriginal: BorderScanRcRelativeLayout? = null

    /**
     * Image slots for list positions 0, 1 and 2, in that order.
     */
    private var mIvOne: AppCompatImageView? = null
    private var mIvTwo: AppCompatImageView? = null
    private var mIvThree: AppCompatImageView? = null
    /**
     * Title slots for the same positions; each is hidden when its entry has an empty name.
     */
    private var mTvOne: LinearGradientTextView? = null
    private var mTvTwo: LinearGradientTextView? = null
    private var mTvThree: LinearGradientTextView? = null


    /**
     * Both constructors call initView, so the views are bound whichever way the view is created.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        // Passing true for attachToRoot adds the inflated views as children of this view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_stand_right, this, true)
        mRlRecommendVariety = findViewById(R.id.rl_recommend_variety)
        mRlRecommendTikTok = findViewById(R.id.rl_recommend_tik_tok)
        mRlRecommendOriginal = findViewById(R.id.rl_recommend_original)

        mIvOne = findViewById(R.id.iv_one)
        mIvTwo = findViewById(R.id.iv_two)
        mIvThree = findViewById(R.id.iv_three)

        mTvOne = findViewById(R.id.tv_one)
        mTvTwo = findViewById(R.id.tv_two)
        mTvThree = findViewById(R.id.tv_three)

        // The three containers pass the fixed indices 0, 1 and 2 to jumpPage.
        mRlRecommendVariety?.setOnClickListener {
            jumpPage(0)
        }
        mRlRecommendTikTok?.setOnClickListener {
            jumpPage(1)
        }
        mRlRecommendOriginal?.setOnClickListener {
            jumpPage(2)
        }
    }

    /**
     * The list goes to the base class first. A null list changes nothing. A list of two entries
     * fills the first two tiles, and the third tile keeps whatever it showed before.
     */
    override fun setData(dataList: List<HomeStaticAreaEntity>?) {
        super.setData(dataList)
        dataList?.let { list ->
            if (list.size > 0) {
                val name = dataList[0]?.name
                // When the name is empty only the title is hidden, and the image for this position
                // is still loaded below.
                if (!StringUtils.isEmpty(name)) {
                    mTvOne?.hasVisibility()
                    mTvOne?.setText(name)
                } else {
                    mTvOne?.hasGone()
                }
                setImageNetWork(
                    mIvOne,
                    dataList[0]?.moduleimg
                )
            }
            if (dataList.size > 1) {
                val name = dataList[1]?.name
                if (!StringUtils.isEmpty(name)) {
                    mTvTwo?.hasVisibility()
                    mTvTwo?.setText(name)
                } else {
                    mTvTwo?.hasGone()
                }
                setImageNetWork(
                    mIvTwo,
                    dataList[1]?.moduleimg
                )
            }
            if (dataList.size > 2) {
                val name = dataList[2]?.name
                if (!StringUtils.isEmpty(name)) {
                    mTvThree?.hasVisibility()
                    mTvThree?.setText(name)
                } else {
                    mTvThree?.hasGone()
                }
                setImageNetWork(
                    mIvThree,
                    dataList[2]?.moduleimg
                )
            }
        }
    }

}
