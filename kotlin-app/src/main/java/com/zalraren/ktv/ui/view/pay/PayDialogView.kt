/*
 * A compound payment panel that inflates view_pay_dialog and takes an optional icon, caption and
 * top background from XML attributes. It also sets up an embedded WebView for JavaScript pages and
 * routes link clicks back into it. Callers then fill in the amount, description and payment text.
 * They pick how the payment area is shown: setPayCameraImage toggles ll_image on and ll_web off,
 * while setPayCameraWebView does the reverse. The last of these calls decides which container is
 * active.
 */
package com.zalraren.ktv.ui.view.pay

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.zalraren.ktv.R
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.rclayout.RCImageView
import com.dorrenor.utils.StringUtils
import com.dorrenor.view.PxLinearLayout

class PayDialogView : BaseLinearLayout {

    private var mLlPayTop: PxLinearLayout? = null
    private var mLlPayBottom: PxLinearLayout? = null
    private var mTvPayBottom: TextView? = null
    private var mIvTopGround: RCImageView? = null
    private var mPayDialogText: String? = null
    /**
     * Icon resource read from styleable index 0; 0 means none was given, and the layout's own
     * image is kept.
     */
    private var mPayDialogResource = 0
    /**
     * Although named as a color, this holds a resource id from styleable index 2, which is set as
     * the image of iv_top_ground.
     */
    private var mPayTopGroundColor = 0
    private var mIvPayIcon: ImageView? = null
    private var mTvPayText: TextView? = null
    private var mTvImage: ImageView? = null
    private var mTvPayDesc: TextView? = null
    private var mTvPayMoney: TextView? = null
    private var mViewWeb: WebView? = null
    private var mTvPayDialogIcon: ImageView? = null
    private var mTvPayDialogText: TextView? = null
    private var mLlImage: PxLinearLayout? = null
    private var mLlWeb: PxLinearLayout? = null

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {

        if (attrs != null) {
            // The attribute reads below use raw indices into R.styleable.PayDialogView, so they
            // depend on the attribute order declared there.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PayDialogView)

            mPayDialogResource = typedArray.getResourceId(0, 0)

            mPayTopGroundColor = typedArray.getResourceId(2, 0)

            mPayDialogText = typedArray.getString(1)

            // Must come after every read, because the TypedArray can no longer be used once
            // recycled.
            typedArray.recycle()
        }

        // Attaching to this (true) makes the inflated views children of this layout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_pay_dialog, this, true)

        this.mTvPayDialogIcon = findViewById<ImageView>(R.id.iv_pay_icon)

        this.mTvPayMoney = findViewById<TextView>(R.id.tv_pay_money)

        this.mViewWeb = findViewById<WebView>(R.id.view_web)

        this.mTvPayDialogText = findViewById<TextView>(R.id.tv_pay_text)

        this.mTvPayDesc = findViewById<TextView>(R.id.tv_desc)

        this.mTvImage = findViewById<ImageView>(R.id.iv_image)

        this.mTvPayText = findViewById<TextView>(R.id.tv_pay_text)

        // Uses the same id as mTvPayDialogIcon, so the XML icon and setPayTextAndIcon act on one
        // ImageView; mTvPayText and mTvPayDialogText likewise share tv_pay_text.
        this.mIvPayIcon = findViewById<ImageView>(R.id.iv_pay_icon)

        this.mLlImage = findViewById<PxLinearLayout>(R.id.ll_image)

        this.mIvTopGround = findViewById<RCImageView>(R.id.iv_top_ground)

        this.mLlWeb = findViewById<PxLinearLayout>(R.id.ll_web)

        this.mTvPayBottom = findViewById<TextView>(R.id.tv_pay_bottom)

        this.mLlPayTop = findViewById<PxLinearLayout>(R.id.ll_pay_top)

        this.mLlPayBottom = findViewById<PxLinearLayout>(R.id.ll_pay_bottom)

        //设置背景
        if (mPayTopGroundColor != 0) {
            mIvTopGround?.setImageResource(mPayTopGroundColor)
        }

        mViewWeb?.settings?.apply {
            //禁止缩放
            setSupportZoom(false)
            //使用页面的viewport宽度
            useWideViewPort = true
            //设置webView加载的页面的模式
            loadWithOverviewMode = true
            defaultTextEncodingName = "utf-8" //设置编码
            loadsImagesAutomatically = true
            //设置js可以被执行
            javaScriptEnabled = true
        }

        mViewWeb?.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning true tells the WebView the client has handled the URL. Ordinary links
                // are reloaded into this same view, while URLs containing platformapi/startApp are
                // not loaded at all.
                if (!url.contains("platformapi/startApp")) {
                    mViewWeb?.loadUrl(url)
                }
                return true
            }
        })

        mViewWeb?.apply {
            // setInitialScale takes a percentage; a width ratio of 1.5 gives (56.0 * 1.5).toInt()
            // = 84, so the page opens at 84% and scales with screen width.
            setInitialScale((56.0 * mScreenManager.getWidthRadio()).toInt())
        }

        // Runs after inflation so the XML-supplied icon and text replace the layout defaults; 0 or
        // an empty string leaves them unchanged.
        if (mPayDialogResource != 0) {
            mTvPayDialogIcon?.setImageResource(mPayDialogResource)
        }
        if (!StringUtils.isEmpty(mPayDialogText)) {
            mTvPayDialogText?.text = mPayDialogText
        }
    }

    /**
     * Joins money and desc with no separator. An omitted desc uses the vip_pay_money string, and
     * that same string is also passed to getNotNullParam as the fallback for desc.
     */
    fun setPayMoney(money: String?, desc: String? = context.getString(R.string.vip_pay_money)) {
        this.mTvPayMoney?.apply {
            text = StringUtils.getStringBuilder().append(StringUtils.getNotNullParam(money))
                .append(StringUtils.getNotNullParam(desc, context.getString(R.string.vip_pay_money))).toString()
        }
    }

    fun setPayDesc(desc: String?) {
        this.mTvPayDesc?.text = StringUtils.getNotNullParam(desc)
    }

    /**
     * Switches the payment area to image mode and loads url into iv_image through GlideUtils.
     */
    fun setPayCameraImage(url: String?) {
        mLlWeb?.hasGone()

        mLlImage?.hasVisibility()

        GlideUtils.displayImage(mTvImage, url)
    }

    /**
     * Applies hasVisibility to tv_pay_bottom and ll_pay_top and hasGone to ll_pay_bottom; no
     * method in this class reverses it.
     */
    fun showPayPalView() {
        mTvPayBottom?.hasVisibility()

        mLlPayBottom?.hasGone()

        mLlPayTop?.hasVisibility()
    }

    /**
     * A null bitmap still switches to image mode but keeps whatever image iv_image already had.
     */
    fun setPayCameraImage(bitmap: Bitmap?) {
        mLlWeb?.hasGone()

        mLlImage?.hasVisibility()

        bitmap?.apply {
            mTvImage?.setImageBitmap(bitmap)
        }
    }

    /**
     * Counterpart of the image setters: it activates ll_web and loads url in the configured
     * WebView, whose client keeps later navigations inside it.
     */
    fun setPayCameraWebView(url: String?) {
        mLlImage?.hasGone()

        mLlWeb?.hasVisibility()

        mViewWeb?.loadUrl(url)
    }

    /**
     * A resource of 0 keeps the current icon, but the text is still replaced.
     */
    fun setPayTextAndIcon(text: String?, resource: Int) {
        if (resource != 0) {
            mIvPayIcon?.setImageResource(resource)
        }
        mTvPayText?.text = StringUtils.getNotNullParam(text)
    }

}
