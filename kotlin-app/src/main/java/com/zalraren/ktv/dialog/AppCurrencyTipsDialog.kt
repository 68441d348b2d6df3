/*
 * Shows a title and message set by setData with a confirm and an exit button; confirm dismisses
 * and then calls the optional Callback, exit only dismisses. Each button turns its text white
 * while focused and black otherwise, and exit starts with focus. setData stores values that
 * initViews reads, so it must run before the views are built, while the callback is read at click
 * time and only needs to be set before confirm is clicked.
 */
package com.zalraren.ktv.dialog

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.zalraren.ktv.R
import com.zalraren.ktv.view.BorderTextView
import com.dorrenor.base.BaseConstant
import com.dorrenor.base.BaseDialog
import com.dorrenor.utils.StringUtils

class AppCurrencyTipsDialog : BaseDialog() {

    companion object {

        const val REQUEST_CODE = 1

        private val TAG = AppCurrencyTipsDialog::class.java.simpleName

        fun show(fm: FragmentManager?) : AppCurrencyTipsDialog {
            val dialog = AppCurrencyTipsDialog()
            fm?.let { dialog.show(fm, TAG) }
            return dialog
        }

    }

    private var mData : String? = null
    private var mTitle : String? = null
    private var mCallback : Callback? = null

    override fun initViews(v: View) {
        val tvConfig = v.findViewById<BorderTextView>(R.id.tv_config)
        val tvExit = v.findViewById<BorderTextView>(R.id.tv_exit)
        val titleView = v.findViewById<TextView>(R.id.tv_title)
        val titleDescView = v.findViewById<TextView>(R.id.tv_title_desc)

        titleView?.text = StringUtils.getNotNullParam(mTitle)
        titleDescView?.text = StringUtils.getNotNullParam(mData)

        tvExit?.requestFocus()
        tvExit?.setOnFocusChangeListener(object : BorderTextView.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                // Without an attached activity there is no context for the colors, so the text
                // color is left unchanged.
                activity?.let {
                    if (focus) {
                        tvExit.setTextColor(ContextCompat.getColor(it, R.color.home_white))
                    } else {
                        tvExit.setTextColor(ContextCompat.getColor(it, R.color.home_black))
                    }
                }
            }

        })

        tvConfig?.setOnFocusChangeListener(object : BorderTextView.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                activity?.let {
                    if (focus) {
                        tvConfig.setTextColor(ContextCompat.getColor(it, R.color.home_white))
                    } else {
                        tvConfig.setTextColor(ContextCompat.getColor(it, R.color.home_black))
                    }
                }
            }

        })

        tvConfig?.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                // Dismisses before the callback runs; with no callback set the click only
                // dismisses.
                dismiss()
                mCallback?.onConfigClick()
            }
        })

        tvExit?.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(view: View) {
                // Exit applies the same fast double-click guard as confirm before dismissing.
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                dismiss()
            }

        })
    }

    /**
     * Returns this so the call can be chained, e.g. show(fm).setData(text, title).
     */
    fun setData(data : String?, title : String?) : AppCurrencyTipsDialog {
        mData = data
        mTitle = title
        return this
    }

    fun setCallback(cb : Callback?) {
        mCallback = cb
    }

    interface Callback {
        fun onConfigClick()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_app_currency_tips
    }
}
