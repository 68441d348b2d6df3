/*
 * Asks the user to accept an agreement: the confirm and exit buttons both dismiss, while the
 * agreement row opens AgreementActivity. mIsClickAgreement records that the row launched that
 * activity, and onResume uses it to put focus back on the row when the dialog resumes after
 * returning from it.
 */
package com.zalraren.ktv.dialog

import android.view.View

import androidx.fragment.app.FragmentManager

import com.zalraren.ktv.R
import com.zalraren.ktv.activity.AgreementActivity
import com.zalraren.ktv.view.BorderScanRcRelativeLayout
import com.zalraren.ktv.view.BorderTextView
import com.dorrenor.base.BaseConstant
import com.dorrenor.base.BaseDialog

class AgreementDialog : BaseDialog() {

    companion object {

        private val TAG = AgreementDialog::class.java.simpleName

        fun show(fm: FragmentManager?) : AgreementDialog {
            val dialog = AgreementDialog()
            fm?.let { dialog.show(fm, TAG) }
            return dialog
        }

    }

    /**
     * True only between a row click and the next button click; both buttons reset it before
     * dismissing.
     */
    private var mIsClickAgreement = false
    private var mRlAgreement: BorderScanRcRelativeLayout? = null

    override fun initViews(v: View) {
        val tvConfig = v.findViewById<BorderTextView>(R.id.tv_config)
        val tvExit = v.findViewById<BorderTextView>(R.id.tv_exit)
        mRlAgreement = v.findViewById(R.id.rl_agreement)
        tvConfig?.requestFocus()
        tvConfig?.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(view: View) {
                // Drops clicks that BaseConstant.isFastDoubleClick flags as too fast.
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                mIsClickAgreement = false
                dismiss()
            }

        })

        tvExit?.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(view: View) {
                mIsClickAgreement = false
                dismiss()
            }

        })

        mRlAgreement?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                // Set before launching so the flag is already true when onResume runs on the way
                // back.
                mIsClickAgreement = true
                AgreementActivity.startActivity(activity)
            }

        })
    }



    override fun onResume() {
        super.onResume()
        if (mIsClickAgreement) {
            mRlAgreement?.requestFocus()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_agreement
    }

}
