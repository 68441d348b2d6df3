/*
 * Prompts the user to renew their membership with a title, a go button and a cancel button.
 * initViews wires focus colouring and clicks for both buttons and shows the title stored by
 * setData, so setData must come first. onResume puts focus back on the go button each time the
 * dialog resumes.
 */
package com.zalraren.ktv.dialog

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.zalraren.ktv.R
import com.zalraren.ktv.activity.VipUserAccountActivity
import com.zalraren.ktv.view.BorderTextView
import com.dorrenor.base.BaseConstant
import com.dorrenor.base.BaseDialog
import com.dorrenor.utils.StringUtils

/**
 * 续费会员
 */
class RenewVipDialog : BaseDialog() {

    private var mTvTitle: TextView? = null
    private var mBtvGo: BorderTextView? = null
    private var mTitle: String? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_rennew_vip
    }

    override fun initViews(v: View) {
        mBtvGo = v.findViewById(R.id.btv_go)
        mTvTitle = v.findViewById(R.id.tv_title)
        val btvCancel = v.findViewById<BorderTextView>(R.id.btv_cancel)

        mBtvGo?.setOnFocusChangeListener(object : BorderTextView.OnFocusChangeListener {
            override fun onFocus(hasFocus: Boolean) {
                // If the dialog is no longer attached to an activity, the colour change is
                // skipped.
                val activity = activity ?: return
                // The focused button gets vip_select_color, and an unfocused one goes back to
                // home_white.
                if (hasFocus) {
                    mBtvGo?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.vip_select_color
                        )
                    )
                } else {
                    mBtvGo?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.home_white
                        )
                    )
                }
            }
        })
        btvCancel?.setOnFocusChangeListener(object : BorderTextView.OnFocusChangeListener {
            override fun onFocus(hasFocus: Boolean) {
                val activity = activity ?: return
                if (hasFocus) {
                    btvCancel?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.vip_select_color
                        )
                    )
                } else {
                    btvCancel?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.home_white
                        )
                    )
                }
            }
        })
        mBtvGo?.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(view: View) {
                // The fast double-click guard stops a repeated press from starting the account
                // screen twice.
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                // The account screen is started before the dialog is dismissed.
                VipUserAccountActivity.startActivity(activity)
                dismiss()
            }

        })
        // Cancel only dismisses and has no double-click guard.
        btvCancel?.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(view: View) {
                dismiss()
            }

        })

        // A null title shows as the text from getNotNullParam.
        mTvTitle?.text = StringUtils.getNotNullParam(mTitle)
    }

    override fun onResume() {
        super.onResume()
        // Focus is requested on every resume, not only the first, so the go button starts out
        // selected.
        mBtvGo?.requestFocus()
    }

    /**
     * 设置标题
     */
    fun setData(title: String?) {
        mTitle = title
    }

    companion object {

        private val TAG = RenewVipDialog::class.java.simpleName

        /**
         * 显示会员即将到期弹窗
         *
         * @param fm 管理器
         */
        fun show(fm: FragmentManager?): RenewVipDialog {
            val dia = RenewVipDialog()
            // A null manager returns an unshown dialog.
            if (null != fm) {
                dia.show(fm, TAG)
            }
            return dia
        }
    }
}
