/*
 * A contestant card that shows an avatar loaded from a URL, a work title and a nickname over a
 * background image. initView reads the optional background resource, inflates view_person_message
 * and forwards clicks on mLlGround to OnViewClickListener. setPersonMessageData then fills in the
 * content.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zalraren.ktv.R
import com.zalraren.ktv.utils.GlideUtils
import com.dorrenor.rclayout.RCImageView
import com.dorrenor.utils.StringUtils

class PersonMessageView : LinearLayout {

    /**
     * 视为圆角的背景
     */
    private var mLlGround: BorderScanRcRelativeLayout? = null

    /**
     * 圆角图片加载的头像
     */
    private var mIvAvatar: RCImageView? = null

    /**
     * 参赛人昵称
     */
    private var mTvName: TextView? = null

    /**
     * 参赛作品名称
     */
    private var mTvTitle: TextView? = null

    /**
     * 背景图片
     */
    private var mIvGround: ImageView? = null

    /**
     * 背景图片资源id
     */
    private var mResourceId: Int = 0

    /**
     * Stays null until setOnViewClickListener is called, so clicks before that do nothing.
     */
    private var onViewClickListener: OnViewClickListener? = null

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.PersonMessageView)
            mResourceId = array.getResourceId(0, 0)
            array.recycle()
        }
        // 填充布局
        LayoutInflater.from(context).inflate(R.layout.view_person_message, this, true)
        mLlGround = findViewById(R.id.ll_ground)
        mIvGround = findViewById(R.id.iv_ground)
        mIvAvatar = findViewById(R.id.iv_avatar)
        mTvTitle = findViewById(R.id.tv_title)
        mTvName = findViewById(R.id.tv_name)
        // A resource id of 0, which is the default when the attribute is absent, keeps the
        // background from the layout file.
        if (mResourceId != 0 && mIvGround != null) {
            mIvGround?.setImageResource(mResourceId)
        }
        mLlGround?.setOnClickListener {
            if (onViewClickListener != null) {
                onViewClickListener?.onViewClick(it)
            }
        }
    }

    fun setOnViewClickListener(onViewClickListener: OnViewClickListener) {
        this.onViewClickListener = onViewClickListener
    }

    /**
     * Any argument that StringUtils.isEmpty reports as empty is skipped rather than cleared. If
     * the card is reused with a blank field, the earlier avatar, title or name stays visible.
     */
    fun setPersonMessageData(imageUrl: String?, title: String?, name: String?) {
        if (!StringUtils.isEmpty(imageUrl)) {
            GlideUtils.displayImage(mIvAvatar, imageUrl)
        }
        if (!StringUtils.isEmpty(title)) {
            mTvTitle?.text = StringUtils.getNotNullParam(title)
        }
        if (!StringUtils.isEmpty(name)) {
            mTvName?.text = StringUtils.getNotNullParam(name)
        }
    }

    interface OnViewClickListener {
        fun onViewClick(view: View)
    }
}
