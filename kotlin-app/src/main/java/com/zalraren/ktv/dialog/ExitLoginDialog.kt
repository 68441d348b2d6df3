/*
 * Asks the user to confirm logging out. The confirm button gets focus first; it ignores rapid
 * repeat taps, dismisses the dialog and then calls Callback.onExitLoginClick if one is set. The
 * other button only dismisses. show returns the dialog even when the FragmentManager is null, so
 * setCallback can be chained on it.
 */
package com.zalraren.ktv.dialog

import android.view.View

import androidx.fragment.app.FragmentManager

import com.zalraren.ktv.R
import com.zalraren.ktv.view.BorderTextView
import com.dorrenor.base.BaseConstant
import com.dorrenor.base.BaseDialog

/**
 * 退出登录确认弹窗.
 */
class ExitLoginDialog : BaseDialog() {
    companion object {
        private val TAG = ExitLoginDialog::class.java.simpleName

        fun show(fm: FragmentManager?): ExitLoginDialog {
            val exitLoginDialog = ExitLoginDialog()
            if (fm != null) {
                exitLoginDialog.show(fm, TAG)
            }
            return exitLoginDialog
        }
    }

    private var mCallback: Callback? = null

    interface Callback {
        fun onExitLoginClick()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_exit_login
    }

    override fun initViews(v: View) {
        val tvConfig = v.findViewById<BorderTextView>(R.id.tv_config)
        val tvExit = v.findViewById<BorderTextView>(R.id.tv_exit)
        tvConfig?.requestFocus()
        tvConfig?.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(v: View) {
                // Only the confirm button has this repeat-tap guard, so one burst of taps triggers
                // the callback at most once.
                if (BaseConstant.isFastDoubleClick()) return
                // The dialog is dismissed before the callback runs.
                dismiss()
                if (mCallback != null) {
                    mCallback?.onExitLoginClick()
                }
            }
        })
        tvExit?.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(v: View) {
                dismiss()
            }
        })
    }

    fun setCallback(cb: Callback?) {
        mCallback = cb
    }
}
