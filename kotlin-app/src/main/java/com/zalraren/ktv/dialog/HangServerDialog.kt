/*
 * Shows a VIP prompt with one button, using a title and day count that come from setData. The
 * button reports the click to the caller and closes the dialog. setData only stores the values and
 * initViews reads them, so setData must run before the view is created for the text to appear. The
 * key listener keeps focus on the button for every key except back.
 */
package com.zalraren.ktv.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.zalraren.ktv.R
import com.zalraren.ktv.view.BorderImageView
import com.dorrenor.base.BaseConstant
import com.dorrenor.base.BaseDialog
import com.dorrenor.utils.StringUtils

class HangServerDialog : BaseDialog() {

    companion object {
        private val TAG: String = HangServerDialog::class.java.simpleName

        fun show(fm: FragmentManager?): HangServerDialog {
            val ret = HangServerDialog()
            if (fm != null) {
                ret.show(fm, TAG)
            }
            return ret
        }
    }

    private var mTitle: String? = null
    private var mDays: String? = null
    private var mCallback: Callback? = null
    private var mIvVipGo: BorderImageView? = null

    override fun initViews(v: View) {
        mIvVipGo = v.findViewById(R.id.iv_vip_go)
        val tvDesc: TextView? = v.findViewById(R.id.tv_desc)
        val tvTitle: TextView? = v.findViewById(R.id.tv_title)
        tvTitle?.text = StringUtils.getNotNullParam(mTitle)
        // Builds the description from the hang_up_one string, then the day count ("0" when it is
        // null), then the hang_up_two string.
        tvDesc?.text = StringUtils.getStringBuilder()
            .append(getString(R.string.hang_up_one))
            .append(StringUtils.getNotNullParam(mDays, "0"))
            .append(getString(R.string.hang_up_two))
            .toString()
        tvDesc?.setOnClickListener {
        }

        mIvVipGo?.setOnViewClickListener(object :
            BorderImageView.OnViewClickListener {
            override fun onViewClick(view: View) {
                // Ignores a second tap within the fast double-click window, so onClickGo and
                // dismiss run once per tap burst.
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }

                mCallback?.onClickGo()
                dismiss()
            }
        })
    }

    override fun setOnKeyListener(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Any key other than back pulls focus onto the go button before the base class handles the
        // key.
        if (KeyEvent.KEYCODE_BACK != keyCode) {
            mIvVipGo?.requestFocus()
        }
        return super.setOnKeyListener(dialog, keyCode, event)
    }

    /**
     * Returns this so the call can be chained right after show or the constructor.
     */
    fun setData(title: String?, days: String?): HangServerDialog {
        mTitle = title
        mDays = days
        return this
    }

    fun setCallback(cb: Callback?) {
        mCallback = cb
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_hang_server
    }

    interface Callback {
        fun onClickGo()
    }
}
