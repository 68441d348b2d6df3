/*
 * A pill-shaped text view whose background is drawn by hand. When focused it draws a filled
 * rounded rectangle in mBackGroundColor; otherwise it draws a thin white outline. init picks the
 * starting look from the selected attribute. onFocusChanged then switches the same Paint between
 * the two looks and notifies OnFocusChangeListener. A FocusScaleHelper item is created on each
 * attach to a window.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet

import com.zalraren.ktv.R
import com.zalraren.ktv.animal.FocusHighlightHandler
import com.zalraren.ktv.animal.FocusScaleHelper
import com.zalraren.ktv.view.base.BaseTextView
import com.dorrenor.manager.ScreenManager

import org.koin.java.KoinJavaComponent

class RcRadioTextView : BaseTextView {

    /**
     * Set to the latest focus state in onFocusChanged.
     */
    var mIsNeedBorder = false

    private var mIsSelected = false

    private var mIsBorderScan = false

    /**
     * 背景颜色
     */
    private var mBackGroundColor: Int = 0

    private val mPaint = Paint()

    private val mRectF = RectF()

    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)

    private var onFocusChangeListener: OnFocusChangeListener? = null

    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean)
    }

    /**
     * 焦点缩放效果
     */
    private var mFocusHighLight: FocusHighlightHandler? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.RcRadioTextView)
            // Falls back to mDefaultColor when no color is given. The boolean chooses the filled
            // look over the outlined one for the first draw.
            mBackGroundColor = array.getColor(0,mDefaultColor)
            mIsSelected = array.getBoolean(1, false)
        }
        mPaint.isDither = true
        mPaint.isAntiAlias = true
        if (mIsSelected) {
            mPaint.style = Paint.Style.FILL
            mPaint.color = mBackGroundColor
        } else {
            mPaint.style = Paint.Style.STROKE
            mPaint.color = Color.WHITE
            // The outline is 1 scaled by the width ratio, for example 2.0 px at a ratio of 2.
            mPaint.strokeWidth = (1 * mScreenManager.getWidthRadio()).toFloat()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The corner radius is half the height, so the short ends are semicircles: a 200 x 60
            // view gets a radius of 30.
            canvas.drawRoundRect(
                0f,
                0f,
                measuredWidth.toFloat(),
                measuredHeight.toFloat(),
                measuredHeight.toFloat() / 2,
                measuredHeight.toFloat() / 2,
                mPaint
            )
        } else {
            // Kotlin's indexed set calls RectF.set(left, top, right, bottom), giving the full view
            // bounds for the older drawRoundRect overload.
            mRectF[0f, 0f, measuredWidth.toFloat()] = measuredHeight.toFloat()
            canvas.drawRoundRect(
                mRectF,
                measuredHeight.toFloat() / 2,
                measuredHeight.toFloat() / 2,
                mPaint
            )
        }
        // super is called after the background is drawn, so the text is painted on top of it.
        super.onDraw(canvas)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {

        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        mIsNeedBorder = gainFocus
        // The focused look matches the selected starting look and the unfocused look matches the
        // unselected one. After the first focus change, the attribute no longer affects the
        // drawing.
        if (gainFocus){
            mPaint.style = Paint.Style.FILL
            mPaint.color = mBackGroundColor
        }else{
            mPaint.style = Paint.Style.STROKE
            mPaint.color = Color.WHITE
            mPaint.strokeWidth = (1 * mScreenManager.getWidthRadio()).toFloat()
        }
        if (mFocusHighLight != null && mIsBorderScan) {
            if (this.mFocusHighLight != null) {
                mFocusHighLight?.onItemFocused(this, gainFocus)
            }
        }
        if (onFocusChangeListener != null) {
            if (onFocusChangeListener != null) {
                onFocusChangeListener?.onFocus(gainFocus)
            }
        }
    }


    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach replaces any earlier helper with a new one and initializes it with this
        // view.
        mFocusHighLight = FocusScaleHelper.ItemFocusScale(1)
        if (mFocusHighLight != null) {
            mFocusHighLight!!.onInitializeView(this)
        }
    }
}
