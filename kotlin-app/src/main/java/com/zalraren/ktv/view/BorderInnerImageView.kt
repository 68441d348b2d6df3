/*
 * Builds a compound view by inflating view_border_inner_image into this layout: an inner
 * PxRelativeLayout holding an ImageView, plus a BorderScanRoundView that gets the selected and
 * unselected drawables and the corner radius. initView reads the XML attributes, then sizes the
 * inner layout and image by multiplying attribute units by ScreenManager ratios. It then wires
 * focus and click on the inner layout to this class's own listener interfaces. Because those
 * listeners sit on the inner layout, focus and click events come from that child, not from this
 * outer view.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.zalraren.ktv.R
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.view.PxRelativeLayout

/**
 * 自定义框中之框
 * 分离背景和Image
 */
class BorderInnerImageView : BaseLinearLayout {
    /**
     * 内部View
     */
    private var mRlLayout: PxRelativeLayout? = null

    /**
     * 内部框
     */
    private var mViewGround: BorderScanRoundView? = null

    /**
     * 外部框宽度
     */
    private var mBorderInnerWidth: Int = 0
    /**
     * 外部框高度
     */
    private var mBorderInnerHeight: Int = 0

    /**
     * 点击监听器
     */
    private var onViewClickListener: OnViewClickListener? = null

    /**
     * 选中背景
     */
    var mSelectDrawableGround = 0

    /**
     * 不选中背景
     */
    var mUnSelectDrawableGround = 0

    /**
     * 圆角弧度
     */
    private var mRadios = 0


    /**
     * 焦点变化监听器
     */
    private var onFocusChangeListener: OnFocusChangeListener? = null

    /**
     * 图片资源ID
     */
    private var mImageResource: Int = 0

    /**
     * 图片View
     */
    private var mIvImage: ImageView? = null

    /**
     * 内部图片宽
     */
    private var mBorderInnerImageWidth: Int = 0

    /**
     * 内部图片高
     */
    private var mBorderInnerImageHeight: Int = 0

    /**
     * 是否是圆形
     */
    private var mIsInnerCircle: Boolean = false

    /**
     * 是否需要选中不透明度改变
     */
    private var mIsNeedAlpha: Boolean = true

    /**
     * The single-argument constructor passes null, so every size stays 0, no resize happens and
     * the inflated children keep their layout-file dimensions.
     */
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
     * Attributes are read first because the sizing steps after inflation depend on them. Inflating
     * with attachToRoot true adds the children to this view, which is what lets findViewById find
     * them.
     */
    private fun initView(attrs: AttributeSet?) {
        if (attrs != null) {
            //关联自定义View属性
            val obtainStyledAttributes =
                context.obtainStyledAttributes(attrs, R.styleable.BorderInnerImageView)
            /**
             * 外部框宽度
             */
            mBorderInnerWidth = obtainStyledAttributes.getInteger(
                R.styleable.BorderInnerImageView_innerWidth,
                25
            )
            // Unscaled units, later multiplied by a screen ratio. The 25×15 defaults apply only
            // when attrs is present.
            mBorderInnerHeight = obtainStyledAttributes.getInteger(
                R.styleable.BorderInnerImageView_innerHeight,
                15
            )
            /**
             * 图片宽度
             */
            mBorderInnerImageWidth = obtainStyledAttributes.getInteger(
                R.styleable.BorderInnerImageView_innerImageWidth,
                13
            )
            // Image defaults are 13×13 units. Both must be nonzero for the image to be resized.
            mBorderInnerImageHeight = obtainStyledAttributes.getInteger(
                R.styleable.BorderInnerImageView_innerImageHeight,
                13
            )
            // 框角
            mRadios = obtainStyledAttributes.getDimensionPixelSize(
                R.styleable.BorderInnerImageView_innerRadius,
                0,
            );
            // 图片资源ID
            mImageResource = obtainStyledAttributes.getResourceId(
                R.styleable.BorderInnerImageView_innerImage,
                0
            )

            // When circle is set, the inner box height is taken from innerWidth and innerHeight is
            // ignored.
            mIsInnerCircle = obtainStyledAttributes.getBoolean(
                R.styleable.BorderInnerImageView_innerIsCircle,
                false
            )
            /**
             * 是否需要选中不透明度
             */
            mIsNeedAlpha = obtainStyledAttributes.getBoolean(
                R.styleable.BorderInnerImageView_innerIsNeedAlpha,
                true
            )

            //选中背景
            mSelectDrawableGround = obtainStyledAttributes.getResourceId(
                R.styleable.BorderInnerImageView_innerSelectGround,
                0
            );

            //不选中背景
            mUnSelectDrawableGround = obtainStyledAttributes.getResourceId(
                R.styleable.BorderInnerImageView_innerUnSelectGround,
                0
            );
            // Recycled only after every attribute has been read; nothing reads the TypedArray
            // after this.
            obtainStyledAttributes.recycle();
        }
        //实例化(Inflate)控件
        LayoutInflater.from(context).inflate(R.layout.view_border_inner_image, this, true);

        //控件赋值
        mIvImage = findViewById(R.id.iv_image);
        mRlLayout = findViewById(R.id.rl_layout);
        // The sizing below casts the children's layoutParams to PxRelativeLayout.LayoutParams, so
        // the layout file must supply rl_layout and iv_image with params of that type, or the cast
        // throws.
        mViewGround = findViewById(R.id.view_ground);

        //设置宽高 内部宽度不为0
        if (mIsInnerCircle && 0 != mBorderInnerWidth) {
            //相对布局
            val layoutParams: PxRelativeLayout.LayoutParams =
                mRlLayout?.layoutParams as PxRelativeLayout.LayoutParams

            //设置宽高
            layoutParams.width = (mScreenManager.widthRadio * mBorderInnerWidth).toInt();
            // The circle case uses widthRadio for both sides so the box stays square. For example,
            // 25 at a ratio of 1.5 gives 37×37 (37.5 truncated).
            layoutParams.height = (mScreenManager.widthRadio * mBorderInnerWidth).toInt();
            //赋值
            mRlLayout?.layoutParams = layoutParams;
        } else if (0 != mBorderInnerWidth && 0 != mBorderInnerHeight) {
            //相对布局
            val layoutParams: PxRelativeLayout.LayoutParams =
                mRlLayout?.layoutParams as PxRelativeLayout.LayoutParams

            //设置宽高
            layoutParams.width = (mScreenManager.widthRadio * mBorderInnerWidth).toInt();
            // The rectangular case scales each axis on its own. For example, 25×15 at ratios 1.5
            // and 2.0 gives 37×30.
            layoutParams.height = (mScreenManager.heightRadio * mBorderInnerHeight).toInt();
            //赋值
            mRlLayout?.layoutParams = layoutParams;
        }

        //图片大小
        //设置宽高 内部宽度不为0
        if (0 != mBorderInnerImageWidth && 0 != mBorderInnerImageHeight) {
            //相对布局
            val layoutParams: PxRelativeLayout.LayoutParams =
                mIvImage?.layoutParams as PxRelativeLayout.LayoutParams

            //设置宽高
            layoutParams.width = (mScreenManager.widthRadio * mBorderInnerImageWidth).toInt();
            // The image uses both ratios too, so the default 13×13 becomes 19×26 at ratios 1.5 and
            // 2.0; it stays square only when the ratios are equal.
            layoutParams.height =
                (mScreenManager.heightRadio * mBorderInnerImageHeight).toInt();
            //赋值
            mIvImage?.layoutParams = layoutParams;
        }

        //如果设置了图片 那么需要赋值
        if (0 != mImageResource) {
            // A resource id of 0 leaves whatever image the layout file sets.
            mIvImage?.setImageResource(mImageResource)
        }

        //设置选中背景
        if (0 != mSelectDrawableGround) {
            // Each drawable is passed only when its id is nonzero; otherwise the ground view's own
            // setting stays.
            mViewGround?.setSelectedDrawable(mSelectDrawableGround, false);
        }

        //设置非选中背景
        if (0 != mUnSelectDrawableGround) {
            mViewGround?.setUnSelectedDrawable(mUnSelectDrawableGround, true);
        }

        //有圆角
        if (mRadios != 0) setCornerRadios(mRadios);

        //不设置默认透明程度
        if (!mIsNeedAlpha)
            // With the alpha change turned off, the ground view's alpha is set to 1f here. When it
            // is on, nothing is set here.
            mViewGround?.setViewAlpha(1f)

        //内部Layout焦点监听
        mRlLayout?.setOnFocusChangeListener { v, gainFocus ->
            if (null != onFocusChangeListener) {
                // Runs when the inner layout gains or loses focus, not this outer view.
                onFocusChangeListener?.onFocus(gainFocus)
            }
        }

        //点击事件
        mRlLayout?.setOnClickListener {
            if (null != onViewClickListener) {
                // Inside this lambda, this is the outer BorderInnerImageView, so listeners receive
                // the outer view rather than the clicked inner layout.
                onViewClickListener?.onViewClick(this)
            }
        }
    }

    /**
     * 设置图片背景
     *
     * @param backGroundResource
     */
    fun setImageBackGroundResource(backGroundResource: Int) {
        // The background goes on the inner layout; an id of 0 is ignored.
        if (null != mRlLayout && 0 != backGroundResource && null != mRlLayout) {
            mRlLayout?.setBackgroundResource(backGroundResource)
        }
    }

    /**
     * 设置圆角弧度
     */
    private fun setCornerRadios(radios: Int) {
        // Returns without effect when the inflated layout has no view_ground.
        if (mViewGround == null) return
        mViewGround?.setCornerRadios(radios)
    }

    /**
     * 设置点击监听
     * @param onViewClickListener
     */
    fun setOnViewClickListener(onViewClickListener: OnViewClickListener) {
        // Called from the inner layout's click handler set up in initView.
        this.onViewClickListener = onViewClickListener
    }


    /**
     * 设置焦点变化监听
     * @param onFocusChangeListener
     */
    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        // Takes the nested interface type, so it is separate from View.setOnFocusChangeListener.
        // It is called when the inner layout's focus changes.
        this.onFocusChangeListener = onFocusChangeListener
    }

    /**
     * 点击监听器
     */
    interface OnViewClickListener {
        /**
         * 点击事件
         * @param view
         */
        fun onViewClick(view: View)
    }

    /**
     * 焦点变化监听器
     */
    interface OnFocusChangeListener {
        /**
         * 焦点变化事件
         * @param focus
         */
        fun onFocus(focus: Boolean)

    }

}
