/*
 * A plain view that shows a background drawable, can dim itself when unfocused, and strokes a
 * rounded or circular border in a configurable color while focused. The constructor reads radius,
 * color, alpha, backgrounds and flags, then applies the unfocused look. setFocus, called from
 * onFocusChanged, swaps alpha and background, and onDraw reads mIsHasFocus to draw the border.
 * Callers can replace either background or the corner radius at runtime. Focus scaling needs both
 * an attached window, which creates the handler, and borderIsScan left true.
 */
package com.zalraren.ktv.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes

import com.zalraren.ktv.R
import com.zalraren.ktv.animal.FocusHighlightHandler
import com.zalraren.ktv.animal.FocusScaleHelper
import com.dorrenor.manager.ScreenManager

import org.koin.java.KoinJavaComponent

/**
 * 圆的焦点环绕View
 */
class BorderScanRoundView : View {
    @SuppressLint("Recycle")
    var mRadios = 0
    private val mPaint = Paint()
    /**
     * 边框线绘制矩形框
     */
    private var mRectF = RectF()

    /**
     * 透明度
     */
    private var mBorderAlpha = 0f

    /**
     * 是否显示透明度
     */
    private var mIsNeedAlpha = false

    /**
     * 边框颜色
     */
    private var mStrokeColor = Color.WHITE

    /**
     *选中背景
     */
    var mSelectDrawableGround = 0
    /**
     * 未选中背景
     */
    var mUnSelectDrawableGround = 0

    /**
     * 需要边框焦点线
     */
    private var mIsNeedSelectBorder = true

    /**
     * 是否有焦点
     */
    private var mIsHasFocus = false

    /**
     * 是否需要焦点放大效果
     */
    private var mIsBorderScan = true

    /**
     * 是否圆角
     */
    private var mIsBorderCircle = false

    /**
     * 边框宽度
     */
    private var mStrokeWidth = 1.2f

    /**
     * 焦点监听
     */
    private var onFocusChangeListener: OnFocusChangeListener? = null

    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean)
    }

    private val mScreenManagerDelegate = KoinJavaComponent.inject(ScreenManager::class.java)

    private val mScreenManager: ScreenManager by mScreenManagerDelegate

    private var mFocusHighLight: FocusHighlightHandler? = null

    @SuppressLint("Recycle")
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    @SuppressLint("Recycle")
    private fun initView(attrs: AttributeSet?) {
        setWillNotDraw(false)
        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.BorderLinearLayout)
                .apply {
                    mRadios = getDimensionPixelSize(R.styleable.BorderLinearLayout_borderRadius, 0)
                    // Used only when borderUseAlpha is true. With the default of 0, the unfocused
                    // view is fully transparent.
                    mBorderAlpha = getFloat(R.styleable.BorderLinearLayout_borderAlpha, 0f)
                    mIsNeedAlpha = getBoolean(R.styleable.BorderLinearLayout_borderUseAlpha, false)
                    mIsNeedSelectBorder =
                        getBoolean(R.styleable.BorderLinearLayout_borderIsNeedSelect, true)
                    mIsBorderScan =
                        getBoolean(R.styleable.BorderLinearLayout_borderIsScan, true)
                    mIsBorderCircle = getBoolean(R.styleable.BorderLinearLayout_borderIsCircle, false)
                    mSelectDrawableGround =
                        getResourceId(R.styleable.BorderLinearLayout_borderWhenFocused, 0)
                    mUnSelectDrawableGround =
                        getResourceId(R.styleable.BorderLinearLayout_borderWhenUnfocused, 0)
                    mStrokeColor = getColor(
                        R.styleable.BorderLinearLayout_borderStrokeColor,
                        Color.WHITE
                    )
                }.recycle()
        }
        // Starts in the unfocused look. A background id of 0 passed to setBackgroundResource
        // clears the background.
        if (mIsNeedAlpha)
            alpha = mBorderAlpha
        setBackgroundResource(mUnSelectDrawableGround)
        mPaint.apply {
            isDither = true
            isAntiAlias = true
            // Same scaling as the other bordered views: the stroke is 1.2 times the width ratio,
            // and a nonzero radius grows by half the stroke, so radius 10 with stroke 2.4 becomes
            // 11.
            mStrokeWidth = (1.2f * mScreenManager.getWidthRadio()).toFloat()
            var strokeWidth = mStrokeWidth
            if (mRadios != 0)
                mRadios = (mRadios + strokeWidth / 2f).toInt()
            setStrokeWidth(mStrokeWidth)
            style = Paint.Style.STROKE
            // The border color comes from borderStrokeColor and defaults to white.
            color = mStrokeColor
        }
    }

    fun setViewAlpha(alphaView: Float) {
        // Sets alpha directly. When borderUseAlpha is on, the next focus change overwrites it.
        alpha = alphaView
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The border is drawn only while focused, and only if borderIsNeedSelect was not set
        // false.
        if (!mIsHasFocus || !mIsNeedSelectBorder)
            return
        if (mIsBorderCircle)
            // The circle radius is half the height plus the stroke width. For example, height 80
            // with stroke 1.2 gives 41.2, which truncates to 41.
            mRadios = (measuredHeight / 2 + mStrokeWidth / 2f * 2).toInt()
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                // Outset by half the stroke so the stroke's inner edge meets the view edges.
                canvas?.drawRoundRect(
                    -mStrokeWidth / 2f, -mStrokeWidth / 2f, measuredWidth + mStrokeWidth / 2f,
                    measuredHeight + mStrokeWidth / 2f, mRadios.toFloat(), mRadios.toFloat(), mPaint
                )
            }
            else -> {
                mRectF.set(
                    -mStrokeWidth / 2f, -mStrokeWidth / 2f, measuredWidth + mStrokeWidth / 2f,
                    measuredHeight + mStrokeWidth / 2f
                )
                canvas?.drawRoundRect(mRectF, mRadios.toFloat(), mRadios.toFloat(), mPaint)
            }

        }

    }

    /**
     * 改变选中背景
     */
    fun setSelectedDrawable(@DrawableRes selectedResource: Int, isSelected: Boolean) {
        // Stored for the next focus gain, and applied now only when isSelected is true.
        mSelectDrawableGround = selectedResource
        if (isSelected)
            setBackgroundResource(selectedResource)
    }

    /**
     * 改变未选中背景
     */
    fun setUnSelectedDrawable(@DrawableRes unSelectedResource: Int, isSelected: Boolean) {
        // Stored for the next focus loss, and also applied now when isSelected is true.
        mUnSelectDrawableGround = unSelectedResource
        if (isSelected)
            setBackgroundResource(unSelectedResource)
    }

    /**
     * 设置焦点选中背景
     */
    private fun setFocus(hasFocus: Boolean) {
        // When focused, the view gets full opacity and the focused background. When unfocused, it
        // returns to the configured alpha and the unfocused background.
        mIsHasFocus = hasFocus
        if (hasFocus) {
            if (mIsNeedAlpha)
                alpha = 1.0f
            setBackgroundResource(mSelectDrawableGround)
        } else {
            if (mIsNeedAlpha)
                alpha = mBorderAlpha
            // Negative ids are treated as 0, which clears the background.
            if (mUnSelectDrawableGround <= 0)
                mUnSelectDrawableGround = 0
            setBackgroundResource(mUnSelectDrawableGround)
        }
    }

    /**
     *  设置圆角
     */
    fun setCornerRadios(radios: Int) {
        // Taken as given, without the half-stroke growth applied to the XML radius. Circle mode is
        // switched off so onDraw does not overwrite this value, and invalidate redraws with the
        // new corners.
        mRadios = (radios)
        mIsBorderCircle = false
        invalidate()
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Set here before setFocus, which assigns it again.
        mIsHasFocus = gainFocus
        setFocus(gainFocus)
        if (mFocusHighLight != null) {
            // Scaling runs only after attachment has created the handler, and only if borderIsScan
            // was not set false.
            if (mIsBorderScan) {
                mFocusHighLight?.let { it.onItemFocused(this, gainFocus) }
            }
        }
        this.onFocusChangeListener?.let { it.onFocus(gainFocus) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new handler is made on each attach, and focus changes before the first attach do not
        // scale.
        mFocusHighLight = FocusScaleHelper.ItemFocusScale(1)
        mFocusHighLight?.onInitializeView(this)
    }
}
