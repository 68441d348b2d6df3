/*
 * Extends BaseLinearLayout with overridable hooks that subclasses fill in: taking a
 * NineKeyBordEvent, reporting visibility and refreshing data. Two listener slots, one for
 * selection and one for boundary events, are held here and can be set through the setters or the
 * public properties.
 */
package com.zalraren.ktv.view.base

import android.content.Context
import android.util.AttributeSet

import com.zalraren.ktv.entity.event.NineKeyBordEvent

/**
 *  九宫格键盘布局
 *
 **/
open class BaseKeyBoardView : BaseLinearLayout {
    /**
     * The constructors forward to the matching BaseLinearLayout ones, so the view can be built in
     * code or inflated from XML.
     */
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * Default no-ops for subclasses to override.
     */
    open fun setNineKeyBoard(nineKeyBordEvent: NineKeyBordEvent) {

    }

    /**
     * False unless a subclass overrides it.
     */
    open fun isKeyBoardVisible(): Boolean {
        return false
    }

    open fun updateData() {

    }

    /**
     * The base class only stores these listeners and never invokes them.
     */
    var onViewSelectListeners: OnViewSelectListener? = null


    var onViewBoundaryListeners: OnViewBoundaryListener? = null


    /**
     * As a fun interface it accepts a Kotlin lambda, while OnViewBoundaryListener needs an object
     * expression.
     */
    fun interface OnViewSelectListener {
        fun onViewSelect(position: Int, content: String?, isActivityViewFocus: Boolean)
    }

    interface OnViewBoundaryListener {
        fun onViewBoundary(boundaryType: Int)
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    fun setOnViewSelectListener(onViewSelectListener: OnViewSelectListener?) {
        onViewSelectListeners = onViewSelectListener
    }

    fun setOnViewBoundaryListener(onViewBoundaryListener: OnViewBoundaryListener?) {
        onViewBoundaryListeners = onViewBoundaryListener
    }
}
