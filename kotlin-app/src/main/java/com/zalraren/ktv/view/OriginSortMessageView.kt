/*
 * A ranking-list card that inflates view_origin_sort_message and fills in a name, work title, like
 * count and rank through setters. The XML styling is read once in initView and passed through the
 * same setters callers use later. In those setters a value of 0 keeps what the layout already
 * shows. The inner mRlLayout takes clicks and focus: a click is forwarded to OnViewClickListener,
 * and focus toggles the outline on mLlGround through setNeedBorder.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zalraren.ktv.R
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.utils.StringUtils

class OriginSortMessageView : BaseLinearLayout  {

    /**
     * 视为圆角的背景
     */
    private var mLlGround: com.dorrenor.rclayout.RCRelativeLayout? = null

    private var mRlLayout: BorderScanRelativeLayout? = null

    /**
     * 参赛人昵称
     */
    private var mTvName: TextView? = null

    /**
     * 参赛作品名称
     */
    private var mTvTitle: TextView? = null

    /**
     * 三角图标
     */
    private var mIvTriangle: ImageView? = null

    /**
     * 背景图片
     */
    private var mIvGround: ImageView? = null

    /**
     * 点赞数量
     */
    private var mTvFabulous: TextView? = null

    /**
     * 排行榜第几名
     */
    private var mTvNumber: TextView? = null

    /**
     * 三角图标资源id
     */
    private var mResourceId: Int = 0

    /**
     * 背景图片资源id
     */
    private var mBackGroundColor: Int = 0

    /**
     * 标题颜色
     */
    private var mTitleColor: Int = 0

    /**
     * Null until setOnViewClickListener is called, so clicks before that are ignored.
     */
    private var onViewClickListener: OnViewClickListener? = null

    interface OnViewClickListener {
        fun onViewClick(view: View)
    }

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        if (attrs != null) {
            // The values are read by index and each defaults to 0, so an attribute left out of the
            // XML makes the matching setter below return early.
            val array = context.obtainStyledAttributes(attrs, R.styleable.OriginSortMessageView)
            mResourceId = array.getResourceId(2, 0)
            mBackGroundColor =
                array.getResourceId(1, 0)
            mTitleColor = array.getColor(0, 0)
            array.recycle()
        }
        // 填充布局
        LayoutInflater.from(context).inflate(R.layout.view_origin_sort_message, this, true)
        mIvTriangle = findViewById(R.id.iv_triangle)
        mLlGround = findViewById(R.id.ll_ground)
        mRlLayout = findViewById(R.id.rl_layout)
        mTvName = findViewById(R.id.tv_name)
        mTvTitle = findViewById(R.id.tv_title)
        mIvGround = findViewById(R.id.iv_ground)
        mTvFabulous = findViewById(R.id.tv_fabulous)
        mTvNumber = findViewById(R.id.tv_number)
        setTriangle(mResourceId)
        setBackGroundColor(mBackGroundColor)
        setTitleColor(mTitleColor)
        mRlLayout?.setOnClickListener {
            if (onViewClickListener != null) {
                onViewClickListener?.onViewClick(it)
            }
        }
        // This is BorderScanRelativeLayout's own focus interface, not View's: gaining focus draws
        // the outline and losing it removes it.
        mRlLayout?.setOnFocusChangeListener(object  : BorderScanRelativeLayout.OnFocusChangeListener{
            override fun onFocus(focus: Boolean) {
                setNeedBorder(focus)
            }
        })

    }

    fun setOnViewClickListener(onViewClickListener: OnViewClickListener) {
        this.onViewClickListener = onViewClickListener
    }

    /**
     * nextFocusLeftId points at rl_layout, which is mRlLayout's own id, so a left key press finds
     * this same view and focus stays on the card.
     */
    fun setBanFocusLeftId(){
         mRlLayout?.nextFocusLeftId = R.id.rl_layout
    }

    fun setBanFocusRightId(){
        mRlLayout?.nextFocusRightId = R.id.rl_layout
    }

    /**
     * 设置三角图标
     *
     * @param resourceId 图片资源id
     */
    fun setTriangle(resourceId: Int) {
        if (resourceId == 0 || mIvTriangle == null) {
            return
        }
        mIvTriangle?.setImageResource(resourceId)
    }

    /**
     * 设置背景图片
     *
     * @param backGroundColor 图片资源id
     */
    fun setBackGroundColor(backGroundColor: Int) {
        if (backGroundColor == 0 || mLlGround == null) {
            return
        }
        mIvGround?.setImageResource(backGroundColor)
    }

    /**
     * The stroke is 1 scaled by mScreenManager.getWidthRadio() when a border is wanted, for
     * example 1.5 px at a ratio of 1.5. Otherwise it is 0, which hides the outline.
     */
    fun setNeedBorder(needBorder: Boolean) {
        if (mLlGround != null && needBorder) {
            mLlGround?.setStrokeWidth((1.toDouble() * mScreenManager.getWidthRadio()).toFloat())
        } else {
            mLlGround?.setStrokeWidth(0f)
        }
    }

    /**
     * One color is applied to the title, the like count and the name. A value of 0 is ignored.
     */
    fun setTitleColor(titleColor: Int) {
        if (titleColor == 0 || mTvTitle == null) {
            return
        }
        mTvTitle?.setTextColor(titleColor)
        mTvFabulous?.setTextColor(titleColor)
        mTvName?.setTextColor(titleColor)
    }

    /**
     * Unlike the other setters, this one overwrites all three texts on every call. Null arguments
     * go through StringUtils.getNotNullParam first.
     */
    fun setContent(title: String?, name: String?, fabulous: String?) {
        mTvTitle?.text = StringUtils.getNotNullParam(title)
        mTvFabulous?.text = StringUtils.getNotNullParam(fabulous)
        mTvName?.text = StringUtils.getNotNullParam(name)
    }

    /**
     * Rank 0 is skipped and the previous number stays on screen. Any other value, including a
     * negative one, is shown as decimal text.
     */
    fun setTitleNumber(titleNumber: Int) {
        if (titleNumber == 0 || mTvNumber == null) {
            return
        }
        mTvNumber?.text = titleNumber.toString()
    }

    /**
     * This sets only the outline color. The outline shows only while setNeedBorder has given it a
     * non-zero width.
     */
    fun setBorderStrokeColor(color: Int){
        if (mLlGround == null){
            return
        }
        mLlGround?.setStrokeColor(color)
    }
}
