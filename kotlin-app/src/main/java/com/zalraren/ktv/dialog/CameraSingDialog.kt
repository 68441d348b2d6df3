/*
 * Shows a QR code built from ParameterUtils.geCameraSingUrl, sized by the screen's width ratio,
 * with a default image when generation fails. Touches outside do not cancel it, and a back-key
 * press reports to the optional Callback before the base key handling runs.
 */
package com.zalraren.ktv.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.FragmentManager

import com.zalraren.ktv.R
import com.zalraren.ktv.utils.QrCodeUtils
import com.dorrenor.base.BaseDialog
import com.dorrenor.manager.ScreenManager
import com.dorrenor.utils.ParameterUtils

import org.koin.java.KoinJavaComponent

class CameraSingDialog : BaseDialog() {

    companion object {

        private val TAG = CameraSingDialog::class.java.simpleName

        fun show(fm: FragmentManager?) : CameraSingDialog {
            val dialog = CameraSingDialog()
            dialog.isCanceledOnTouchOutside = false
            fm?.let { dialog.show(fm, TAG) }
            return dialog
        }

    }

    /**
     * Resolved lazily by Koin on first use, which happens inside initViews.
     */
    private val mScreenManager : ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)
    private var mCallback : Callback? = null

    override fun initViews(v: View) {
        val mIvCamera = v.findViewById<ImageView>(R.id.iv_camera)
        val data = ParameterUtils.geCameraSingUrl()
        val radio = mScreenManager.widthRadio

        // The size argument scales 110 by the width ratio and truncates, e.g. a ratio of 1.5 gives
        // 165.
        val bitmap = QrCodeUtils.createQRCode(
            data,
            (radio * 110).toInt()
        )
        if (bitmap == null) {
            mIvCamera?.setImageResource(R.drawable.default_image_ground)
        } else {
            mIvCamera?.setImageBitmap(bitmap)
        }
    }

    fun setCallback(cb : Callback?) {
        mCallback = cb
    }

    override fun setOnKeyListener(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Only the down event calls back, so the up event of the same press does not report a
            // second time.
            if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                mCallback?.onDialogDismiss()
            }
        }
        return super.setOnKeyListener(dialog, keyCode, event)
    }

    interface Callback {
        fun onDialogDismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_camera_sing
    }

}
