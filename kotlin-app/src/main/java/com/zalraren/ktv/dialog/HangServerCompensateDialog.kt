/*
 * Shows a compensation notice with the VIP expiry date pushed forward by a number of days, and
 * closes itself after a short countdown. setData has to run before the view is built, because
 * initViews reads mDays only once to format the date. initViews then starts the countdown through
 * DelayHandler. Each delayed message lowers mTime, redraws the number and schedules the next
 * message, and the dialog is dismissed once mTime reaches zero.
 */
package com.zalraren.ktv.dialog

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.zalraren.ktv.R
import com.zalraren.ktv.utils.DateUtil
import com.dorrenor.base.BaseDialog
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.StringUtils

import java.lang.ref.WeakReference

class HangServerCompensateDialog : BaseDialog() {

    companion object {
        private val TAG: String = HangServerCompensateDialog::class.java.simpleName
        const val TIME_DELAY = 1000L
        const val INIT_TIME = 3

        /**
         * Returns the new dialog even when fm is null, but in that case it is never shown.
         */
        fun show(fm: FragmentManager?): HangServerCompensateDialog {
            val ret = HangServerCompensateDialog()
            if (fm != null) {
                ret.show(fm, TAG)
            }
            return ret
        }
    }

    private var mTvTime: TextView? = null
    private var mTvDate: TextView? = null

    private var mDays = 0
    private var mTime = INIT_TIME
    private var mCallback: Callback? = null
    private var mHandler: DelayHandler? = null

    override fun initViews(v: View) {
        mTvTime = v.findViewById(R.id.tv_time)
        mTvDate = v.findViewById(R.id.tv_date)

        if (mTvDate != null) {
            // Each day adds 24 * 60 * 60 = 86400 to vipDateTime, so mDays = 2 adds 172800 before
            // formatting.
            mTvDate!!.text = StringUtils.getNotNullParam(DateUtil.formatTime(
                UserProvider.getInstance().vipDateTime + mDays * 24 * 60 * 60))
        }
        updateCountDownTime()
    }

    fun setData(days: String?) {
        // Blank or non-numeric input leaves mDays at its previous value, which is 0 unless an
        // earlier call set it.
        if (!StringUtils.isEmpty(days) && StringUtils.isInteger(days)) {
            mDays = days?.toInt() ?: 0
        }
    }

    fun setCallback(cb: Callback?) {
        mCallback = cb
    }

    private fun updateTime() {
        if (mTvTime != null) {
            mTvTime!!.text = mTime.toString()
        }
    }

    private fun updateCountDownTime() {
        updateTime()
        if (mHandler == null) {
            mHandler = DelayHandler(this)
        }
        mHandler?.sendEmptyMessageDelayed(2, TIME_DELAY)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_hang_server_compensate
    }

    interface Callback {
        fun onClickGo()
    }

    private class DelayHandler(hangServerCompensateDialog: HangServerCompensateDialog) : Handler() {
        /**
         * Holding the dialog weakly lets it be collected while a delayed message is still queued;
         * a collected dialog turns the tick into a no-op.
         */
        private val mBaseActivityWeakReference: WeakReference<HangServerCompensateDialog> = WeakReference(hangServerCompensateDialog)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val dialog: HangServerCompensateDialog? = mBaseActivityWeakReference.get()

            if (dialog != null) {
                // Starting from INIT_TIME = 3, the ticks show 2, 1 and then 0, and at 0 the dialog
                // is dismissed, about three seconds after it opened.
                dialog.mTime -= 1
                dialog.updateCountDownTime()

                if (dialog.mTime <= 0) {
                    dialog.dismiss()
                }
            }
        }
    }
}
