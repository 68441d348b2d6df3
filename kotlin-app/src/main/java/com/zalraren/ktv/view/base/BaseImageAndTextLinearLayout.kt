/*
 * Base LinearLayout for a tile made of an image, a caption and a focus-only background image
 * inside a BorderScanRcRelativeLayout. Subclasses assign the protected view fields, then call
 * setFocusListener and setClickListener, which attach handlers to mRlLayout. If they are called
 * before mRlLayout is set, they return and attach nothing. Focus changes toggle the background
 * image and are forwarded to an optional OnFocusChangeListener, and clicks on the container go to
 * an optional OnViewCLickListener.
 */
package com.zalraren.ktv.view.base

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zalraren.ktv.view.BorderScanRcRelativeLayout

/**
 *  图片带一句话的View
 *
 **/
open class BaseImageAndTextLinearLayout : LinearLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    protected var mRlLayout: BorderScanRcRelativeLayout? = null
    protected var mIvGroundImage: ImageView? = null
    protected var mTvText: TextView? = null
    protected var mIvImage: ImageView? = null

    //根据class类进行跳转
    fun goActivity(context: Context, cla: Class<*>?) {
        // cla must not be null, or the !! throws before any activity starts.
        val intent = Intent()
        intent.setClass(context, cla!!)
        context.startActivity(intent)
    }

    fun setFocusListener() {
        if (mRlLayout == null) {
            return
        }
        mRlLayout?.setOnFocusChangeListener(
            object : BorderScanRcRelativeLayout.OnFocusChangeListener {
                override fun onFocus(focus: Boolean) {
                    // The ground image shows only while the container is focused; GONE also
                    // removes it from layout when focus leaves.
                    if (focus) {
                        mIvGroundImage?.visibility = View.VISIBLE
                    } else {
                        mIvGroundImage?.visibility = View.GONE
                    }
                    // Forwarding happens after the visibility change, so a listener already sees
                    // the updated background.
                    if (onFocusChangeListener != null) {
                        onFocusChangeListener?.onFocus(focus)
                    }
                }
            })

    }

    fun setClickListener() {
        if (mRlLayout == null) {
            return
        }
        // it is the clicked container, so the listener receives mRlLayout rather than this view.
        mRlLayout?.setOnClickListener {
            if (onViewClickListener != null) {
                onViewClickListener?.onViewClick(it)
            }

        }
    }

    fun setImageText(content: String?) {
        if (mTvText == null) {
            return
        }
        // Null or empty text keeps the current caption instead of blanking it.
        if (TextUtils.isEmpty(content)) {
            return
        }
        mTvText?.text = content
    }

    fun setImageResource(resource: Int) {
        if (mIvImage == null) {
            return
        }
        // Resource id 0 is skipped, leaving the current image unchanged.
        if (resource == 0) {
            return
        }
        mIvImage?.setImageResource(resource)
    }

    private var onFocusChangeListener: OnFocusChangeListener? = null

    /**
     * This takes the class's own interface, so it is an overload beside
     * View.setOnFocusChangeListener rather than a replacement for it.
     */
    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean)
    }

    var onViewClickListener: OnViewCLickListener? = null

    fun setOnViewCLickListener(onViewClickListener: OnViewCLickListener?) {
        this.onViewClickListener = onViewClickListener
    }

    interface OnViewCLickListener {
        fun onViewClick(view: View)
    }


}
