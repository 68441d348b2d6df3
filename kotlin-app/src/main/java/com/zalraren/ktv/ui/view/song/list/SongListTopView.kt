/*
 * Shows a header with an optional center title and a right-hand text whose visibility follows a
 * number. Both can be set from XML attributes or at run time. initView reads the attributes before
 * inflating and then applies them through the same public setters.
 */
package com.zalraren.ktv.ui.view.song.list

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.zalraren.ktv.R
import com.zalraren.ktv.extension.hasInVisibility
import com.zalraren.ktv.extension.hasVisibility
import com.dorrenor.utils.StringUtils

class SongListTopView : LinearLayout {

    private var mCenterContent: String? = null
    private var mRightContent: String? = null
    private var mNum: Int = 0
    private var mTvCenter: TextView? = null
    private var mTvRight: TextView? = null

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        attrs?.let {
            // The attributes are read by index 0, 1 and 2, and the TypedArray is recycled once
            // read. Without attrs, or without the number attribute, num is 0, so the right text
            // goes through hasInVisibility.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.SongListTopView)
            mCenterContent = typedArray.getString(0)
            mRightContent = typedArray.getString(1)
            mNum = typedArray.getInteger(2, 0)
            typedArray.recycle()
        }
        LayoutInflater.from(context).inflate(R.layout.view_song_list_top, this, true)
        mTvCenter = findViewById(R.id.tv_center)
        mTvRight = findViewById(R.id.tv_right)
        setCenterContent(mCenterContent)
        setRightContent(mRightContent, mNum)
    }

    /**
     * Empty or null content calls hasInVisibility without setting the text, so the earlier text
     * stays.
     */
    fun setCenterContent(content: String?) {
        if (!TextUtils.isEmpty(content)) {
            mTvCenter?.hasVisibility()
            mTvCenter?.text = content
        } else {
            mTvCenter?.hasInVisibility()
        }
    }

    /**
     * The text is always set, but num alone picks hasVisibility or hasInVisibility: content abc
     * with num 0 takes hasInVisibility, and with num 3 it takes hasVisibility.
     */
    fun setRightContent(content: String?, num: Int) {
        mTvRight?.text = StringUtils.getNotNullParam(content)
        if (num == 0) {
            mTvRight?.hasInVisibility()
        } else {
            mTvRight?.hasVisibility()
        }
    }
}
