/*
 * Draws a focus outline around a linear layout and passes focus changes to a highlight handler for
 * a scale effect. initView reads the radius, scan and circle flags, then sets up a white stroke
 * paint whose width follows the screen width ratio. onAttachedToWindow creates the handler, so
 * focus changes reach it only once the view is attached. Each focus change sets mIsNeedBorder,
 * which onDraw checks before drawing the rounded outline.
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
import com.dorrenor.manager.ScreenManager
import com.dorrenor.view.PxLinearLayout

import org.koin.java.KoinJavaComponent.inject

open class BorderScanLinearLayout(context: Context, attrs: AttributeSet?): PxLinearLayout(context, attrs){

    private var mPaint = Paint()
    private var mRectF = RectF()
    private val mScreenManager: ScreenManager by inject(clazz = ScreenManager::class.java)
    var mRadios = 0
    /**
     * When false, focus changes update only the border flag and never reach the highlight handler.
     */
    private var mIsBorderScan = true

    private var mStrokeWidth = 1.2f //边框厚度
    private var mIsBorderCircle = false
    var mIsNeedBorder = false

    private var mFocusHighLight: FocusHighlightHandler? = null

    init {
        initView(attrs)
    }

    /**
     * 初始化view
     */
    private fun initView(attrs: AttributeSet?) {
        setWillNotDraw(false)
        attrs?.let{
            val f = context.obtainStyledAttributes(it, R.styleable.BorderLinearLayout)
            //设置圆角大小
            mRadios = f.getDimensionPixelSize(R.styleable.BorderLinearLayout_borderRadius, 0)
            //是否需要扫描状态
            mIsBorderScan = f.getBoolean(R.styleable.BorderLinearLayout_borderIsScan, true)
            //设置圆角
            mIsBorderCircle = f.getBoolean(R.styleable.BorderLinearLayout_borderIsCircle, false)
            // Returns the TypedArray to the pool; it must not be read after this.
            f.recycle()
        }
        mStrokeWidth = (mScreenManager.getWidthRadio() * 1.2f).toFloat()
        if(mRadios != 0) {
            // Same half-stroke widening of the radius; 8 + 1.8 / 2 = 8.9 truncates to 8.
            mRadios = (mRadios + mStrokeWidth / 2).toInt()
        }
        mPaint.isDither = true
        mPaint.isAntiAlias = true
        mPaint.strokeWidth = mStrokeWidth
        mPaint.style = Paint.Style.STROKE
        mPaint.color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        //需要设置边框
        if(!mIsNeedBorder) {
            return
        }
        if(mIsBorderCircle){
            // Circle mode recomputes the radius from the current height on every draw, so the
            // shape follows size changes.
            mRadios = (mStrokeWidth / 2 * 2 + measuredHeight / 2).toInt()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas?.drawRoundRect(-mStrokeWidth / 2, -mStrokeWidth / 2, measuredWidth + mStrokeWidth / 2, measuredHeight + mStrokeWidth / 2, mRadios.toFloat(), mRadios.toFloat(), mPaint)
        } else {
            mRectF.set(-mStrokeWidth / 2, -mStrokeWidth / 2, measuredWidth + mStrokeWidth / 2, measuredHeight + mStrokeWidth / 2)
            canvas?.drawRoundRect(mRectF, mRadios.toFloat(), mRadios.toFloat(), mPaint)
        }
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A new handler with factor 1 is built on every attach, so attaching again replaces the
        // earlier one.
        mFocusHighLight = FocusScaleHelper.ItemFocusScale(1)
        if (mFocusHighLight != null) {
            mFocusHighLight?.onInitializeView(this)
        }
    }

    /**
     * 其子类可自定义处理实现
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Set before the handler runs; onDraw uses it on the next draw.
        mIsNeedBorder = gainFocus
        //选中时放大
        if (mIsBorderScan && mFocusHighLight!= null) {
            if (mFocusHighLight != null) {
                mFocusHighLight?.onItemFocused(this, gainFocus)
            }
        }
    }
}
