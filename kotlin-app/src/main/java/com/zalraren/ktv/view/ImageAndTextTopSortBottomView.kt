/*
 * Builds a tile with an image above a caption, inflated from a layout and sized from XML
 * attributes scaled by the screen factors in ScreenManager. initView reads the attributes and
 * finds the children. It scales the image width, image height and text size, and applies bold. It
 * then passes the text and the image to the inherited setters. The focus listener is always
 * installed. The click handler is installed only when itbNeedClick is true; otherwise the root
 * layout is made unfocusable. requestRootFocus moves focus to that root layout.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater

import com.zalraren.ktv.R
import com.zalraren.ktv.view.base.BaseImageAndTextLinearLayout
import com.dorrenor.manager.ScreenManager
import com.dorrenor.view.PxLinearLayout

import org.koin.java.KoinJavaComponent

/**
 * @description: 上面是图片，下面是文字的控件
 */
class ImageAndTextTopSortBottomView : BaseImageAndTextLinearLayout {

    private var mImageResource = 0
    private var mContent: String? = null
    private var mImageWidth = 26 // 图片控件的宽度
    private var mImageHeight = 26 // 图片控件的高度
    private var mIsCircleImage = true // 是否是圆形图片，默认是
    private var mIsNeedClick = true // 是否需要焦点和点击事件，默认是需要
    /**
     * Holds the attribute value until initView replaces it with the scaled pixel size.
     */
    private var mTextSize = 11
    /**
     * Applied as fake bold on the text paint, not as a bold typeface.
     */
    private var mIsTextBold = false
    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        if (null != attrs) {
            val ta = context.obtainStyledAttributes(
                attrs,
                R.styleable.ImageAndTextTopSortBottomView
            )
            mContent = ta.getString(R.styleable.ImageAndTextTopSortBottomView_itbText)
            mImageResource = ta.getResourceId(R.styleable.ImageAndTextTopSortBottomView_itbImage, 0)
            mImageWidth = ta.getInteger(R.styleable.ImageAndTextTopSortBottomView_itbImageWidth, 26)
            mImageHeight = ta.getInteger(R.styleable.ImageAndTextTopSortBottomView_itbImageHeight, 26)
            mIsCircleImage = ta.getBoolean(R.styleable.ImageAndTextTopSortBottomView_itbIsCircle, true)
            mIsNeedClick = ta.getBoolean(R.styleable.ImageAndTextTopSortBottomView_itbNeedClick, true)
            mIsTextBold = ta.getBoolean(R.styleable.ImageAndTextTopSortBottomView_itbTextBold, false)
            mTextSize = ta.getInteger(R.styleable.ImageAndTextTopSortBottomView_itbTextSize, 11)

            ta.recycle()
        }
        LayoutInflater.from(context).inflate(R.layout.view_image_and_text_top_sort_bottom, this, true)
        mIvImage = findViewById(R.id.iv_image)
        mIvGroundImage = findViewById(R.id.iv_ground_image)
        mTvText = findViewById(R.id.tv_text)
        mRlLayout = findViewById(R.id.rl_layout)

        // The cast needs iv_image to exist and to carry PxLinearLayout.LayoutParams; it fails
        // otherwise.
        val layParams = mIvImage?.layoutParams as PxLinearLayout.LayoutParams
        // Example: with a width factor of 1.5, a width of 26 becomes 39 px. Fractions are
        // truncated toward zero.
        layParams.width = (mScreenManager.getWidthRadio() * mImageWidth.toDouble()).toInt()
        // A circle image takes its height from the width and the width factor, so it stays square
        // and itbImageHeight is not used. Otherwise the height is scaled by getHeightRadio.
        if (mIsCircleImage) {
            layParams.height = (mScreenManager.getWidthRadio() * mImageWidth.toDouble()).toInt()
        } else {
            layParams.height = (mScreenManager.getHeightRadio() * mImageHeight.toDouble()).toInt()
        }
        // Truncated to a whole pixel: 11 with a factor of 1.5 gives 16, not 16.5.
        mTextSize = (mScreenManager.getWidthRadio() * mTextSize.toDouble()).toInt()

        mIvImage?.layoutParams = layParams
        mTvText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize.toFloat())
        if (mIsTextBold) {
            mTvText?.run {
                paint?.isFakeBoldText = true
            }
        }

        setImageText(mContent)
        setImageResource(mImageResource)
        setFocusListener()
        // Without click handling, the root layout is taken out of both key focus and touch focus.
        if (mIsNeedClick) {
            setClickListener()
        } else {
            mRlLayout?.isFocusable = false
            mRlLayout?.isFocusableInTouchMode = false
        }
    }

    /**
     * Has no effect if rl_layout was not found.
     */
    fun requestRootFocus() {
        mRlLayout?.requestFocus()
    }
}
