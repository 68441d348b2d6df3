/*
 * Shows the result of a successful activation code, with its title, VIP time and description, and
 * counts down from 5 to close itself. setData must run before the view is built, since initViews
 * copies the three strings into their views once and then starts the countdown.
 * updateCountDownTime redraws the remaining seconds and queues a one-second message to
 * DelayHandler. DelayHandler lowers mTime, calls updateCountDownTime again and dismisses once
 * mTime reaches 0. Back cancels the queued messages and dismisses at once.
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
 * 输入激活码成功  Dialog
 */

class VipActivationCodeSuccessDialog : BaseDialog() {

    companion object {
        private val TAG = VipActivationCodeSuccessDialog::class.java.simpleName

        fun show(fm: FragmentManager?): VipActivationCodeSuccessDialog {
            val dialog = VipActivationCodeSuccessDialog()
            fm?.run {
                dialog.show(fm, TAG)
            }
            return dialog
        }
        const val TIME_DELAY = 1000L
        const val INIT_TIME = 5
    }
    private var mDesc: String? = null
    private var mVipTime: String? = null
    private var mTitle: String? = null
    /**
     * Remaining seconds, set once per instance and not reset when the view is rebuilt.
     */
    private var mTime = INIT_TIME
    private var mHandler: DelayHandler? = null
    private var mTvTime: TextView? = null
    private var mTvDesc: TextView? = null
    private val BUNDLE_FRAGMENTS_KEY = "android:support:fragments"

    override fun getLayoutId(): Int {
        return R.layout.dialog_vip
    }

    override fun initViews(v: View) {
        mTvTime = v.findViewById(R.id.tv_time)
        mTvDesc = v.findViewById(R.id.tv_desc)
        v.findViewById<TextView>(R.id.tv_name)?.run {
            text = StringUtils.getNotNullParam(mTitle)
        }
        v.findViewById<TextView>(R.id.tv_vip_time)?.run {
            text = StringUtils.getNotNullParam(mVipTime)
        }
        mTvDesc?.run {
            text = StringUtils.getNotNullParam(mDesc)
        }
        updateCountDownTime()
    }

    fun setData(title: String?,vipTime: String?,desc: String?) {
        mTitle = title
        mVipTime = vipTime
        mDesc = desc
    }

    private fun updateTime() {
        mTvTime?.run {
            text = StringUtils.getStringBuilder().append(mTime.toString()).toString()
        }
    }

    private class DelayHandler(vipActivationCodeSuccessDialog: VipActivationCodeSuccessDialog) : Handler() {
        private val mBaseActivityWeakReference: WeakReference<VipActivationCodeSuccessDialog> = WeakReference(vipActivationCodeSuccessDialog)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            mBaseActivityWeakReference.let {
                it.get()?.run {
                    // Trace from 5: after each second the text shows 4, 3, 2, 1 and then 0, at
                    // which point dismiss runs about 5 seconds after initViews.
                    mTime--
                    updateCountDownTime()
                    if (mTime <= 0) {
                        dismiss()
                    }
                }
            }
        }
    }

    private fun updateCountDownTime() {
        updateTime()
        // Created on the first tick and reused; the no-argument Handler constructor binds it to
        // the looper of the calling thread, here the one that runs initViews.
        mHandler ?: run {
            mHandler = DelayHandler(this)
        }
        mHandler?.run {
            sendEmptyMessageDelayed(2, TIME_DELAY)
        }
    }

    override fun setOnKeyListener(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            // Pending ticks are removed first, so no later message lowers the count or dismisses
            // again.
            mHandler?.run {
                removeCallbacksAndMessages(null)
            }
            dismiss()
        }
        return false
    }

    override fun clearFragmentsTag(): Boolean {
        return true
    }
}
