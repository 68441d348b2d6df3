/*
 * Gives subclass layouts a Koin-injected ScreenManager, a click listener slot for a host, an
 * activity-start helper, and visibility and focus helpers that accept null views.
 */
package com.zalraren.ktv.view.base

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.dorrenor.manager.ScreenManager

import org.koin.java.KoinJavaComponent

/** Base of the LinearLayout views: screen scaling, a click listener for the host, page jumps and visibility helpers. */
open class BaseLinearLayout : LinearLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Resolved lazily on first read, so Koin must hold a ScreenManager by then.
     */
    protected val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)

    var onViewClickListeners: OnViewClickListener? = null

    fun setOnViewClickListener(onViewClickListener: OnViewClickListener?) {
        onViewClickListeners = onViewClickListener
    }

    fun goActivity(context: Context, cla: Class<*>?) {
        // A null class fails the !! check and throws before any activity starts.
        context.startActivity(Intent(context, cla!!))
    }

    fun hasGone(view: View?) {
        view?.visibility = View.GONE
    }

    fun hasVisibility(view: View?) {
        view?.visibility = View.VISIBLE
    }

    /**
     * A null view counts as neither visible nor focused.
     */
    fun isVisibility(view: View?): Boolean = view?.visibility == View.VISIBLE

    fun hasViewFocus(view: View?): Boolean = view?.hasFocus() ?: false

    /**
     * As a fun interface, it can be set from a Kotlin lambda.
     */
    fun interface OnViewClickListener {
        fun onViewClick(view: View)
    }
}
