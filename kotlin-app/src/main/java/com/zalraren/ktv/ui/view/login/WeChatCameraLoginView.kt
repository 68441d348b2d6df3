/*
 * Shows a login QR code inside a focusable frame, changing the frame's background as focus enters
 * or leaves. Clicks on the frame go to the onViewClickListeners inherited from BaseLinearLayout.
 * Callers supply the title and the bitmap after construction, and a null bitmap shows a failure
 * image instead.
 */
package com.zalraren.ktv.ui.view.login

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zalraren.ktv.R
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.utils.StringUtils
import com.dorrenor.view.PxRelativeLayout

class WeChatCameraLoginView : BaseLinearLayout {

    //扫码登录
    private var mTvTitle: TextView? = null //微信标题
    private var mRlLayout: PxRelativeLayout? = null //二维码父布局
    private var mIvCamera: ImageView? = null //二维码

    constructor(context: Context?) : super(context) {
        initView(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        // Inflating with attachToRoot set to true makes the layout's children children of this
        // view, so the findViewById calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.view_we_chat_login, this, true)
        mTvTitle = findViewById<TextView>(R.id.tv_title)
        mRlLayout = findViewById<PxRelativeLayout>(R.id.rl_layout)
        mIvCamera = findViewById<ImageView>(R.id.iv_camera)

        // The frame holds focus rather than the image, so the selected background marks the whole
        // code area, and requestCameraFocus relies on this listener to show it.
        mRlLayout?.setOnFocusChangeListener { view, b ->
            if (b) {
                mRlLayout?.setBackgroundResource(R.drawable.union_login_camera_select_ground)
            } else {
                mRlLayout?.setBackgroundResource(R.drawable.union_login_camera_ground)
            }
        }
        // Clicks are passed on with the frame as the view; if no listener has been registered, the
        // safe call drops the click.
        mRlLayout?.setOnClickListener { mView: View ->
            onViewClickListeners?.onViewClick(mView)
        }
    }

    fun setTitle(title: String?) {
        mTvTitle?.text = StringUtils.getNotNullParam(title)
    }

    /**
     * A null bitmap, for example when the code could not be produced, shows
     * R.drawable.ic_camera_fail rather than leaving the old image in place.
     */
    fun setCameraBitmap(bitmap: Bitmap?) {
        if (bitmap == null) {
            mIvCamera?.setImageResource(R.drawable.ic_camera_fail)
        }else {
            mIvCamera?.setImageBitmap(bitmap)
        }
    }

    /**
     * Moving focus here fires the focus listener from initView, which switches the frame to the
     * selected background.
     */
    fun requestCameraFocus(){
        mRlLayout?.requestFocus()
    }
}
