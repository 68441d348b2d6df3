/*
 * Draws a rounded or circular outline around an image view while it holds focus or is marked
 * selected by default. initView reads the XML attributes, takes the stroke width from the screen
 * ratio of the Koin-injected ScreenManager, sets up the reused paint and, if allowed, a click
 * listener that forwards to this class's own listener. onFocusChanged sets mIsNeedBorder, swaps
 * the background, runs the scale highlight and notifies the focus listener. onDraw reads
 * mIsNeedBorder, so the outline follows focus without any extra call.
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
import android.view.View
import com.zalraren.ktv.R
import com.zalraren.ktv.animal.FocusHighlightHandler
import com.zalraren.ktv.animal.FocusScaleHelper
import com.zalraren.ktv.view.base.BaseImageView
import com.dorrenor.manager.ScreenManager
import org.koin.java.KoinJavaComponent

/**
 * 自定义ImageView 带圆角，边框效果
 */
class BorderImageView : BaseImageView {

    companion object {
        /**
         * 边框默认宽度
         * 一直接固定
         */
        const val mStrokeWidth_2 = 1
    }

    /**
     * 圆角弧度
     */
    var mRadios = 0

    /**
     * 是否需要画边框
     */
    var mIsNeedBorder = false

    /**
     * 选中背景
     */
    var mSelectDrawableGround = 0

    /**
     * 不选中背景
     */
    var mUnSelectDrawableGround = 0

    /**
     * 默认是否选中
     */
    var mBorderDefaultSelected = false

    /**
     * 是否是圆形
     */
    private var mIsBorderCircle = false

    private var onViewClickListener: OnViewClickListener? = null
    /**
     * Created on the first focus change while scan is enabled and reused afterwards, so
     * onInitializeView runs only once per view.
     */
    private var mFocusHighLight: FocusHighlightHandler? = null
    private var onFocusChangeListener: OnFocusChangeListener? = null

    /**
     * 画笔
     */
    private val mPaint: Paint = Paint()

    /**
     * Reused by the pre-Lollipop drawing branch so no RectF is allocated on each frame.
     */
    private val mRectF: RectF = RectF()

    /**
     * Koin inject gives a lazy delegate; initView reads the stroke width from it, so the
     * ScreenManager is resolved during construction.
     */
    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)

    /**
     * 是否需要边框扫描动画
     */
    private var mIsBorderScan: Boolean = true;

    /**
     * 是否需要点击事件
     */
    private var mIsNeedClick: Boolean = true;

    /**
     * 默认带颜色边框 需要去掉可设置透明
     */
    private var mStrokeColor: Int = Color.WHITE

    /**
     * 是否画选中框
     */
    private var mIsNeedSelectBorder: Boolean = true;

    constructor(context: Context) : super(context) {
        initView(null);
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs);
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(attrs);
    }

    /**
     * Shared by all three constructors. With null attrs nothing is read, so the field defaults
     * stay: white stroke, radius 0, and scan, click and select border all on.
     */
    private fun initView(attrs: AttributeSet?) {
        //开启onDraw绘制
        setWillNotDraw(false);

        if (attrs != null) {
            //关联自定义View属性
            val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.BorderLinearLayout)
            mRadios = obtainStyledAttributes.getDimensionPixelSize(
                R.styleable.BorderLinearLayout_borderRadius,
                0
            );
            mIsBorderCircle = obtainStyledAttributes.getBoolean(
                R.styleable.BorderLinearLayout_borderIsCircle,
                false
            )
            mIsBorderScan = obtainStyledAttributes.getBoolean(
                R.styleable.BorderLinearLayout_borderIsScan,
                true
            )
            mStrokeWidth = obtainStyledAttributes.getFloat(
                R.styleable.BorderLinearLayout_borderStrokeWidth,
                1f
            )
            mStrokeColor = obtainStyledAttributes.getColor(
                R.styleable.BorderLinearLayout_borderStrokeColor,
                Color.WHITE
            )
            mSelectDrawableGround = obtainStyledAttributes.getResourceId(
                R.styleable.BorderLinearLayout_borderWhenFocused,
                0
            )
            mUnSelectDrawableGround = obtainStyledAttributes.getResourceId(
                R.styleable.BorderLinearLayout_borderWhenUnfocused,
                0
            )
            mBorderDefaultSelected = obtainStyledAttributes.getBoolean(
                R.styleable.BorderLinearLayout_borderDefaultSelected,
                false
            )
            mIsNeedClick = obtainStyledAttributes.getBoolean(
                R.styleable.BorderLinearLayout_borderUseClick,
                true
            )
            mIsNeedSelectBorder = obtainStyledAttributes.getBoolean(
                R.styleable.BorderLinearLayout_borderIsNeedSelect,
                true
            )
            // The TypedArray is recycled here, so every attribute has to be read before this line.
            obtainStyledAttributes.recycle();
        }
        //抗锯齿和抖动处理
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);

        //设置边框宽度 根据适配比处理
        mStrokeWidth = (mScreenManager.getWidthRadio() * 1.2f).toDouble().toFloat()

        //操蛋了 如果圆角不为0 那么 圆角的大小就需要相对加上边框宽度一半
        if (mRadios != 0)
            // Int plus Float gives a Float that is then truncated. For example, a 10 px radius
            // with a 2.4 stroke becomes (10 + 1.2).toInt() = 11, which matches the curve to the
            // outline drawn half a stroke outside the bounds.
            mRadios = (mRadios + mStrokeWidth / 2f).toInt()

        //设置画笔
        mPaint.setStrokeWidth(mStrokeWidth)

        //设置成空心框  如果不需要画边框可设置透明
        mPaint.setStyle(Paint.Style.STROKE);

        //初始化边框颜色
        mPaint.setColor(mStrokeColor);

        // The view registers its own click listener only when clicks are enabled.
        // onViewClickListener is private and only read in this lambda, so with borderUseClick
        // false a listener set through setOnViewClickListener is never called.
        if (mIsNeedClick) {
            setOnClickListener {//点击事件需要处理监听
                if (null != onViewClickListener) {
                    onViewClickListener?.onViewClick(this)
                }
            }
        }
    }

    /**
     * 设置点击监听 仅限点击 不能相当于焦点变化
     *
     * @param onViewClickListener
     */
    fun setOnViewClickListener(onViewClickListener: OnViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * 添加根据边框宽度
     *
     * @param width
     */
    fun setBorderStrokeWidth(width: Int) {
        // Multiplies the given width by widthRatio and passes the float to setStrokeWidth. For
        // example, 2 at a ratio of 1.5 becomes 3.0f.
        setStrokeWidth((width.toDouble() * widthRatio).toFloat());
    }

    /**
     * An exception from the base drawing is printed and drawing continues. The outline rectangle
     * reaches half a stroke past each edge: a stroke of 2 on a 100×60 view gives (-1, -1, 101,
     * 61), so the stroke's inner edge lines up with the view's edge. Below API 21 the same bounds
     * go through mRectF, because the float-argument drawRoundRect needs Lollipop.
     */
    override fun onDraw(canvas: Canvas?) {
        try {
            //如果要支持 重写onDraw进行绘制 必须先执行super.onDraw()方法
            super.onDraw(canvas);
        } catch (exception: Exception) {
            exception.printStackTrace();
        }
        /* 如果不需要边框 并且 mBorderDefaultSelected 不为true 那么就不执行当前的画边框  */
        if (!mIsNeedBorder && !mBorderDefaultSelected) return
        //不需要画选中框
        if (!mIsNeedSelectBorder)
            // The outline is drawn only when the view is focused, forced on with setNeedBorder or
            // selected by default, and the select border is also enabled.
            return

        // For a circle the radius is recomputed on every draw from the measured height and
        // replaces any XML radius. For example, height 100 with stroke 2 gives 50 + 2 = 52.
        if (mIsBorderCircle)
            mRadios = (measuredHeight / 2 + mStrokeWidth / 2f * 2).toInt()

        //画矩形 圆形在android 5以上生效 三方框架使用 必须再API 21以上才生效
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //画圆角需要画布画外边框  也可以画一个rectf 然后居中画 (不需要内部填充可直接设置实体为空心这里)  这个同样orgin(0f, 0f 只是从屏幕左上角绘制大小是view的尺寸样式)
            canvas?.drawRoundRect(
                      -mStrokeWidth / 2,
                      -mStrokeWidth / 2,
                      measuredWidth + mStrokeWidth / 2,
                      measuredHeight + mStrokeWidth / 2, mRadios.toFloat(), mRadios.toFloat(),
                      mPaint
            )
        } else {
            //设置外边矩形范围 向外扩半个边框宽度
            mRectF.set(
                    -mStrokeWidth / 2,
                    -mStrokeWidth / 2,
                    measuredWidth + mStrokeWidth / 2,
                    measuredHeight + mStrokeWidth / 2
            )
            //画圆角需要画布画外边框  也可以画一个rectf 然后居中画 (不需要内部填充可直接设置实体为空心这里)  这个同样orgin(0f, 0f 只是从屏幕左上角绘制大小是view的尺寸样式)
            canvas?.drawRoundRect(mRectF, mRadios.toFloat(), mRadios.toFloat(), mPaint)
        }
    }

    /**
     * 设置是否需要画边框
     * @param isNeedBorder 是否需要画边框
     */
    fun setNeedBorder(isNeedBorder: Boolean) {
        // The next focus change overwrites this flag, so a forced outline lasts only until focus
        // moves.
        this.mIsNeedBorder = isNeedBorder
        // invalidate makes onDraw run again so the outline appears or disappears with the new
        // flag.
        invalidate()
    }

    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        // The flag is set before any redraw, so the outline matches the new focus state. A
        // background is swapped only when its resource id is nonzero; otherwise the current
        // background stays.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        //改变背景
        mIsNeedBorder = gainFocus;
        if (gainFocus) {
            if (mSelectDrawableGround != 0)
                setBackgroundResource(mSelectDrawableGround)
        } else {
            if (mUnSelectDrawableGround != 0)
                setBackgroundResource(mUnSelectDrawableGround)
        }
        //焦点缩放效果
        if (mIsBorderScan) {
            if (mFocusHighLight == null) {
                // Scale helper created with argument 1 and bound to this view before the first
                // onItemFocused call.
                mFocusHighLight = FocusScaleHelper.ItemFocusScale(1);
                mFocusHighLight?.onInitializeView(this);
            }
            mFocusHighLight?.onItemFocused(this, gainFocus)
        }
        //焦点变化监听
        if (null != onFocusChangeListener && null != onFocusChangeListener) {
            // Delivers only the focus boolean through this class's own interface, separate from
            // View's listener.
            onFocusChangeListener?.onFocus(gainFocus)
        }
    }

    /**
     * 设置焦点监听
     *
     * @param onFocusChangeListener
     */
    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        // This overload takes the nested OnFocusChangeListener type, so it sits beside
        // View.setOnFocusChangeListener and leaves the View listener untouched.
        this.onFocusChangeListener = onFocusChangeListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * 监听焦点变化
     */
    interface OnFocusChangeListener {
        /**
         * 焦点变化 可点击事件哦
         * @param focus
         */
        fun onFocus(focus: Boolean)
    }

    /**
     * Layout点击事件
     */
    interface OnViewClickListener {
        fun onViewClick(view: View)
    }
}
