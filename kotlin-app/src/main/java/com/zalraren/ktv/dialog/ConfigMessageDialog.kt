/*
 * Shows a confirm and an exit button, with confirm focused first; confirm dismisses and then calls
 * the optional Callback, while exit only dismisses.
 */
package com.zalraren.ktv.dialog

import android.view.View

import androidx.fragment.app.FragmentManager

import com.zalraren.ktv.R
import com.zalraren.ktv.view.BorderTextView
import com.dorrenor.base.BaseConstant
import com.dorrenor.base.BaseDialog

class ConfigMessageDialog : BaseDialog() {

    companion object {

        private val TAG = ConfigMessageDialog::class.java.simpleName

        fun show(fm: FragmentManager?) : ConfigMessageDialog {
            val dialog = ConfigMessageDialog()
            fm?.let { dialog.show(fm, TAG) }
            return dialog
        }

    }

    private var mCallback : Callback? = null

    override fun initViews(v: View) {
        val tvConfig = v.findViewById<BorderTextView>(R.id.tv_config)
        val tvExit = v.findViewById<BorderTextView>(R.id.tv_exit)
        tvConfig?.requestFocus()
        tvConfig?.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(view: View) {
                // Clicks flagged by BaseConstant.isFastDoubleClick are dropped before dismiss or
                // the callback run.
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                dismiss()
                // The callback runs after dismiss, and only if one was set.
                mCallback?.onConfigClick()
            }
        })

        tvExit?.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(view: View) {
                // Exit skips the double-click check and the callback.
                dismiss()
            }

        })
    }

    /**
     * The callback is looked up on each click, so setting it after show still takes effect.
     */
    fun setCallback(cb : Callback?) {
        mCallback = cb
    }

    interface Callback {
        fun onConfigClick()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_config_message
    }

}
