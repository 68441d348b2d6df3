/*
 * A plain rounded or circular shape drawn with one Paint. The XML sets its radius, circle mode,
 * stroke or fill style, color and alpha. A non-zero alpha makes the paint white with that alpha
 * and ignores the color. setAlphaAndColor applies the same rule at runtime and then redraws.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View

import com.zalraren.ktv.R

class RoundView : View {

    private var mRoundColor: Int = 0

    private val ROUND_DEFAULT_COLOR = Color.parseColor("#FFFFFF")

    private var mPaint = Paint()

    private var mRectF = RectF()

    private var mIsCircle = true

    private var mIsStroke = false

    var mRadios: Int = 0

    private var mAlpha = 0.0f

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        setWillNotDraw(false)
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.RoundView)
            // The corner radius is in px; the circle flag defaults to true and the color to
            // white.
            mRadios = array.getDimensionPixelOffset(R.styleable.RoundView_roundRadius, 0)
            mIsCircle = array.getBoolean(R.styleable.RoundView_roundIsCircle, true)
            mIsStroke = array.getBoolean(R.styleable.RoundView_roundIsStroke, false)
            mRoundColor = array.getColor(R.styleable.RoundView_roundColor, ROUND_DEFAULT_COLOR)
            mAlpha = array.getFloat(R.styleable.RoundView_roundAlpha, 0.0f)
            array.recycle()
        }
        mPaint.setDither(true)
        mPaint.setAntiAlias(true)
        if (mIsStroke) {
            mPaint.setStyle(Paint.Style.STROKE)
        } else {
            mPaint.setStyle(Paint.Style.FILL)
        }
        // Color.argb takes alpha on a 0 to 255 scale, so 128f gives half-transparent white. 0f
        // uses mRoundColor unchanged.
        if (mAlpha != 0.0f) {
            mPaint.setColor(Color.argb(mAlpha.toInt(), 255, 255, 255))
        } else {
            mPaint.setColor(mRoundColor)
        }
    }

    fun setAlphaAndColor(alpha: Float, color: Int) {
        mRoundColor = color
        mAlpha = alpha
        if (mAlpha != 0.0f) {
            mPaint.setColor(Color.argb(mAlpha.toInt(), 255, 255, 255))
        } else {
            mPaint.setColor(color)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // In circle mode, every draw replaces the radius with half the width, for example 25 for a
        // width of 50. This overwrites any value from XML or any value assigned to mRadios.
        if (mIsCircle) {
            mRadios = (measuredWidth.toFloat() / 2).toInt()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas?.drawRoundRect(
                0f,
                0f,
                measuredWidth.toFloat(),
                measuredHeight.toFloat(),
                mRadios.toFloat(),
                mRadios.toFloat(),
                mPaint
            )
        } else {
            // The same indexed RectF.set call, filling the rect with the view bounds for the older
            // overload.
            mRectF[0f, 0f, measuredWidth.toFloat()] = measuredHeight.toFloat()
            canvas?.drawRoundRect(mRectF, mRadios.toFloat(), mRadios.toFloat(), mPaint)
        }
    }
}
