/*
 * Inflates a layout holding one image and fills it with a QR code encoding the URL returned by
 * ParameterUtils.geCameraSingUrl. updateData runs once at construction and can be called again to
 * rebuild the code.
 */
package com.zalraren.ktv.ui.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import com.zalraren.ktv.R
import com.zalraren.ktv.utils.QrCodeUtils
import com.zalraren.ktv.view.base.BaseKeyBoardView
import com.dorrenor.utils.ParameterUtils

class WeChatCameraView : BaseKeyBoardView {
    private var mIvCamera: ImageView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
        initView()
    }

    private fun initView(){
        LayoutInflater.from(context).inflate(R.layout.view_search_we_chat_camera, this, true)
        mIvCamera = findViewById(R.id.iv_camera)
        updateData()
    }

    override fun updateData(){
        val geCameraSingUrl = ParameterUtils.geCameraSingUrl()
        // The QR size is 108 scaled by widthRadio, e.g. 216 pixels when widthRadio is 2;
        // mScreenManager must be non-null here or the !! throws.
        val bitmap = QrCodeUtils.createQRCode(geCameraSingUrl, (mScreenManager!!.widthRadio * 108).toInt())
        mIvCamera?.setImageBitmap(bitmap)
    }


}
