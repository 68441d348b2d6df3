/*
 * A round radio indicator drawn on a canvas: a white ring is always drawn, and a filled dot inside
 * it only while mHasFocus is true. Both paints are set up once in initView, with the ring width
 * and the dot inset scaled by ScreenManager.getWidthRadio(). mHasFocus changes through real focus,
 * which also notifies OnFocusChangeListener, or through setFocus, which only redraws.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import com.zalraren.ktv.R
import com.dorrenor.manager.ScreenManager

import org.koin.java.KoinJavaComponent

class RadioButton : View {
    companion object {
        /**
         * 白色外框边距
         */
        const val DEFAULT_STROKE_PADDING = 3.0
    }

    private var mRoundColor: Int = 0
    private val ROUND_DEFAULT_COLOR = Color.parseColor("#FFFFFF")

    private var mPaint = Paint()

    private var mPaintStroke = Paint()
    /**
     * The Koin delegate resolves this lazily on first access, which happens inside initView.
     */
    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)
    /**
     * 白色外框宽度
     */
    private var mStrokeWidth = 1.2

    private var mStrokePadding = DEFAULT_STROKE_PADDING

    var mRadios: Int = 0

    private var mHasFocus = false

    private var onFocusChangeListener: OnFocusChangeListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        setWillNotDraw(false)
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.RoundView)
            // Only the fill color is read here, with white as the default. Without attrs
            // the fill color stays 0.
            mRoundColor = array.getColor(R.styleable.RoundView_roundColor, ROUND_DEFAULT_COLOR)
            array.recycle()
        }
        mPaint.setDither(true)
        mPaint.setAntiAlias(true)
        mPaint.setStyle(Paint.Style.FILL)
        mPaint.setColor(mRoundColor)

        mPaintStroke.setDither(true)
        mPaintStroke.setAntiAlias(true)
        mPaintStroke.setStyle(Paint.Style.STROKE)
        mPaintStroke.strokeWidth = (mStrokeWidth * mScreenManager.getWidthRadio()).toFloat()
        mPaintStroke.setColor(Color.WHITE)

        // This is the gap between ring and dot in px: at a ratio of 2 it is 6.0.
        mStrokePadding = DEFAULT_STROKE_PADDING * mScreenManager.getWidthRadio()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // 绘制白色描边的圆
        canvas?.drawCircle(measuredWidth.toFloat() / 2, measuredWidth.toFloat() / 2,
            measuredWidth.toFloat() / 2,
            mPaintStroke)
        // Both circles take their center and radius from measuredWidth only, and the height is
        // never used. For a width of 40 at a ratio of 1, the ring radius is 20 and the dot radius
        // is 20 - 3 = 17.
        if (mHasFocus) {
            // 绘制实心的圆
            canvas?.drawCircle(measuredWidth.toFloat() / 2, measuredWidth / 2.toFloat(),
                ((measuredWidth.toFloat() / 2) - mStrokePadding).toFloat(), mPaint)
        }
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    interface OnFocusChangeListener {
        fun onFocus(focus :Boolean)
    }


    /**
     * This records focus and tells the listener; the dot reflects the new flag on the next draw.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        mHasFocus = gainFocus
        onFocusChangeListener?.onFocus(gainFocus)
    }

    /**
     * This shows or hides the dot without moving focus, and invalidate forces the redraw.
     */
    fun setFocus(gainFocus: Boolean) {
        mHasFocus = gainFocus
        invalidate()
    }
}
