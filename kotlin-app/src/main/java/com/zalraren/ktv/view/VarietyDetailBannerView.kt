/*
 * Inflates a banner layout that holds a title text, a bordered image and a wrapping relative
 * layout, and exposes setters for the title text and the image URL. Focus changes on the banner
 * image are passed on to an optional OnViewFocusListener, so a parent can react when the banner
 * gains or loses focus. requestViewFocus moves focus onto that same image.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.zalraren.ktv.R
import com.zalraren.ktv.utils.GlideUtils
import com.dorrenor.view.PxRelativeLayout

/**
 *  综艺详情Banner
 *
 **/
class VarietyDetailBannerView : LinearLayout {

    /**
     * Set through setOnViewFocusListener; while it is null, focus changes on the image are
     * dropped.
     */
    private var onViewFocusListener: OnViewFocusListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    /**
     * Kotlin runs these null initialisers before each constructor body calls initView, so the
     * views found there are not overwritten afterwards.
     */
    var mRlLayout: PxRelativeLayout? = null
    var mTvFlowTitle: TextView? = null
    var mIvBanner: BorderImageView? = null

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_loop_banner, this, true)
        mRlLayout = findViewById(R.id.rl_layout)
        mTvFlowTitle = findViewById(R.id.tv_flow_title)
        mIvBanner = findViewById(R.id.iv_banner)
        // The click is consumed without any action
        mIvBanner?.setOnClickListener {
        }
        mIvBanner?.setOnFocusChangeListener(object : BorderImageView.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                if (onViewFocusListener != null) {
                    onViewFocusListener?.onViewFocus(focus)
                }
            }
        })
    }

    /**
     * Focus goes to the image, not this layout, so the image's focus handler and any
     * OnViewFocusListener are the ones notified.
     */
    fun requestViewFocus() {
        if (mIvBanner == null) {
            return
        }
        mIvBanner?.requestFocus()
    }

    fun setOnViewFocusListener(onViewFocusListener: OnViewFocusListener?) {
        this.onViewFocusListener = onViewFocusListener
    }

    fun getBorderLayout(): BorderImageView? {
        return mIvBanner
    }

    /**
     * Null or empty content leaves the previous title in place rather than clearing it.
     */
    fun setBannerText(content: String?) {
        if (mTvFlowTitle == null) {
            return
        }
        if (TextUtils.isEmpty(content)) {
            return
        }
        mTvFlowTitle?.text = content
    }

    /**
     * A null or empty URL keeps whatever image is already shown; otherwise loading is handed to
     * GlideUtils.
     */
    fun setBannerImage(url: String?) {
        if (mIvBanner == null) {
            return
        }
        if (TextUtils.isEmpty(url)) {
            return
        }
        GlideUtils.displayImage(mIvBanner, url)
    }


    interface OnViewFocusListener {
        fun onViewFocus(focus: Boolean)
    }

}
