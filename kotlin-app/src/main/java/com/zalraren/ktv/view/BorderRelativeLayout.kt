/*
 * Draws a rounded or pill-shaped outline around a relative layout while it holds focus or is
 * marked default-selected, and swaps background resources as focus comes and goes. initView reads
 * the BorderLinearLayout attributes once from the constructor and prepares a single Paint, so
 * onDraw only checks flags and draws with that paint. Focus changes set mIsNeedBorder, apply the
 * focused or unfocused background if one is configured, and pass the new state to the optional
 * listener. The public setters change the paint or the flags and call invalidate, so the next
 * onDraw shows the change.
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
import com.dorrenor.manager.ScreenManager
import com.dorrenor.view.PxRelativeLayout

import org.koin.java.KoinJavaComponent.inject

open class BorderRelativeLayout(context: Context, attrs: AttributeSet?) : PxRelativeLayout(context, attrs) {
    private var mPaint = Paint()
    private var mRectF = RectF()
    private var onFocusChangeListener: OnFocusChangeListener? = null
    private val mScreenManager: ScreenManager by inject(clazz = ScreenManager::class.java)
    /**
     * Corner radius in pixels used by onDraw; in circle mode onDraw overwrites it on every draw,
     * so a value set from outside only lasts until the next draw.
     */
    var mRadios = 0

    private var mStrokeWidth = 1.2f //边框厚度
    private var mStrokeColor = Color.WHITE
    private var mIsBorderCircle = false
    var mIsNeedBorder = false
    var mSelectDrawableGround = 0
    var mUnSelectDrawableGround = 0
    var mBorderDefaultSelected = false
    /**
     * Alpha from 0 to 255 applied to a white border; 0 means mStrokeColor is used instead, so 128
     * gives half-transparent white and ignores borderStrokeColor.
     */
    private var mAlpha = 0f
    /**
     * 边框是否是实质填充
     */
    private var mIsStroke = true
    /**
     * When false, onDraw draws nothing whatever the focus state, while focus still swaps
     * backgrounds.
     */
    private var mIsNeedSelectBorder = true

    init {
        initView(attrs)
    }

    /**
     * 初始化view
     */
    private fun initView(attrs: AttributeSet?) {
        // ViewGroups skip onDraw by default; without this call the border would never be drawn.
        setWillNotDraw(false)
        attrs?.let {
            val f = context.obtainStyledAttributes(
                    it,
                    R.styleable.BorderLinearLayout
            )
            //设置圆角大小
            mRadios = f.getDimensionPixelSize(
                    R.styleable.BorderLinearLayout_borderRadius,
                    0
            )
            //设置边框圆角
            mIsBorderCircle = f.getBoolean(
                    R.styleable.BorderLinearLayout_borderIsCircle,
                    false
            )
            //设置获取焦点的静态背景
            mSelectDrawableGround = f.getResourceId(
                    R.styleable.BorderLinearLayout_borderWhenFocused,
                    0
            )
            mUnSelectDrawableGround = f.getResourceId(
                    R.styleable.BorderLinearLayout_borderWhenUnfocused,
                    0
            )
            //是否设置默认选中
            mBorderDefaultSelected = f.getBoolean(
                    R.styleable.BorderLinearLayout_borderDefaultSelected,
                    false
            )
            //边框是否是实质填充还是镂空
            mIsStroke = f.getBoolean(
                    R.styleable.BorderLinearLayout_borderIsStroke,
                    true
            )
            //是否需要边框
            mIsNeedSelectBorder = f.getBoolean(
                    R.styleable.BorderLinearLayout_borderIsNeedSelect,
                    true
            )
            mStrokeWidth = f.getFloat(
                    R.styleable.BorderLinearLayout_borderStrokeWidth,
                    1f
            )
            mAlpha = f.getFloat(
                    R.styleable.BorderLinearLayout_borderAlpha,
                    0f
            )

            mStrokeColor = f.getColor(
                    R.styleable.BorderLinearLayout_borderStrokeColor,
                    Color.WHITE
            )
        }
        mPaint.isDither = true
        mPaint.isAntiAlias = true
        // The stroke width used for drawing comes from the screen width ratio and replaces the
        // attribute value read above: a ratio of 1.5 gives 1.8 px.
        mStrokeWidth = (mScreenManager.getWidthRadio() * 1.2f).toFloat()
        mPaint.strokeWidth = mStrokeWidth
        //根据设置重新计算圆角大小
        if (mRadios != 0) {
            // Widens the radius by half a stroke so the curve follows the rectangle that onDraw
            // pushes outward; toInt truncates, so 10 + 1.8 / 2 = 10.9 becomes 10.
            mRadios = (mRadios + mStrokeWidth / 2).toInt()
        }
        //如果设置了边框样式那么第三方自定义边框需要使用fill
        if (mIsStroke) {
            // STROKE outlines the rounded rectangle; FILL paints it solid, and because onDraw runs
            // before the children are drawn, the fill sits beneath them.
            mPaint.style = Paint.Style.STROKE
        } else {
            mPaint.style = Paint.Style.FILL
        }

        //根據是否設置透明度來確定不同的边框顏色
        if (0f != mAlpha) {
            //设置边框透明度
            mPaint.color = Color.argb(
                    mAlpha.toInt(),
                    255,
                    255,
                    255
            )
        } else {
            //设置边框颜色
            mPaint.color = mStrokeColor
        }
    }

    /**
     * 设置边框颜色
     */
    fun setStrokeColor(strokeColor: Int) {
        mStrokeColor = strokeColor
        // Replaces any alpha-derived colour chosen in initView.
        mPaint.color = strokeColor
        invalidate()
    }

    /**
     * 设置边框宽度
     */
    fun setStrokeWidth(strokeWidth: Float) {
        mStrokeWidth = strokeWidth
        mPaint.strokeWidth = strokeWidth
        invalidate()
    }

    /**
     * 设置边框宽度以及边框颜色
     */
    fun setStrokeWidthAndColor(strokeWidth: Float, strokeColor: Int) {
        mStrokeWidth = strokeWidth
        mStrokeColor = strokeColor
        mPaint.strokeWidth = strokeWidth
        mPaint.color = mStrokeColor
        invalidate()
    }

    /**
     * Draws only when the view is focused or default-selected and mIsNeedSelectBorder is true;
     * otherwise only the normal background is drawn.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        //需要设置边框
        if (!mIsNeedBorder && !mBorderDefaultSelected) {
            return
        }
        //如果选择是否要第三方自定义边框,则直接返回
        if (!mIsNeedSelectBorder) {
            return
        }

        //绘制圆形边框
        if (mIsBorderCircle) {
            // Half the height plus the stroke width gives a full semicircle at each end; height
            // 101 and stroke 1.2 give 1.2 + 50 = 51.2, truncated to 51, since measuredHeight / 2
            // is integer division.
            mRadios = (mStrokeWidth / 2 * 2 + measuredHeight / 2).toInt()
        }

        // The drawRoundRect overload that takes four float coordinates exists only from API 21;
        // older devices go through the reused mRectF, so no object is allocated per draw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Each edge sits half a stroke outside the view, so with width 1.2 the stroke spans
            // -1.2 to 0 and its inner edge meets the view's bounds.
            canvas?.drawRoundRect(
                    -mStrokeWidth / 2,
                    -mStrokeWidth / 2,
                    measuredWidth + mStrokeWidth / 2,
                    measuredHeight + mStrokeWidth / 2,
                    mRadios.toFloat(),
                    mRadios.toFloat(),
                    mPaint
            )
        } else {
            mRectF.set(
                    -mStrokeWidth / 2,
                    -mStrokeWidth / 2,
                    measuredWidth + mStrokeWidth / 2,
                    measuredHeight + mStrokeWidth / 2
            )
            canvas?.drawRoundRect(
                    mRectF,
                    mRadios.toFloat(), mRadios.toFloat(), mPaint
            )
        }
    }

    /**
     * 设置是否需要边框
     */
    fun setNeedBorder(isNeedBorder: Boolean) {
        mIsNeedBorder = isNeedBorder
        invalidate()
    }

    /**
     * 设置是否需要默认被选中效果
     */
    fun setBorderDefaultSelected(borderDefaultSelected: Boolean) {
        this.mBorderDefaultSelected = borderDefaultSelected
        invalidate()
    }

    /**
     * 设置焦点图
     * @param resId 焦点图的背景id
     */
    fun setSelectedDrawable(resId: Int, isInvite: Boolean) {
        // Stored for the next focus gain; isInvite also applies it at once, and resId 0 never
        // replaces the current background.
        mSelectDrawableGround = resId
        if (resId != 0 && isInvite) {
            setBackgroundResource(resId)
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Only sets the flag; onDraw reads it on the next draw pass.
        mIsNeedBorder = gainFocus
        if (gainFocus) {
            if (mSelectDrawableGround != 0) {
                setBackgroundResource(mSelectDrawableGround)
            }
        } else {
            if (mUnSelectDrawableGround != 0) {
                setBackgroundResource(mUnSelectDrawableGround)
            }
        }

        // Called after the background swap, with the same gainFocus value.
        onFocusChangeListener?.let {
            if (null != it) {
                it?.onFocus(gainFocus)
            }
        }
    }

    /**
     * A nested interface, separate from View.OnFocusChangeListener, so the setter below overloads
     * the platform setter by parameter type and does not replace a listener set through it.
     */
    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean)
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }
}
