package com.zalraren.ktv.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

/**
 * The home scroll view: it tells a listener each key it gets before scrolling, and knows the tab
 * fragment shown inside it so its height follows that page.
 */
class CustomNestedScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {
    private var mListener: OnNestedScrollKeyListener? = null
    private var mCurrentFragment: Fragment? = null

    fun setNestedScrollOnKeyListener(listener: OnNestedScrollKeyListener?) {
        mListener = listener
    }

    fun setCurrentFragment(fragment: Fragment?) {
        mCurrentFragment = fragment
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mCurrentFragment?.view?.let { page ->
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        mListener?.onKeyEvent(event)
        return super.dispatchKeyEvent(event)
    }

    interface OnNestedScrollKeyListener {
        fun onKeyEvent(event: KeyEvent?)
    }
}
