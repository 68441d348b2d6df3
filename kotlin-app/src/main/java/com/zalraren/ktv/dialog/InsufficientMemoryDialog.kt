/*
 * Warns about insufficient memory and offers one config button, which closes the dialog and then
 * calls onConfigClick on the caller's callback. The button takes focus when the view is built. Its
 * text switches between white and black as it gains or loses focus.
 */
package com.zalraren.ktv.dialog

import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.zalraren.ktv.R
import com.zalraren.ktv.view.BorderTextView
import com.dorrenor.base.BaseConstant
import com.dorrenor.base.BaseDialog

class InsufficientMemoryDialog : BaseDialog() {

    companion object {
        private val TAG:String = InsufficientMemoryDialog::class.java.simpleName

        fun show(fm: FragmentManager?): InsufficientMemoryDialog {
            val ret = InsufficientMemoryDialog()
            if (fm != null) {
                ret.show(fm, TAG)
            }
            return ret
        }
    }

    private var mCallback:Callback? = null

    override fun initViews(v: View) {
        val tvConfig = v.findViewById<BorderTextView>(R.id.tv_config)
        tvConfig?.requestFocus()
        tvConfig?.setOnFocusChangeListener(object:BorderTextView.OnFocusChangeListener{
            override fun onFocus(isFocus: Boolean) {

                // Without an attached activity there is no context for the color lookup, so the
                // color change is skipped.
                activity ?:return
                if(isFocus){
                    tvConfig.setTextColor(ContextCompat.getColor(activity!!,R.color.home_white))
                }else{
                    tvConfig.setTextColor(ContextCompat.getColor(activity!!,R.color.home_black))
                }
            }

        })
        tvConfig?.setOnViewClickListener(object: BorderTextView.OnViewClickListener{
            override fun onViewClick(view: View) {
                // A repeated tap inside the fast double-click window is dropped, so the dismiss
                // and the callback are not repeated.
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                dismiss()
                mCallback?.onConfigClick()
            }
        })
    }

    fun setCallback(cb: Callback?) {
        mCallback = cb
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_insufficient_memory
    }

    interface Callback {
        fun onConfigClick()
    }
}
