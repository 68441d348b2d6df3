/*
 * Shows a full-dialog advertisement image taken from UserProvider. The first key event closes it
 * and notifies the caller through Callback.
 */
package com.zalraren.ktv.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentManager
import com.zalraren.ktv.R
import com.zalraren.ktv.utils.GlideUtils
import com.dorrenor.base.BaseDialog
import com.dorrenor.provider.UserProvider
import com.dorrenor.rclayout.RCImageView

/**
 * 播放广告
 */
class PlayAdvertisementDialog : BaseDialog() {
    private var mCallback: Callback? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_play_advertisement
    }

    override fun initViews(v: View) {
        val ivAdvertisement = v.findViewById<RCImageView>(R.id.iv_advert)
        GlideUtils.displayImage(ivAdvertisement, UserProvider.getInstance().advertisementImage)
    }

    override fun setOnKeyListener(
        dialog: DialogInterface?,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // Runs on every call without checking keyCode or action, so one press may reach it more
        // than once. With no callback set, it only dismisses.
        mCallback?.onCloseDialog()
        dismiss()
        // The event is still passed to the base handler after dismissing.
        return super.setOnKeyListener(dialog, keyCode, event)
    }

    /**
     * 设置回调
     *
     * @param cb 回调
     */
    fun setCallback(cb: Callback?) {
        mCallback = cb
    }

    /**
     * 广告事件
     */
    interface Callback {
        /**
         * 关闭弹窗
         */
        fun onCloseDialog()
    }

    companion object {

        private val TAG = PlayAdvertisementDialog::class.java.simpleName

        /**
         * 显示广告弹窗
         *
         * @param fm 管理器
         */
        fun show(fm: FragmentManager?): PlayAdvertisementDialog {
            // With a null manager, the returned dialog is never shown.
            val dia = PlayAdvertisementDialog()
            if (null != fm) {
                dia.show(fm, TAG)
            }
            return dia
        }
    }

}
