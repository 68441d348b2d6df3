/*
 * A text view that draws a white rounded outline or filled shape while focused or when marked
 * selected by default, swaps backgrounds on focus, and reports clicks through its own listener.
 * initView, run by every constructor, reads the XML attributes, sets the paint's stroke or fill
 * style and alpha, applies a default background, and installs a click forwarder. onFocusChanged
 * records focus for onDraw, swaps the background, scales when enabled and attached, then notifies
 * the focus listener. Unlike BorderScanRoundView, the shape sits exactly on the view bounds rather
 * than being outset.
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
import com.zalraren.ktv.view.base.BaseTextView
import com.dorrenor.manager.ScreenManager

import org.koin.java.KoinJavaComponent

class BorderTextView : BaseTextView {

    /**
     * 圆角弧度
     */
    var mRadios = 0
    private var mPaint = Paint()
    private var mRectF = RectF()

    /**
     * 是否需要边框
     */
    private var mIsNeedBorder = false

    /**
     * 是否默认选中
     */
    var mBorderDefaultSelected = false

    /**
     * 需要边框焦点线
     */
    private var mIsNeedSelectBorder = true

    /**
     * 默认背景
     */
    var mDefaultDrawableGround = 0

    /**
     * 未选中背景
     */
    var mUnSelectDrawableGround = 0

    /**
     * 焦点变化时选中的背景
     */
    var mSelectDrawableGround = 0
    /**
     * Used as the alpha channel of the white paint, and 0 selects opaque white instead.
     */
    private var mAlpha = 0f
    /**
     * 是否需要焦点放大
     */
    private var mIsBorderScan = true

    /**
     * 是否只描边（否则填充边框区域）
     */
    private var mIsStroke = true

    /**
     * 是否可以点击事件
     */
    private var mIsNeedClick = true

    /**
     * 是否圆角
     */
    private var mIsBorderCircle = false

    /**
     * 边框线的画笔粗细
     */
    private var mStrokeWidth = 1.2f

    @SuppressLint("Recycle")
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context?) : super(context) {
        // With no attributes, every default applies, so the outline shows only on focus and clicks
        // are forwarded.
        initView(null)
    }


    /**
     * Although declared after the constructors, Kotlin runs property initializers before any
     * secondary constructor body, so this delegate exists when initView reads mScreenManager.
     */
    private val mScreenManagerDelegate = KoinJavaComponent.inject(ScreenManager::class.java)

    private val mScreenManager: ScreenManager by mScreenManagerDelegate


    private var mFocusHighLight: FocusHighlightHandler? = null

    private var onFocusChangeListener: OnFocusChangeListener? = null

    private var onViewClickListener: OnViewClickListener? = null

    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean)
    }

    fun interface OnViewClickListener {
        fun onViewClick(view: View)
    }

    /**
     * 初始化环绕边框属性
     */
    private fun initView(attrs: AttributeSet?) {
        setWillNotDraw(false)
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.BorderLinearLayout).apply {
                mRadios = getDimensionPixelSize(R.styleable.BorderLinearLayout_borderRadius, 0)
                mIsBorderCircle = getBoolean(R.styleable.BorderLinearLayout_borderIsCircle, false)
                mIsNeedSelectBorder =
                    getBoolean(R.styleable.BorderLinearLayout_borderIsNeedSelect, true)
                // When true, onDraw shows the border even without focus.
                mBorderDefaultSelected =
                        getBoolean(R.styleable.BorderLinearLayout_borderDefaultSelected, false)
                mIsBorderScan = getBoolean(R.styleable.BorderLinearLayout_borderIsScan, true)
                mIsStroke = getBoolean(R.styleable.BorderLinearLayout_borderIsStroke, true)
                mIsNeedClick = getBoolean(R.styleable.BorderLinearLayout_borderUseClick, true)
                mAlpha = getFloat(R.styleable.BorderLinearLayout_borderAlpha, 0f)
                mSelectDrawableGround =
                    getResourceId(R.styleable.BorderLinearLayout_borderWhenFocused, 0)
                mDefaultDrawableGround =
                    getResourceId(R.styleable.BorderLinearLayout_borderUnderGround, 0)
                mUnSelectDrawableGround =
                    getResourceId(R.styleable.BorderLinearLayout_borderWhenUnfocused, 0)

            }.recycle()
        }
        mPaint.apply {
            isDither = true
            isAntiAlias = true
            mStrokeWidth = (1.2f * mScreenManager.getWidthRadio()).toFloat()
            // The width matters only in STROKE style. FILL paints the whole rounded shape, drawn
            // after the text in onDraw.
            strokeWidth = mStrokeWidth
            if (mIsStroke) {
                style = Paint.Style.STROKE
            } else {
                style = Paint.Style.FILL
            }
            // For example, borderAlpha 128 gives argb(128, 255, 255, 255), and any fraction in the
            // float is dropped by toInt.
            if (mAlpha != 0f) {
                color =
                    Color.argb(mAlpha.toInt(), 255, 255, 255);
            } else {
                color = Color.WHITE
            }

        }
        // Applied once at construction. Later focus changes replace it only with nonzero focused
        // or unfocused ids.
        if (mDefaultDrawableGround != 0) {
            setBackgroundResource(mDefaultDrawableGround)
        }
        if (mIsNeedClick) {
            // This takes the view's single click listener, so a later setOnClickListener call
            // replaces the forwarding.
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (onViewClickListener != null) {
                        onViewClickListener?.let {
                            it.onViewClick(this@BorderTextView)
                        }
                    }
                }
            })
        }

    }

    /**
     * Only has an effect when borderUseClick left the forwarder installed.
     */
    fun setOnViewClickListener(onViewClickListener: OnViewClickListener?) {
        this.onViewClickListener = onViewClickListener
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Parsed as (not focused and not default-selected) or select border off. It draws when the
        // view is focused or default-selected and borderIsNeedSelect is true.
        if (!mIsNeedBorder && !mBorderDefaultSelected || !mIsNeedSelectBorder)
            return
        if (mIsBorderCircle) {
            // Plain half height with no stroke added, matching the non-outset rectangle. For
            // example, height 60 gives radius 30.
            mRadios = measuredHeight / 2
        }
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                // Drawn on the exact bounds, so in STROKE style the centered stroke straddles the
                // view edges.
                canvas?.drawRoundRect(
                    0f, 0f, measuredWidth.toFloat(),
                    measuredHeight.toFloat(), mRadios.toFloat(), mRadios.toFloat(), mPaint
                )
            }
            else -> {
                mRectF.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
                canvas?.drawRoundRect(mRectF, mRadios.toFloat(), mRadios.toFloat(), mPaint)
            }

        }
    }


    /**
     * 设置视图选中状态
     */
    fun setSelectedDrawable(@DrawableRes selectedDrawable: Int, isInvite: Boolean) {
        // Stored for the next focus gain, and applied now only if it is nonzero and isInvite is
        // true.
        mSelectDrawableGround = selectedDrawable
        if (selectedDrawable != 0 && isInvite)
            setBackgroundResource(selectedDrawable)
    }


    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Read by onDraw together with mBorderDefaultSelected.
        mIsNeedBorder = gainFocus
        //背景切换选中状态
        if (gainFocus) {
            // Zero ids leave the current background, which may still be the default one from
            // initView.
            if (mSelectDrawableGround != 0) {
                setBackgroundResource(mSelectDrawableGround);
            }
        } else {
            if (mUnSelectDrawableGround != 0) {
                setBackgroundResource(mUnSelectDrawableGround);
            }
        }
        if (mFocusHighLight != null)
            // Scaling needs both the handler from onAttachedToWindow and borderIsScan not set
            // false.
            if (mIsBorderScan) {
                mFocusHighLight?.let { it.onItemFocused(this, gainFocus) }
            }
        // Notified last, after the background and scaling.
        this.onFocusChangeListener?.let { it.onFocus(gainFocus) }

    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new handler is made on each attach, and focus changes before the first attach skip
        // scaling.
        mFocusHighLight = FocusScaleHelper.ItemFocusScale(1)
        mFocusHighLight?.onInitializeView(this)

    }

}
