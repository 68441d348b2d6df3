/*
 * Greets a newly logged-in user with their phone number and avatar from UserProvider, and closes
 * itself after a five-second countdown. The countdown handler is created only in setData, and only
 * while the dialog is not yet showing, so setData must be called before show. Otherwise
 * updateCountDownTime finds no handler, draws the start value once, and nothing ticks. Each
 * DelayHandler tick lowers mTime, redraws it and queues the next tick, and the dialog is dismissed
 * once mTime reaches zero. Pressing back clears the queued ticks before dismissing.
 */
package com.zalraren.ktv.dialog

import android.content.DialogInterface
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.zalraren.ktv.R
import com.zalraren.ktv.utils.GlideUtils
import com.dorrenor.base.BaseDialog
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.StringUtils

import java.lang.ref.WeakReference

class LoginSuccessDialog : BaseDialog() {

    companion object {
        private val TAG: String = LoginSuccessDialog::class.java.simpleName
        const val TIME_DELAY = 1000L
        const val INIT_TIME = 5

        fun show(fm: FragmentManager?): LoginSuccessDialog {
            val ret = LoginSuccessDialog()
            if (fm != null) {
                ret.show(fm, TAG)
            }
            return ret
        }
    }

    private var mTvTime: TextView? = null

    private var mTime = INIT_TIME
    private var mCallback: Callback? = null
    private var mHandler: DelayHandler? = null

    override fun initViews(v: View) {
        mTvTime = v.findViewById(R.id.tv_time)
        val tvName: TextView? = v.findViewById(R.id.tv_name)
        val ivAvatar: ImageView? = v.findViewById(R.id.iv_avatar)

        tvName?.text = StringUtils.getNotNullParam(UserProvider.getInstance().userPhone)
        GlideUtils.displayAvatar(ivAvatar, UserProvider.getInstance().userAvatar)
        updateCountDownTime()
    }

    private fun updateTime() {
        // Renders the remaining time with an "s" suffix, for example "5s" at first and "4s" after
        // one tick.
        mTvTime?.text = StringUtils.getStringBuilder()
            .append(mTime.toString())
            .append("s")
            .toString()
    }

    fun setData() {
        // Calls made while the dialog is already on screen change nothing.
        if (dialog != null && dialog!!.isShowing) {
            return
        }

        if (mHandler == null) {
            mHandler = DelayHandler(this)
        }
    }

    private fun updateCountDownTime() {
        updateTime()
        mHandler?.sendEmptyMessageDelayed(2, TIME_DELAY)
    }

    override fun setOnKeyListener(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN){
            // Clearing every pending message keeps later ticks from reaching the dismissed dialog.
            mHandler?.removeCallbacksAndMessages(null)
            dismiss()
        }
        // Returning false leaves the key event unconsumed in every case, including back.
        return false
    }

    fun setCallback(cb: Callback?) {
        mCallback = cb
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_login_success
    }

    private class DelayHandler(toastDialogUtils: LoginSuccessDialog) : Handler() {
        /**
         * Holding the dialog weakly lets it be collected while a tick is still queued; a collected
         * dialog turns the tick into a no-op.
         */
        private val mBaseActivityWeakReference: WeakReference<LoginSuccessDialog> = WeakReference(toastDialogUtils)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val dialog: LoginSuccessDialog? = mBaseActivityWeakReference.get()

            if (dialog != null) {
                dialog.mTime -= 1
                dialog.updateCountDownTime()

                if (dialog.mTime <= 0) {
                    dialog.dismiss()
                }
            }
        }
    }

    interface Callback {
        fun onClickSure()
    }
}
