/*
 * Shows a QR code built from the URL returned by ParameterUtils.geCameraSingUrl, drawn once during
 * construction and again on each updateData call; if no bitmap is produced, a default image is
 * shown instead.
 */
package com.zalraren.ktv.ui.view.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import com.zalraren.ktv.R
import com.zalraren.ktv.utils.QrCodeUtils
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.utils.ParameterUtils

/**
 * 微信摄像头
 */
class WeChatCameraView : BaseLinearLayout {
    private var mIvCamera: ImageView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_we_chat_camera,
                this, true)
        mIvCamera = findViewById(R.id.iv_camera)
        // Drawn during construction, so the code is present as soon as the view is inflated.
        updateData()
    }

    /**
     * 更新网址
     */
    fun updateData() {
        val shopId = ParameterUtils.geCameraSingUrl()
        // The side length is 74 scaled by mScreenManager.widthRadio, e.g. a ratio of 1.5 gives 111
        // pixels.
        val qrCodeBitmap = QrCodeUtils.createQRCode(shopId,
                (74 * mScreenManager.widthRadio).toInt())
        // Either branch replaces the image, so a failed call never leaves the code from an earlier
        // call on screen.
        if (null == qrCodeBitmap) {
            mIvCamera?.setImageResource(R.drawable.default_image_ground)
            return
        }
        mIvCamera?.setImageBitmap(qrCodeBitmap)
    }
}
