/*
 * Text view that draws a white stroked rounded border around itself while it has focus, or when it
 * is marked default-selected. Border radius, circle mode, scan highlight and the focused and
 * unfocused backgrounds come from the BorderLinearLayout attributes read once in initView.
 * onFocusChanged records the focus state for onDraw, swaps the background, runs the scale
 * highlight created in onAttachedToWindow and notifies a listener. Clicks go to a separate
 * OnViewClickListener.
 */
package com.zalraren.ktv.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View

import com.zalraren.ktv.R
import com.zalraren.ktv.animal.FocusHighlightHandler
import com.zalraren.ktv.animal.FocusScaleHelper

@SuppressLint("AppCompatCustomView")
class BorderGradientColorTextView : GradientColorTextView {

    private val mPaint = Paint()

    private val mRectF = RectF()

    private var mIsBorderCircle = false

    private var mIsBorderScan = true

    var mRadios = 0

    var mIsNeedBorder = false

    var mBorderDefaultSelected: Boolean = false

    /**
     * 获焦状态的ICON
     */
    var mSelectDrawableGround = 0

    /**
     * 未获焦状态的ICON
     */
    var mUnSelectDrawableGround = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        setWillNotDraw(false)
        if (null != attrs) {
            val obtainStyledAttributes: TypedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.BorderLinearLayout
            )

            mRadios = obtainStyledAttributes.getDimensionPixelSize(R.styleable.BorderLinearLayout_borderRadius, 0)

            mIsBorderCircle =
                obtainStyledAttributes.getBoolean(R.styleable.BorderLinearLayout_borderIsCircle, false)

            mBorderDefaultSelected = obtainStyledAttributes.getBoolean(R.styleable.BorderLinearLayout_borderDefaultSelected, false)

            mIsBorderScan = obtainStyledAttributes.getBoolean(R.styleable.BorderLinearLayout_borderIsScan, true)

            mSelectDrawableGround = obtainStyledAttributes.getResourceId(R.styleable.BorderLinearLayout_borderWhenFocused, 0)
            mUnSelectDrawableGround = obtainStyledAttributes.getResourceId(R.styleable.BorderLinearLayout_borderWhenUnfocused, 0)
            obtainStyledAttributes.recycle()
        }

        // Stroke width scales with the screen width ratio from the inherited mScreenManager; for
        // example, a ratio of 1.5 gives 1.8 px.
        mStrokeWidth = (mScreenManager.value.widthRadio * 1.2f).toFloat()
        //注意这里, 半径应该是原半径加上边框的宽度/2
        if (0 != mRadios) {
            // For example, a 10 px radius with a 2 px stroke gives 11 px.
            mRadios = (mRadios + mStrokeWidth / 2.0f).toInt()
        }

        mPaint.isDither = true
        mPaint.isAntiAlias = true
        mPaint.strokeWidth = mStrokeWidth
        mPaint.style = Paint.Style.STROKE
        mPaint.color = Color.WHITE

        // Clicks are forwarded to onViewClickListener, and nothing happens when none is set.
        setOnClickListener {
            if (null != onViewClickListener) {
                onViewClickListener?.let {
                    it.onViewClick(this)
                }
            }
        }
    }
    private var onViewClickListener: OnViewClickListener? = null

    fun setOnViewClickListener(onViewClickListener: OnViewClickListener?) {
        this.onViewClickListener = onViewClickListener
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Nothing beyond the text is drawn unless the view is focused or was marked
        // default-selected in XML.
        if (!mIsNeedBorder && !mBorderDefaultSelected) {
            return
        }

        if (mIsBorderCircle) {
            // Circle mode recomputes the radius on each draw from the current height, overriding
            // any XML radius: a height of 40 and a stroke of 2 give 20 + 2 = 22.
            mRadios = ((measuredHeight / 2) + mStrokeWidth / 2.0f * 2).toInt()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The rectangle sits half a stroke outside each edge, so the centred stroke spans from
            // one stroke width outside the bounds up to the bounds themselves.
            canvas?.drawRoundRect(
                -mStrokeWidth / 2.0f,
                -mStrokeWidth / 2.0f,
                measuredWidth + mStrokeWidth / 2.0f,
                measuredHeight + mStrokeWidth / 2.0f,
                mRadios.toFloat(),
                mRadios.toFloat(),
                mPaint
            )
        } else {
            // Older API levels lack the coordinate overload of drawRoundRect, so the bounds go
            // through the reused mRectF; the indexed assignment calls RectF.set(left, top, right,
            // bottom).
            mRectF[-mStrokeWidth / 2.0f, -mStrokeWidth / 2.0f, measuredWidth + mStrokeWidth / 2.0f] =
                measuredHeight + mStrokeWidth / 2.0f
            canvas?.drawRoundRect(mRectF, mRadios.toFloat(), mRadios.toFloat(), mPaint)
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // onDraw reads this flag to decide whether to draw the border.
        mIsNeedBorder = gainFocus

        when (gainFocus) {
            true -> {
                // A zero resource id means the attribute was absent, so the current background is
                // kept.
                if (0 != mSelectDrawableGround) {
                    setBackgroundResource(mSelectDrawableGround)
                }
            }
            else -> {
                if (0 != mUnSelectDrawableGround) {
                    setBackgroundResource(mUnSelectDrawableGround)
                }
            }
        }

        // mFocusHighLight exists only after the view has been attached, and borderIsScan set to
        // false turns the highlight off.
        if (mFocusHighLight != null && mIsBorderScan) {
            mFocusHighLight!!.onItemFocused(this, gainFocus)
        }

        if (null != onFocusChangeListener) {
            onFocusChangeListener?.let {
                it.onFocus(gainFocus)
            }
        }
    }

    private var onFocusChangeListener: OnFocusChangeListener? = null

    interface OnFocusChangeListener {
        fun onFocus(hasFocus: Boolean)
    }

    private var mFocusHighLight: FocusHighlightHandler? = null

    /**
     * Takes this class's own OnFocusChangeListener type, so it sits beside View's focus listener
     * rather than replacing it.
     */
    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {

        this.onFocusChangeListener = onFocusChangeListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new highlight handler is created on every attach and bound to this view.
        mFocusHighLight = FocusScaleHelper.ItemFocusScale(1).also { mFocusHighLight = it }
        mFocusHighLight?.onInitializeView(this)
    }

    interface OnViewClickListener{
        fun onViewClick(view: View)
    }
}
