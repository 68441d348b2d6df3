/*
 * Asks for confirmation with a confirm and an exit button: confirm dismisses and then calls the
 * optional Callback, exit only dismisses. Each button's text is white while it has focus and black
 * otherwise, and confirm starts with focus.
 */
package com.zalraren.ktv.dialog

import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.zalraren.ktv.R
import com.zalraren.ktv.view.BorderTextView
import com.dorrenor.base.BaseConstant
import com.dorrenor.base.BaseDialog

class ClearSongDialog : BaseDialog() {

    companion object {

        private val TAG = ClearSongDialog::class.java.simpleName

        fun show(fm: FragmentManager?) : ClearSongDialog {
            val dialog = ClearSongDialog()
            fm?.let { dialog.show(fm, TAG) }
            return dialog
        }

    }

    private var mCallback : Callback? = null

    override fun initViews(v: View) {
        val tvConfig = v.findViewById<BorderTextView>(R.id.tv_config)
        val tvExit = v.findViewById<BorderTextView>(R.id.tv_exit)

        tvConfig?.requestFocus()
        tvConfig?.setOnFocusChangeListener(object : BorderTextView.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                // With no attached activity there is no context for ContextCompat.getColor, so the
                // color stays as it was.
                activity?.let {
                    if (focus) {
                        tvConfig.setTextColor(ContextCompat.getColor(it, R.color.home_white))
                    } else {
                        tvConfig.setTextColor(ContextCompat.getColor(it, R.color.home_black))
                    }
                }
            }

        })

        tvExit?.setOnFocusChangeListener(object : BorderTextView.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                activity?.let {
                    if (focus) {
                        tvExit.setTextColor(ContextCompat.getColor(it, R.color.home_white))
                    } else {
                        tvExit.setTextColor(ContextCompat.getColor(it, R.color.home_black))
                    }
                }
            }

        })

        tvConfig?.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(view: View) {
                // Skips clicks that BaseConstant.isFastDoubleClick flags, so a flagged repeat
                // never reaches the callback.
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                // Dismiss comes first, then the callback; with no callback set the click only
                // dismisses.
                dismiss()
                mCallback?.onConfigClick()
            }
        })

        tvExit?.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(view: View) {
                // Exit has no double-click guard and never notifies the callback.
                dismiss()
            }

        })
    }

    /**
     * Read at click time, so it may be set before or after show.
     */
    fun setCallback(cb : Callback?) {
        mCallback = cb
    }

    interface Callback {
        fun onConfigClick()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_clear_song
    }
}
