/*
 * Shows a short message dialog with no dimming that closes itself 3000 ms after its view is set
 * up, through a Handler that holds the dialog only weakly. Callers get an instance from show and
 * call setData before the view is built, passing the message and whether Back should finish the
 * activity. initViews then fills in the text and queues the delayed dismissal. With the finish
 * flag set, a Back press cancels that pending dismissal, closes the dialog and finishes the
 * hosting activity.
 */
package com.zalraren.ktv.dialog

import android.content.DialogInterface
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.zalraren.ktv.R
import com.dorrenor.base.BaseDialog
import com.dorrenor.utils.StringUtils
import java.lang.ref.WeakReference

/**
 *生成Dialog工具类
 */

class ToastDialogUtils : BaseDialog() {
    companion object {
        private val TAG = ToastDialogUtils::class.java.simpleName
        const val TIME_DELAY = 3000L

        /**
         * Returns null only when the manager is already destroyed; with a null manager it returns
         * a dialog that is never shown.
         */
        fun show(fm: FragmentManager?): ToastDialogUtils? {
            if (fm != null && fm.isDestroyed) {
                return null
            }
            var dialog = ToastDialogUtils()
            fm?.run {
                dialog.show(fm, TAG)
            }
            return dialog
        }
    }
    private var mIsFinishActivity = false
    private var mMsg: String? = null
    private var mTvContent: TextView? = null

    override fun isShouldEventBus(): Boolean {
        return true
    }
    private var mHandler: DelayHandler? = null

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_toast
    }

    override fun initViews(v: View?) {
        mTvContent = v?.findViewById(R.id.tv_content)
        mTvContent?.text = StringUtils.getNotNullParam(mMsg,getString(R.string.dialog_toast_exit))
        // If the dialog is already showing, this call queues no timer.
        if (getDialog() != null && getDialog()!!.isShowing) {
            return
        }
        // The handler is created once per instance and reused; message code 2 is only a marker,
        // because handleMessage dismisses on any message.
        mHandler ?: run {
            mHandler = DelayHandler(this)
        }
        mHandler?.run {
            sendEmptyMessageDelayed(2, TIME_DELAY)
        }
    }

    private class DelayHandler(toastDialogUtils: ToastDialogUtils) : Handler() {
        private val mBaseActivityWeakReference: WeakReference<ToastDialogUtils> = WeakReference(toastDialogUtils)
        /**
         * The weak reference lets a dialog that has been collected be skipped, and the showing
         * check avoids dismissing one that is already closed.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            mBaseActivityWeakReference.let {
                it.get()?.run {
                    if (getDialog() != null && getDialog()!!.isShowing) {
                        dismiss()
                    }
                }
            }
        }
    }

    fun setData(isFinishActivity: Boolean) {
        mIsFinishActivity = isFinishActivity
    }

    fun setData(msg: String?) {
        mMsg = msg
    }

    fun setData(isFinishActivity: Boolean,msg: String?) {
        mIsFinishActivity = isFinishActivity
        mMsg = msg
    }

    override fun setOnKeyListener(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key-down of Back acts, so the matching key-up does not repeat it; without the
        // finish flag, Back does nothing here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            if (mIsFinishActivity) {
                mHandler?.run {
                    removeCallbacksAndMessages(null)
                }
                getDialog()?.run {
                    if (isShowing) {
                        this@ToastDialogUtils.dismiss()
                    }
                }
                getActivity()?.finish()
            }
        }
        return false
    }
}
