/*
 * Compound button that inflates view_back_top into itself and, when its inner bordered layout is
 * clicked, smooth-scrolls an attached NestedScrollView back to the top. Optional XML attributes
 * set the alpha and background of the ground image. Two side views catch focus and pass it
 * straight on to the button. The button's focus and click events are forwarded to listeners
 * registered on this view.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.core.widget.NestedScrollView

import com.zalraren.ktv.R
import com.zalraren.ktv.view.base.BaseLinearLayout

class BackTopView : BaseLinearLayout {


    /**
     * Read from styleable index 0 and applied only when greater than zero, so 0 keeps the image's
     * own alpha.
     */
    private var mAlpha = 0f

    /**
     * Drawable resource id from styleable index 1; 0 means no background is applied.
     */
    private var mGround = 0

    private var onFocusChangeListener: OnFocusChangeListener? = null

    private var mNestedScrollView: NestedScrollView? = null

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }


    private fun initView(attrs: AttributeSet?) {
        if (null != attrs) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.BackTopView)
            mAlpha = array.getFloat(0, 0f)
            mGround = array.getResourceId(1, 0)
            array.recycle()
        }


        val inflate: View =
            LayoutInflater.from(context).inflate(R.layout.view_back_top, this, true);
        val rlLookMore = inflate.findViewById(R.id.rl_look_more) as BorderScanRcRelativeLayout
        val ivGround: ImageView? = inflate.findViewById(R.id.iv_ground)
        val viewLeft: View? = inflate.findViewById(R.id.view_left)
        val viewRight: View? = inflate.findViewById(R.id.view_right)

        if (mAlpha > 0 && ivGround != null) {
            ivGround.alpha = mAlpha
        }

        if (mGround > 0 && null != ivGround) {
            ivGround.setBackgroundResource(mGround)
        }

        // When D-pad navigation lands on either side view, focus is moved on to rlLookMore, so the
        // side views are never left holding it.
        viewLeft?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                rlLookMore.requestFocus()
            }
        }

        viewRight?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                rlLookMore.requestFocus()
            }
        }

        // The scroll happens before the click listener inherited from BaseLinearLayout is told;
        // each step is skipped when its target is not set.
        rlLookMore.setOnClickListener {

            if (null != mNestedScrollView) {
                mNestedScrollView?.let {

                    it.smoothScrollTo(0, 0)
                }
            }

            if (null != onViewClickListeners) {
                onViewClickListeners?.let {
                    it.onViewClick(rlLookMore)
                }
            }
        }

        rlLookMore.setOnFocusChangeListener(object : BorderScanRcRelativeLayout.OnFocusChangeListener {
            override fun onFocus(hasFocus: Boolean) {

                if (null != this@BackTopView.onFocusChangeListener) {
                    this@BackTopView.onFocusChangeListener?.let {
                        it.onFocus(hasFocus)
                    }
                }
            }
        })
    }

    /**
     * Takes BackTopView.OnFocusChangeListener, so it sits beside View's own focus listener rather
     * than replacing it, and it only receives rlLookMore's focus changes.
     */
    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {

        this.onFocusChangeListener = onFocusChangeListener
    }

    fun setNestedScrollView(nestedScrollView: NestedScrollView?) {
        mNestedScrollView = nestedScrollView
    }

    fun interface OnFocusChangeListener {
        fun onFocus(hasFocus: Boolean)
    }
}
