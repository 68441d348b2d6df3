/*
 * Shows a message at the top of the screen and dismisses it TIME_DELAY milliseconds after its
 * views are built, unless auto-close is turned off. setData stores the text and flag; initViews
 * shows the text and queues a delayed message on a DelayHandler. The handler holds the dialog only
 * weakly and dismisses it only if it is still showing and mIsAutoClose is true. The Back key
 * clears queued messages and dismisses. Any dismissal notifies the Callback.
 */
package com.zalraren.ktv.dialog

import android.content.DialogInterface
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.zalraren.ktv.R
import com.dorrenor.base.BaseDialog
import com.dorrenor.utils.StringUtils
import java.lang.ref.WeakReference

class SwitchSongDialog : BaseDialog() {
    private var mTvContent: TextView? = null
    private var mCallback: Callback? = null

    private var mHandler: DelayHandler? = null
    private var mMsg: String? = null
    /**
     * When false, the delayed message still arrives but does nothing, so only Back or an outside
     * dismiss closes the dialog.
     */
    private var mIsAutoClose = true // 是否自动关闭 默认消失

    override fun setOnKeyListener(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Acts only on key down; queued messages are removed before dismissing, so the handler
        // cannot fire for a closed dialog. The key is left unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            mHandler?.removeCallbacksAndMessages(null)
            val currentDialog = dialog
            if (currentDialog != null && currentDialog.isShowing) {
                dismiss()
            }
        }
        return false
    }

    companion object {
        private val TAG: String = SwitchSongDialog::class.java.simpleName
        const val TIME_DELAY = 2000L

        fun show(fm: FragmentManager?): SwitchSongDialog? {
            // A destroyed manager yields null; a null manager yields a dialog that is never shown.
            if (fm != null && fm.isDestroyed) {
                return null
            }
            val dialog = SwitchSongDialog()
            if (fm != null) {
                dialog.show(fm, TAG)
            }
            return dialog
        }
    }

    override fun initViews(v: View?) {
        // Skips setup when the dialog is already showing, so no second timer is queued.
        if (dialog != null && dialog!!.isShowing) {
            return
        }
        mTvContent = v?.findViewById(R.id.tv_content)
        mTvContent?.text = StringUtils.getNotNullParam(mMsg)

        if (mHandler == null) {
            mHandler = DelayHandler(this)
        }
        // 延时自动关闭
        mHandler?.sendEmptyMessageDelayed(2, TIME_DELAY)
    }

    fun setData(msg: String?, isAutoClose: Boolean): SwitchSongDialog {
        this.mMsg = msg
        this.mIsAutoClose = isAutoClose
        return this
    }

    override fun onDismiss(dialog: DialogInterface) {
        mCallback?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_switch_song
    }

    override fun isShouldEventBus(): Boolean {
        return true
    }

    /**
     * The weak reference keeps queued messages from keeping the dialog reachable; a collected
     * dialog makes handleMessage do nothing.
     */
    private class DelayHandler(toastDialogUtils: SwitchSongDialog) : Handler() {
        private val mBaseActivityWeakReference: WeakReference<SwitchSongDialog>

        init {
            this.mBaseActivityWeakReference = WeakReference(toastDialogUtils)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val dialog = mBaseActivityWeakReference.get()
            if (dialog != null) {
                val currentDialog = dialog.dialog
                if (currentDialog != null && currentDialog.isShowing && dialog.mIsAutoClose) {
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Stores only the message and leaves mIsAutoClose unchanged.
     */
    fun setData(isFinishActivity: Boolean, msg: String?) {
        this.mMsg = msg
    }

    fun setCallback(cb: Callback?) {
        this.mCallback = cb
    }

    override fun getDimAmount(): Float {
        return 0.0f
    }

    override fun getGravity(): Int {
        return Gravity.TOP
    }


    interface Callback {
        fun onDismiss()
    }
}
