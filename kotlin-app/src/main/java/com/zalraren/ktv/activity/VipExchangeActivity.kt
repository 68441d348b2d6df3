/*
 * Screen where a user types a VIP activation code on an on-screen TV keyboard and redeems it.
 * Keyboard selections append to or trim one shared StringBuilder, which is mirrored into the
 * number field after every change. The exchange button sends that buffer to the view model with a
 * shared callback. On success the callback requests user info, and only that reply closes the
 * progress dialog and opens the success dialog. Remote-control keys are turned into keyboard
 * events so the D-pad can drive the keyboard.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityVipExchangeBinding
import com.zalraren.ktv.dialog.VipActivationCodeSuccessDialog
import com.zalraren.ktv.entity.event.NineKeyBordEvent
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.ui.view.keyboard.TVSwitchKeyBordView
import com.zalraren.ktv.ui.viewmodel.vip.VipUserExchangeCallBack
import com.zalraren.ktv.ui.viewmodel.vip.VipUserExchangeViewModel
import com.zalraren.ktv.user.TokenUserInfoEntity
import com.zalraren.ktv.utils.DateUtil
import com.zalraren.ktv.view.BorderTextView
import com.dorrenor.base.BaseActivity
import com.dorrenor.base.BaseConstant
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.StringUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class VipExchangeActivity : BaseActivity<ActivityVipExchangeBinding>() {
    companion object {
        /**
         * Launches with a plain intent; with a null context the safe call makes this do nothing.
         */
        fun startActivity(context: Context?) {
            val intent = Intent(context, VipExchangeActivity::class.java)
            context?.startActivity(intent)
        }
    }

    /**
     * 拼接号码
     */
    private var mStringBuilder: StringBuilder = StringBuilder()

    private val mVipUserExchangeViewModel: VipUserExchangeViewModel by viewModel()

    /**
     * One callback handles both replies in sequence: a successful activation calls getUserDate,
     * and the user-info reply ends the flow.
     */
    private var mVipUserExchangeCallBack: VipUserExchangeCallBack = object : VipUserExchangeCallBack {
        override fun vipActivationCodeCallBack(data: String?, msg: String?, isSuccess: Boolean) {
            if (isSuccess) {
                mBinding.viewError.hasGone()
                getUserDate()
            } else {
                // The progress dialog opened on click is closed here only on failure; on success
                // it stays up until the user-info reply.
                dismissHttpDialog()
                mBinding.viewError.hasVisibility()
                mBinding.viewError.setErrorText(msg)
            }
        }

        override fun userInfoDataCallBack(data: TokenUserInfoEntity?, msg: String?, isSuccess: Boolean) {
            // Runs whatever isSuccess is, so the success dialog appears even if the user-info
            // request fails, as long as the activity is not finishing.
            dismissHttpDialog()
            if (!isFinishActivity()) {
                showVipExchangeDialog()
            }
        }

    }

    override fun initActivity(savedInstanceState: Bundle?) {
        mBinding.tvKeyBoard.setOnViewSelectListener(object : TVSwitchKeyBordView.OnViewSelectListener {
            override fun onViewSelect(position: Int, content: String?, isActivityViewFocus: Boolean, type: Int) {
                // position 99 removes the last entered character
                if (position != 99) {
                    // The keyboard's focus flag decides whether the exchange button may take
                    // focus; see setViewFocus.
                    setViewFocus(isActivityViewFocus)
                    // Empty content leaves the buffer unchanged, but the field is still refreshed.
                    if (!StringUtils.isEmpty(content)) {
                        mStringBuilder.append(content)
                    }
                    setNumberText()
                } else {
                    // The guard keeps deleteCharAt from throwing on an empty buffer; for example
                    // "123" becomes "12" and "" stays "".
                    if (mStringBuilder.isNotEmpty()) mStringBuilder.deleteCharAt(mStringBuilder.lastIndex)
                    setNumberText()
                }
            }
        })
        // Swaps the button text color with its focus state.
        mBinding.btvVipExchange.setOnFocusChangeListener(object : BorderTextView.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                if (focus) {
                    mBinding.btvVipExchange.setTextColor(ContextCompat.getColor(this@VipExchangeActivity, R.color.vip_select_button_text))
                } else {
                    mBinding.btvVipExchange.setTextColor(ContextCompat.getColor(this@VipExchangeActivity, R.color.home_white))
                }
            }
        })
        mBinding.btvVipExchange.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(v: View) {
                // Drops clicks that BaseConstant counts as too fast, so one code is not submitted
                // twice.
                if (BaseConstant.isFastDoubleClick()) return
                showHttpDialog()
                // The whole buffer is sent as it stands, even when empty; no length check happens
                // here.
                mVipUserExchangeViewModel.activationCode(mStringBuilder.toString(), mVipUserExchangeCallBack)
            }

        })
    }

    fun setNumberText() {
        // The buffer text passes through getNotNullParam before it is shown.
        mBinding.tvNumber.setText(StringUtils.getNotNullParam(mStringBuilder.toString()))
    }

    /**
     * Inverted on purpose: while the keyboard reports that it holds focus, the button becomes
     * unfocusable, so D-pad moves stay on the keyboard.
     */
    fun setViewFocus(isFocus: Boolean) {
        if (isFocus) {
            mBinding.btvVipExchange.isFocusable = false
            mBinding.btvVipExchange.isFocusableInTouchMode = false
        } else {
            mBinding.btvVipExchange.isFocusable = true
            mBinding.btvVipExchange.isFocusableInTouchMode = true
        }
    }

    /**
     * Only Back can consume a key here, and only while the keyboard is visible. Every other listed
     * key is forwarded to the keyboard and then still passed to the superclass.
     */
    override fun onCustomKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (mBinding.tvKeyBoard.isKeyBoardVisible()) {
                    mBinding.tvKeyBoard.setNineKeyBoard(NineKeyBordEvent(7))
                    return true
                }
            }
            KeyEvent.KEYCODE_ENTER -> {
                mBinding.tvKeyBoard.setNineKeyBoard(NineKeyBordEvent(6))
            }
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                mBinding.tvKeyBoard.setNineKeyBoard(NineKeyBordEvent(6))
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                mBinding.tvKeyBoard.setNineKeyBoard(NineKeyBordEvent(1))
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                mBinding.tvKeyBoard.setNineKeyBoard(NineKeyBordEvent(3))
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Down is forwarded only on ACTION_DOWN, while the other directions are forwarded
                // for any action.
                if (event?.action == KeyEvent.ACTION_DOWN)
                    mBinding.tvKeyBoard.setNineKeyBoard(NineKeyBordEvent(4))
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                mBinding.tvKeyBoard.setNineKeyBoard(NineKeyBordEvent(2))
            }
        }
        return super.onCustomKeyDown(keyCode, event)
    }


    /**
     * 获取用户信息
     */
    fun getUserDate() {
        // Called only after a successful activation; the reply arrives in userInfoDataCallBack.
        mVipUserExchangeViewModel.userInfoData(mVipUserExchangeCallBack)
    }

    private fun showVipExchangeDialog() {
        // Reads phone and VIP date from UserProvider at this moment. The first line is the success
        // string plus the phone, and the second is the end string plus the date from
        // DateUtil.formatTime.
        val vipActivationCodeSuccessDialog = VipActivationCodeSuccessDialog.show(supportFragmentManager)
        vipActivationCodeSuccessDialog.setData(StringUtils.getStringBuilder().append(getString(R.string.vip_activation_success)).append(UserProvider.getInstance().getUserPhone()).toString(),
            StringUtils.getStringBuilder().append(getString(R.string.vip_activation_end))
                .append(DateUtil.formatTime(UserProvider.getInstance().getVipDateTime())).toString(),
            getString(R.string.vip_code_success_desc)
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_exchange
    }

    override fun translucentStatusBar(): Boolean = true

}
