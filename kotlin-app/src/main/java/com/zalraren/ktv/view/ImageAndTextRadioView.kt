/*
 * Builds a bordered radio-style tile with an image and a caption, inflated from a layout and set
 * up from XML attributes. Both constructors call initView. It reads the attributes, finds the
 * children and places the content block by gravity. It then passes the text, the image and a
 * screen-scaled text size to the children. Focus changes and clicks come from the bordered ground
 * view. They go to the listener in onFocusChangeListener and to the inherited onViewClickListener.
 * Both are read only when an event fires, so they can be set after construction.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.zalraren.ktv.R
import com.zalraren.ktv.view.base.BaseImageAndTextLinearLayout
import com.dorrenor.manager.ScreenManager
import com.dorrenor.view.PxLinearLayout
import com.dorrenor.view.PxRelativeLayout

import org.koin.java.KoinJavaComponent

/**
 * @description: 图片配文字的Radio控件，并带有边框
 */
class ImageAndTextRadioView : BaseImageAndTextLinearLayout {

    /**
     * Gravity code from iatGravity: 2 puts the content at the left edge and any other value
     * centres it. The attribute default is 1; the 0 here is used only when no attributes are
     * given.
     */
    private var mGravity = 0
    private var mImageResource = 0
    private var mContent: String? = null
    /**
     * Unscaled size; setTextSize multiplies it by the screen width factor before use.
     */
    private var mTextSize: Int = 11
    private var onFocusChangeListener: OnFocusChangeListener? = null

    private var mViewGroundScan: BorderScanRoundView? = null
    private var mLlContentLay: PxLinearLayout? = null
    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    /**
     * The children must be found before setTextSize and the listeners are applied, because those
     * steps act on the found views and do nothing while they are null.
     */
    private fun initView(attrs: AttributeSet?) {
        if (null != attrs) {
            val ta = context.obtainStyledAttributes(
                attrs,
                R.styleable.ImageAndTextRadioView
            )
            mContent = ta.getString(R.styleable.ImageAndTextRadioView_iatText)
            mImageResource = ta.getResourceId(R.styleable.ImageAndTextRadioView_iatImage, 0)
            mGravity = ta.getInteger(R.styleable.ImageAndTextRadioView_iatGravity, 1)
            mTextSize = ta.getInteger(R.styleable.ImageAndTextRadioView_iatSize, 11)

            ta.recycle()
        }
        LayoutInflater.from(context).inflate(R.layout.view_image_and_text_radio, this, true)
        mViewGroundScan = findViewById(R.id.view_ground)
        mIvImage = findViewById(R.id.iv_image)
        mTvText = findViewById(R.id.tv_text)
        mLlContentLay = findViewById(R.id.ll_content)

        // The non-null cast fails if ll_content is missing or its layout params are not
        // PxRelativeLayout.LayoutParams.
        val layParams = mLlContentLay?.layoutParams as PxRelativeLayout.LayoutParams
        // Example: iatGravity 2 gives left alignment with vertical centring, while 0, 1 or 3 all
        // give CENTER_IN_PARENT.
        if (mGravity == 2) {
            layParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            layParams.addRule(RelativeLayout.CENTER_VERTICAL)
        } else {
            layParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        // Reassigning the params makes the added rules take effect in the next layout pass.
        mLlContentLay?.layoutParams = layParams
        setImageText(mContent)
        setImageResource(mImageResource)
        setTextSize(mTextSize)
        // 设置焦点监听
        mViewGroundScan?.setOnFocusChangeListener(object : BorderScanRoundView.OnFocusChangeListener{
            // Passes each focus change of the ground view to whatever listener is held when the
            // change happens; nothing happens while none is set.
            override fun onFocus(isFocus: Boolean) {
                onFocusChangeListener?.let {
                    onFocusChangeListener?.onFocus(isFocus)
                }
            }
        })

        // 设置点击事件
        mViewGroundScan?.setOnClickListener {
            // The ground view, not this layout, is passed as the clicked view; clicks are dropped
            // while the inherited onViewClickListener is null.
            onViewClickListener?.let { listener ->
                listener.onViewClick(it)
            }
        }
    }

    interface OnFocusChangeListener {
        fun onFocus(isFocus: Boolean)
    }

    /**
     * Reports the ground view's focus, not this layout's, and gives false before that view is
     * found.
     */
    fun hasViewFocus(): Boolean = mViewGroundScan?.hasFocus()?: false

    fun requestViewFocus() {
        mViewGroundScan?.requestFocus()
    }

    /**
     * The size is set in pixels after scaling by getWidthRadio: with a factor of 1.5, 11 becomes
     * 16.5 px. A size of 0 is ignored and the current size stays.
     */
    fun setTextSize(textSize: Int) {
        if (mTvText != null && textSize != 0) {
            mTvText?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (textSize.toDouble() * mScreenManager.getWidthRadio()).toFloat()
            )
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }
}
