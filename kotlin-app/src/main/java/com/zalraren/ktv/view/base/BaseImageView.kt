package com.zalraren.ktv.view.base

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.dorrenor.manager.ScreenManager
import org.koin.java.KoinJavaComponent

/** Base of the bordered image views: the stroke width they draw and the screen's width ratio. */
open class BaseImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    protected var mStrokeWidth = 0f

    /** Screen width over design width. */
    protected val widthRatio: Double
        get() = KoinJavaComponent.get<ScreenManager>(ScreenManager::class.java).widthRadio

    fun setStrokeWidth(strokeWidth: Float) {
        mStrokeWidth = strokeWidth
        invalidate()
    }
}
