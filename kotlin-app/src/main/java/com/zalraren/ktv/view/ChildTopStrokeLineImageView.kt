/*
 * Image view that shows a focus border and passes focus and click events to optional listeners.
 * Construction reads the circle and scan flags from the BorderLinearLayout styleable and installs
 * an internal click handler that relays to the OnViewClickListener. On each focus change, the
 * stroke width is set from the injected ScreenManager ratio. The FocusScaleHelper highlight runs
 * only when scanning is enabled, and the OnFocusChangeListener is told last. The highlight helper
 * is created only in onAttachedToWindow, so focus changes before attachment get the border but no
 * highlight.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.zalraren.ktv.R
import com.zalraren.ktv.animal.FocusHighlightHandler
import com.zalraren.ktv.animal.FocusScaleHelper
import com.zalraren.ktv.view.base.BaseImageView
import com.dorrenor.manager.ScreenManager
import org.koin.java.KoinJavaComponent

class ChildTopStrokeLineImageView: BaseImageView{

    companion object{
        const val mStrokeWidth = 1
    }

    private var mFocusHighLight : FocusHighlightHandler?= null

    private var mIsBorderCircle : Boolean = false

    private var onFocusChangeListener: ChildTopStrokeLineImageView.OnFocusChangeListener ?= null

    private var onViewClickListener : OnViewClickListener ?= null

    /**
     * Resolved lazily through Koin on first access, which is the first focus change.
     */
    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)

    private var mIsBorderScan : Boolean = true


    constructor(context: Context) : super(context){
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initView(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr){
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?){

        // Clears the will-not-draw flag so the view's draw callbacks still run.
        setWillNotDraw(false)
        attrs?.run {
            // Reads the BorderLinearLayout circle and scan flags; scanning defaults to on when
            // unset.
            val typeArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.BorderLinearLayout)

            mIsBorderCircle = typeArray.getBoolean(R.styleable.BorderLinearLayout_borderIsCircle, false)
            mIsBorderScan = typeArray.getBoolean(R.styleable.BorderLinearLayout_borderIsScan, true)

            typeArray.recycle()
        }




        // The view registers itself as its own click handler, so a later external
        // setOnClickListener call replaces it and the OnViewClickListener stops receiving clicks.
        setOnClickListener {

            if (null != onViewClickListener){
                onViewClickListener?.onViewClick(this@ChildTopStrokeLineImageView)
            }

        }

    }

    fun setOnViewClickListener(onViewClickListener: OnViewClickListener?){
        this.onViewClickListener = onViewClickListener
    }

    fun setBorderStrokeWidth(width: Int){
        setStrokeWidth((width * widthRatio).toFloat())
    }

    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        if (gainFocus){
            // The border width scales with the screen ratio: a ratio of 1.5 gives a 15-pixel
            // stroke, and losing focus sets it to 0 so the border disappears.
            setStrokeWidth((mScreenManager.widthRadio * 10).toFloat())
        }else{
            setStrokeWidth(0.toFloat())
        }

        if (mFocusHighLight != null && mIsBorderScan){
            mFocusHighLight?.onItemFocused(this, gainFocus)
        }

        if (null != onFocusChangeListener){
            onFocusChangeListener?.onFocus(gainFocus)
        }

    }

    fun setOnFocusChangeListener(onFocusChangeListener: ChildTopStrokeLineImageView.OnFocusChangeListener?){
        this.onFocusChangeListener = onFocusChangeListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fresh helper is built and bound to this view on every attach, replacing any earlier
        // one.
        mFocusHighLight = FocusScaleHelper.ItemFocusScale(1)
        mFocusHighLight?.onInitializeView(this)
    }

    interface OnFocusChangeListener{
        fun onFocus( focus: Boolean)
    }

    interface OnViewClickListener{
        fun onViewClick(view : View)
    }
}
