/*
 * Gives a rounded-corner layout built on RCRelativeLayout a focus outline, per-focus backgrounds
 * and an optional scale effect, plus a default background and manual scale controls. initView
 * applies mDefaultDrawableGround as the starting background and sets up the stroke paint from the
 * attribute colour and the screen width ratio. The highlight handler is created lazily by
 * whichever of onFocusChanged, setScanEnlarge or setScanNarrow runs first, with mBorderScanRadio
 * as its factor, and all three then share it. A focus change updates the border flag, the
 * background, the handler and the listener, in that order.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.content.res.TypedArray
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
import com.dorrenor.rclayout.RCRelativeLayout

import org.koin.java.KoinJavaComponent.inject

open class BorderScanRcRelativeLayout(context: Context, attrs: AttributeSet?) : RCRelativeLayout(context, attrs) {

    private var mPaint: Paint = Paint()
    private var mRectF: RectF = RectF()
    private var onFocusChangeListener: OnFocusChangeListener? = null
    private val mScreenManager: ScreenManager by inject(clazz = ScreenManager::class.java)
    private var mIsBorderScan = true

    var mRadios: Int = 0
    private var mStrokeWidth = 1.2f //边框厚度
    private var mStrokeColor = Color.WHITE
    private var mIsBorderCircle = false
    var mIsNeedBorder = false
    var mSelectDrawableGround = 0
    /**
     * Applied once in initView; later focus changes replace it only with the focused or unfocused
     * resources and never put it back.
     */
    var mDefaultDrawableGround = 0
    var mUnSelectDrawableGround = 0
    private var mIsNeedSelectBorder = true
    private var mFocusHighLight: FocusHighlightHandler? = null
    /**
     * Integer factor from borderScanRadio, default 1, read only when the highlight handler is
     * created.
     */
    private var mBorderScanRadio: Int = 1

    init {
        initView(attrs)
    }

    /**
     * 初始化view
     */
    private fun initView(attrs: AttributeSet?) {
        setWillNotDraw(false)
        attrs?.let {
            val f: TypedArray = context.obtainStyledAttributes(it, R.styleable.BorderLinearLayout)
            //设置圆角大小
            mRadios = f.getDimensionPixelSize(R.styleable.BorderLinearLayout_borderRadius, 0)
            //设置边框圆角
            mIsBorderCircle = f.getBoolean(R.styleable.BorderLinearLayout_borderIsCircle, false)
            mIsBorderScan = f.getBoolean(R.styleable.BorderLinearLayout_borderIsScan, true)
            //设置获取焦点的静态背景
            mSelectDrawableGround = f.getResourceId(R.styleable.BorderLinearLayout_borderWhenFocused, 0)

            //设置没有选中的背景图
            mUnSelectDrawableGround = f.getResourceId(R.styleable.BorderLinearLayout_borderWhenUnfocused, 0)

            mStrokeWidth = f.getFloat(R.styleable.BorderLinearLayout_borderStrokeWidth, 1f)
            //选中背景框放大倍数
            mBorderScanRadio = f.getInteger(R.styleable.BorderLinearLayout_borderScanRadio, 1)

            mStrokeColor = f.getColor(R.styleable.BorderLinearLayout_borderStrokeColor, Color.WHITE)

            //获取默认背景框id
            mDefaultDrawableGround = f.getResourceId(R.styleable.BorderLinearLayout_borderUnderGround, 0)
            mIsNeedSelectBorder = f.getBoolean(R.styleable.BorderLinearLayout_borderIsNeedSelect, true)
            // Every attribute must be read before this recycle.
            f.recycle()
        }
        if (0 != mDefaultDrawableGround) {
            // Set during construction, before any focus change can swap the background.
            setBackgroundResource(mDefaultDrawableGround)
        }
        mPaint.isDither = true
        mPaint.isAntiAlias = true
        mStrokeWidth = (mScreenManager.getWidthRadio() * 1.2f).toFloat()
        if (mRadios != 0) {
            mRadios = (mRadios + mStrokeWidth / 2).toInt()
        }
        mPaint.strokeWidth = mStrokeWidth
        mPaint.style = Paint.Style.STROKE
        // Paint colour comes straight from borderStrokeColor, default white.
        mPaint.color = mStrokeColor
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        //需要设置边框
        if (!mIsNeedBorder) {
            return
        }
        //如果选择是否要第三方自定义边框,则直接返回
        if (!mIsNeedSelectBorder) {
            // Lets focus still drive backgrounds and scaling while no outline is drawn.
            return
        }
        if (mIsBorderCircle) {
            // Height 80 and stroke 1.8 give 1.8 + 40 = 41.8, truncated to 41, which rounds the
            // ends fully.
            mRadios = (mStrokeWidth / 2 * 2 + measuredHeight / 2).toInt()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both branches draw the same rectangle, offset half a stroke outside the bounds; the
            // float-coordinate overload needs API 21.
            canvas?.drawRoundRect(-mStrokeWidth / 2, -mStrokeWidth / 2, measuredWidth + mStrokeWidth / 2, measuredHeight + mStrokeWidth / 2, mRadios.toFloat(), mRadios.toFloat(), mPaint)
        } else {
            mRectF.set(-mStrokeWidth / 2, -mStrokeWidth / 2, measuredWidth + mStrokeWidth / 2, measuredHeight + mStrokeWidth / 2)
            canvas?.drawRoundRect(mRectF, mRadios.toFloat(), mRadios.toFloat(), mPaint)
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
     * 其子类可自定义处理实现
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        //选中时放大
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
        if (mIsBorderScan) {
            // The first focus change with scanning on creates and initializes the handler; later
            // calls reuse it.
            if (mFocusHighLight == null) {
                mFocusHighLight = FocusScaleHelper.ItemFocusScale(mBorderScanRadio)
                if (mFocusHighLight != null) {
                    mFocusHighLight?.onInitializeView(this)
                }
            }
            if (mFocusHighLight != null) {
                mFocusHighLight?.onItemFocused(this, gainFocus)
            }
        }

        // The listener hears the change after the background and scaling have been applied.
        onFocusChangeListener?.let {
            if (null != it) {
                it?.onFocus(gainFocus)
            }
        }
    }

    /**
     * 设置边框，放大
     */
    fun setScanEnlarge() {
        // Uses the same lazily created handler as onFocusChanged and drives it as if focused,
        // without changing mIsNeedBorder, the background or the listener.
        if (mFocusHighLight == null) {
            mFocusHighLight = FocusScaleHelper.ItemFocusScale(mBorderScanRadio)
            if (mFocusHighLight != null) {
                mFocusHighLight?.onInitializeView(this)
            }
        }
        if (mFocusHighLight != null) {
            mFocusHighLight?.onItemFocused(this, true)
        }
    }

    /**
     * 设置边框，缩小
     */
    fun setScanNarrow() {
        // Reverses setScanEnlarge through the same handler, again leaving the border flag and
        // background as they are.
        if (mFocusHighLight == null) {
            mFocusHighLight = FocusScaleHelper.ItemFocusScale(mBorderScanRadio)
            if (mFocusHighLight != null) {
                mFocusHighLight?.onInitializeView(this)
            }
        }
        if (mFocusHighLight != null) {
            mFocusHighLight?.onItemFocused(this, false)
        }
    }

    /**
     * Separate from View.OnFocusChangeListener, so the setter below overloads the platform one by
     * parameter type.
     */
    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean)
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }
}
