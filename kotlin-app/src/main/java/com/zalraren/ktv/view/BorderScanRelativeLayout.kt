/*
 * Draws a white rounded-rectangle outline around a relative layout while it holds focus, and swaps
 * its background between focused and unfocused drawables. XML attributes are read once in the
 * constructor and set the corner radius, circle mode, backgrounds and whether a border is wanted.
 * onFocusChanged records focus, changes the background, runs the scale handler and notifies the
 * listener, and onDraw reads the recorded focus to decide whether to stroke. The scale handler is
 * created only in onAttachedToWindow, so focus changes before attachment skip scaling.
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

import com.zalraren.ktv.R
import com.zalraren.ktv.animal.FocusHighlightHandler
import com.zalraren.ktv.animal.FocusScaleHelper
import com.dorrenor.manager.ScreenManager
import com.dorrenor.view.PxRelativeLayout

import org.koin.java.KoinJavaComponent

/**
 * 焦点环绕
 */
class BorderScanRelativeLayout : PxRelativeLayout {

    /**
     * 圆角弧度
     */
    @SuppressLint("Recycle")
    var mRadios = 0
    /**
     * 边框线画笔
     */
    private var mPaint = Paint()
    /**
     * Reused on pre-Lollipop devices so onDraw does not allocate a rectangle on each frame.
     */
    private var mRectF = RectF()
    /**
     * 是否需要边框
     */
    var mIsNeedBorder = false
    /**
     * 需要边框焦点线
     */
    private var mIsNeedSelectBorder = true

    /**
     * 选中背景
     */
    var mSelectDrawableGround = 0
    var mUnSelectDrawableGround = 0
    /**
     * 是否是圆环
     */
    private var mIsBorderCircle = false
    /**
     * 边框线的画笔粗细
     */
    private var mStrokeWidth = 1.2f

    /**
     * A lazy Koin delegate: the ScreenManager is resolved on the first read of mScreenManager,
     * which happens in initView during construction.
     */
    private val mScreenManagerDelegate = KoinJavaComponent.inject(ScreenManager::class.java)

    private val mScreenManager: ScreenManager by mScreenManagerDelegate

    /**
     * Stays null until onAttachedToWindow, and while null, focus changes skip scaling.
     */
    private var mFocusHighLight: FocusHighlightHandler? = null

    private var onFocusChangeListener: OnFocusChangeListener? = null

    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean)
    }

    @SuppressLint("Recycle")
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    /**
     * 初始化环绕边框属性
     */
    private fun initView(attrs: AttributeSet?) {
        // ViewGroups skip onDraw by default, so without this the border would never be drawn.
        setWillNotDraw(false)
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.BorderLinearLayout).apply {
                mRadios = getDimensionPixelSize(R.styleable.BorderLinearLayout_borderRadius, 0)
                this@BorderScanRelativeLayout.mIsBorderCircle =
                    getBoolean(R.styleable.BorderLinearLayout_borderIsCircle, false)
                mSelectDrawableGround = getResourceId(R.styleable.BorderLinearLayout_borderWhenFocused, 0)
                mUnSelectDrawableGround = getResourceId(R.styleable.BorderLinearLayout_borderWhenUnfocused, 0)
                this@BorderScanRelativeLayout.mIsNeedSelectBorder =
                    getBoolean(R.styleable.BorderLinearLayout_borderIsNeedSelect, true)

            }.recycle()
        }
        mPaint.apply {
            isDither = true
            isAntiAlias = true
            // The base width of 1.2 is scaled by the screen manager's width ratio, so a ratio of 2
            // gives 2.4 px.
            mStrokeWidth = (1.2f * mScreenManager.getWidthRadio()).toFloat()
            val strokeWidth = mStrokeWidth
            if (mRadios != 0) {
                // Grows the XML radius by half the stroke because the shape is outset. With radius
                // 10 and stroke 2.4, 10 + 1.2 = 11.2, which truncates to 11. A radius of 0 stays
                // square.
                mRadios = (mRadios + strokeWidth / 2f).toInt()
            }
            setStrokeWidth(mStrokeWidth)
            style = Paint.Style.STROKE
            color = Color.WHITE
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The border shows only while focused, and only if borderIsNeedSelect was not set false.
        if (!mIsNeedBorder || !mIsNeedSelectBorder)
            return
        if (mIsBorderCircle)
            // Circle mode recomputes the radius on every draw as half the height (integer
            // division) plus the full stroke width. For example, height 101 with stroke 2.4 gives
            // 50 + 2.4, which truncates to 52.
            mRadios = (measuredHeight / 2 + mStrokeWidth / 2f * 2).toInt()
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                // Outset by half the stroke so the stroke's inner edge sits on the view edges. The
                // outer half lies outside the view bounds.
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

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        mIsNeedBorder = gainFocus

        //背景切换选中状态
        if (gainFocus) {
            // A resource id of 0 means the attribute was absent, so the current background is
            // kept.
            if (mSelectDrawableGround != 0) {
                setBackgroundResource(mSelectDrawableGround);
            }
        } else {
            if (mUnSelectDrawableGround != 0) {
                setBackgroundResource(mUnSelectDrawableGround);
            }
        }
        if (mFocusHighLight != null)
            mFocusHighLight?.let {
                it.onItemFocused(this, gainFocus)
            }
        // The listener runs last, after the background and scaling have been applied.
        this.onFocusChangeListener?.let {
            it.onFocus(gainFocus)
        }
    }

    /**
     * Overloads View.setOnFocusChangeListener with this class's own interface, and only this
     * listener is called from onFocusChanged.
     */
    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new handler is made on every attach and initialized against this view.
        mFocusHighLight = FocusScaleHelper.ItemFocusScale(1)
        mFocusHighLight?.onInitializeView(this)
    }
}
