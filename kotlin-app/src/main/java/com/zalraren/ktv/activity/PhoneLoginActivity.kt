/*
 * Handles the first login step: the user enters a phone number on the on-screen keyboard and
 * chooses a country or area on CountryAreaActivity, which returns its label through a ReturnEvent.
 * On submit, the number is checked, and the numeric prefix is cut out of the area label. The code
 * then opens password login or requests an SMS code. When the SMS callback reports no message, the
 * code-entry screen opens with the same number and prefix.
 */
package com.zalraren.ktv.activity

import android.os.Bundle
import android.view.View

import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityPhoneLoginBinding
import com.zalraren.ktv.entity.event.ReturnEvent
import com.zalraren.ktv.ui.view.keyboard.NumberBordView
import com.zalraren.ktv.ui.view.keyboard.TVSwitchKeyBordView
import com.zalraren.ktv.ui.viewmodel.login.LoginCallBack
import com.zalraren.ktv.ui.viewmodel.login.LoginViewModel
import com.zalraren.ktv.ui.viewmodel.login.entity.LoginCameraEntity
import com.zalraren.ktv.user.TokenUserInfoEntity
import com.dorrenor.base.BaseActivity
import com.dorrenor.base.BaseConstant
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils

import kotlin.LazyThreadSafetyMode

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * @describe: 手机号登录页面
 */
class PhoneLoginActivity : BaseActivity<ActivityPhoneLoginBinding>() {

    private val mLoginModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<LoginViewModel>() }
    /**
     * Phone digits typed so far, at most 11; they are shown in tvPhone and also used as the phone
     * sent to the SMS request and passed to the next screen.
     */
    private var mStringBuilder = StringBuilder()
    /**
     * lateinit: assigned in getSubmit before any request is sent, so callSmsBack can read it;
     * reading it before the first valid submit would throw UninitializedPropertyAccessException.
     */
    private lateinit var mAreaName: String
    private val mCallBack = object : LoginCallBack {
        // An empty msg counts as success and opens the code screen with the current digits and
        // prefix; any other msg is shown as an error, and isSuccess is not consulted.
        override fun callSmsBack(info: TokenUserInfoEntity?, msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            if (!StringUtils.isEmpty(msg)) {
                setErrorText(msg)
            } else {
                PhoneCodeLoginActivity.startActivity(this@PhoneLoginActivity, mStringBuilder.toString(),mAreaName)
            }
        }

        override fun callLoginBack(info: TokenUserInfoEntity?, msg: String?, isSuccess: Boolean) {
        }

        override fun loginCameraCallBack(
            info: LoginCameraEntity?,
            msg: String?,
            isSuccess: Boolean
        ) {
        }
    }

    /**
     * Receives the area label chosen on CountryAreaActivity; the MAIN thread mode is needed
     * because it writes to a view, and delivery depends on isShouldRegisterEventBus returning
     * true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(returnEvent: ReturnEvent?) {
        if (null != returnEvent) {
            mBinding.btvAreaName.text = StringUtils.getNotNullParam(returnEvent.returnContent)
        }
    }


    override fun getLayoutId() = R.layout.activity_phone_login


    override fun initActivity(savedInstanceState: Bundle?) {
        with(mBinding) {
            btvAreaName.setOnViewClickListener {
                //选择国家和地区
                goActivity(this@PhoneLoginActivity, CountryAreaActivity::class.java)
            }
            tvKeyBoard.setOnViewSelectListener(object : TVSwitchKeyBordView.OnViewSelectListener {
                override fun onViewSelect(
                    position: Int,
                    content: String?,
                    isActivityViewFocus: Boolean,
                    type: Int
                ) {
                    when (position) {
                        NumberBordView.KEYBOARD_CLEAR -> {
                            if (mStringBuilder.isNotEmpty()) {
                                mStringBuilder.clear()
                            }
                            setNumberText()
                        }

                        NumberBordView.KEYBOARD_DELETE -> {
                            if (mStringBuilder.isNotEmpty()) {
                                mStringBuilder.deleteCharAt(mStringBuilder.lastIndex)
                            }
                            setNumberText()
                        }

                        else -> {
                            // For example, "1381234567" (10 digits) accepts one more digit; once
                            // 11 are held, further digits are dropped.
                            if (!StringUtils.isEmpty(content) && mStringBuilder.toString().length < 11) {
                                mStringBuilder.append(content)
                            }
                            setNumberText()
                        }
                    }
                }
            })

            btvPassword.setOnViewClickListener { getSubmit(true) }
            btvCode.setOnViewClickListener { getSubmit(false) }
        }
    }

    fun getSubmit(isJumpPassword: Boolean) {
        if (BaseConstant.isFastDoubleClick()) {
            return
        }
        // Empty input is rejected first and an invalid number second, and each case shows its own
        // string resource.
        if (mStringBuilder.isNotEmpty()) {
            if (BaseConstant.isPhoneNumber(mStringBuilder.toString())) {
                mAreaName = mBinding.btvAreaName.text.toString()
                // Expects a label shaped like "Name (+86)": the text between the first "+" and the
                // last ")" becomes "86". A label without "+" is used whole as the prefix.
                if (mAreaName.contains("+")) {
                    val lastIndex = mAreaName.lastIndexOf(")")
                    mAreaName =
                        mAreaName.substring(mAreaName.indexOf("+") + 1, lastIndex)
                }
                // Clears any earlier error before navigating away or sending the request.
                setErrorText("")
                if (isJumpPassword) {
                    //跳转密码登录界面
                    PasswordLoginActivity.startActivity(
                        this@PhoneLoginActivity,
                        mStringBuilder.toString(),
                        mAreaName
                    )
                } else {
                    showHttpDialog()
                    val map = ParameterUtils.getCommonParameter()
                    map["phone"] = mStringBuilder.toString()
                    map["prefix"] = mAreaName
                    var allParameter = ParameterUtils.getSignatureAllParameter(map)
                    // send_type is added after getSignatureAllParameter has run, and the map is
                    // then sent as it is.
                    allParameter["send_type"] = 4.toString()//云端验证码的类型
                    mLoginModel.sendSms(allParameter, mCallBack)
                }
            } else {
                setErrorText(getString(R.string.phone_tips_true))
            }
        } else {
            setErrorText(getString(R.string.phone_tips))
        }
    }

    fun setErrorText(msg: String?) {
        if (StringUtils.isEmpty(msg)) {
            // GONE removes the error view from the layout, unlike the INVISIBLE used on the code
            // screen.
            mBinding.viewError.visibility = View.GONE
        } else {
            mBinding.viewError.visibility = View.VISIBLE
            mBinding.viewError.setErrorText(msg)
        }
    }

    fun setNumberText() {
        // Only mirrors the buffer on screen; unlike the code screen, no request is sent from here.
        mBinding.tvPhone.text = StringUtils.getNotNullParam(mStringBuilder.toString())
    }

    override fun isShouldRegisterEventBus() = true

    override fun translucentStatusBar(): Boolean = true
}
