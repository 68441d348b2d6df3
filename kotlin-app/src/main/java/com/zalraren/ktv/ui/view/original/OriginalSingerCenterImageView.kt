/*
 * Lays out six singer images from home-area entries, filled in list order. Only the first two sit
 * inside BorderScanRelativeLayouts that react to clicks and focus. Focusing either layout draws a
 * stroke on its inner RCImageView, and unfocusing removes it. setData also keeps the first entry's
 * treeTopics_code, which the first layout's click sends to OriginalSingerListActivity. Until
 * setData has run, that code is null.
 */
package com.zalraren.ktv.ui.view.original

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.zalraren.ktv.R
import com.zalraren.ktv.activity.OriginalSingerListActivity
import com.zalraren.ktv.activity.SingerDetailActivity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.view.BorderImageView
import com.zalraren.ktv.view.BorderScanRelativeLayout
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.rclayout.RCImageView

class OriginalSingerCenterImageView : BaseLinearLayout {
    private var mRlOne: BorderScanRelativeLayout? = null
    private var mRlTwo: BorderScanRelativeLayout? = null
    private var mIvPersonOne: RCImageView? = null
    private var mIvPersonTwo: RCImageView? = null
    private var mIvPersonThree: BorderImageView? = null
    private var mIvPersonFour: BorderImageView? = null
    private var mIvPersonFive: BorderImageView? = null
    private var mIvPersonSix: BorderImageView? = null
    /**
     * Set only by setData, from index 0. It stays null if setData is never called, or if the first
     * entry is null.
     */
    private var mSingerCode: String? = null

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_original_singer_image_center, this, true)
        mRlOne = findViewById<BorderScanRelativeLayout>(R.id.rl_layout_one)
        mRlTwo = findViewById<BorderScanRelativeLayout>(R.id.rl_layout_two)
        mIvPersonOne = findViewById<RCImageView>(R.id.iv_person_one)
        mIvPersonTwo = findViewById<RCImageView>(R.id.iv_person_two)
        mIvPersonThree = findViewById<BorderImageView>(R.id.iv_person_three)
        mIvPersonFour = findViewById<BorderImageView>(R.id.iv_person_four)
        mIvPersonFive = findViewById<BorderImageView>(R.id.iv_person_five)
        mIvPersonSix = findViewById<BorderImageView>(R.id.iv_person_six)

        // The first layout opens the first entry's singer list and the second opens singer detail.
        mRlOne?.setOnClickListener { OriginalSingerListActivity.startActivity(context, mSingerCode) }
        mRlTwo?.setOnClickListener { goActivity(context, SingerDetailActivity::class.java) }

        // This is BorderScanRelativeLayout's own listener interface, which takes only a Boolean.
        // Each layout toggles the border of the image it contains.
        mRlOne?.setOnFocusChangeListener(object : BorderScanRelativeLayout.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                setNeedBorder(focus, mIvPersonOne)
            }
        })
        mRlTwo?.setOnFocusChangeListener(object : BorderScanRelativeLayout.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                setNeedBorder(focus, mIvPersonTwo)
            }
        })
    }

    /**
     * The focused stroke is one unit scaled by the screen width ratio. For example, a widthRadio
     * of 1.5 gives 1.5f, and losing focus resets it to 0. A null imageView changes nothing.
     */
    fun setNeedBorder(needBorder: Boolean, imageView: RCImageView?) {
        if (imageView != null && needBorder){
            imageView.strokeWidth = (mScreenManager.widthRadio * 1.0).toFloat()
        }else if (imageView != null){
            imageView.strokeWidth = 0F
        }
    }

    /**
     * Each slot is filled only if the list reaches that index. A list of three fills images one to
     * three and leaves four to six as they were. Entries after the sixth are ignored. A null list
     * changes nothing, and a null entry passes a null URL to GlideUtils.
     */
    fun setData(data : List<HomeStaticAreaEntity?>?){
        if (data != null){
            if (data.size > 0){
                mSingerCode = data[0]?.treeTopics_code
                GlideUtils.displayImage(mIvPersonOne, data[0]?.moduleimg)
            }
            if (data.size > 1){
                GlideUtils.displayImage(mIvPersonTwo, data[1]?.moduleimg)
            }
            if (data.size > 2){
                GlideUtils.displayImage(mIvPersonThree, data[2]?.moduleimg)
            }
            if (data.size > 3){
                GlideUtils.displayImage(mIvPersonFour, data[3]?.moduleimg)
            }
            if (data.size > 4){
                GlideUtils.displayImage(mIvPersonFive, data[4]?.moduleimg)
            }
            if (data.size > 5){
                GlideUtils.displayImage(mIvPersonSix, data[5]?.moduleimg)
            }
        }
    }
}
