/*
 * Draws a track with a round thumb placed by the progress between MIN and MAX. setProgress clamps
 * the value, repaints and then calls the listener.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A bar for the tone, from -12 to +12 semitones with 0 in the middle. */
class CustomSeekBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mProgress = 0.0
    private var mListener: OnSeekBarChangeListener? = null

    fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener?) {
        mListener = listener
    }

    fun setProgress(progress: Double) {
        // The before, changed and after callbacks run on every call, in that order, even when the
        // clamped value does not change.
        mListener?.onProgressBefore()
        mProgress = progress.coerceIn(MIN, MAX)
        invalidate()
        mListener?.onProgressChanged(this, mProgress)
        mListener?.onProgressAfter()
    }

    fun getProgress() = mProgress

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val r = height / 2f
        // The thumb centre runs from r to width - r, so the circle stays inside the view. For
        // example, width 200, height 40 and progress 0 give x = 20 + 160 * 0.5 = 100.
        val x = r + (width - 2 * r) * ((mProgress - MIN) / (MAX - MIN)).toFloat()
        mPaint.color = Color.GRAY
        mPaint.strokeWidth = r / 3
        canvas.drawLine(r, r, width - r, r, mPaint)
        mPaint.color = Color.WHITE
        canvas.drawCircle(x, r, r, mPaint)
    }

    interface OnSeekBarChangeListener {
        fun onProgressChanged(seekBar: CustomSeekBar?, progress: Double)
        fun onProgressBefore()
        fun onProgressAfter()
    }

    companion object {
        const val MIN = -12.0
        const val MAX = 12.0
    }
}
