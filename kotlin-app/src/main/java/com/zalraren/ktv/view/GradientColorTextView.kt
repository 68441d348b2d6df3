/*
 * Switches the text paint between a plain colour and a LinearGradient shader as wide as the view.
 * Because the gradient depends on the width, it is rebuilt whenever the size changes while
 * gradient mode is on.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dorrenor.manager.ScreenManager
import org.koin.java.KoinJavaComponent

/** A text view whose text is filled with one colour or a left-to-right gradient. */
open class GradientColorTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    protected val mScreenManager: Lazy<ScreenManager> = KoinJavaComponent.inject(ScreenManager::class.java)
    protected var mStrokeWidth = 0f
    private var mStartColor = 0
    private var mEndColor = 0
    private var mIsGradient = false

    fun setGradientColor(color: Int) {
        mIsGradient = false
        // The shader has to be removed, or it would keep painting over the plain colour.
        paint.shader = null
        setTextColor(color)
    }

    fun setGradientColor(startColor: Int, endColor: Int) {
        mStartColor = startColor
        mEndColor = endColor
        mIsGradient = true
        applyShader()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (mIsGradient) applyShader()
    }

    private fun applyShader() {
        // A width of at least 1 keeps the gradient from being zero length before layout.
        // onSizeChanged then rebuilds it at the real width.
        paint.shader = LinearGradient(0f, 0f, width.toFloat().coerceAtLeast(1f), 0f, mStartColor, mEndColor, Shader.TileMode.CLAMP)
    }
}
