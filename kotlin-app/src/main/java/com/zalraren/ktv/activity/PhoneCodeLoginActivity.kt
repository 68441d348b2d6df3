/*
 * Handles the second login step: it takes a phone number and area prefix from the launching intent
 * and collects a six-digit verification code from the on-screen number keyboard. Each key event
 * edits mStringBuilder and then calls setNumberText, which sends a code login as soon as six
 * digits are held. The two buttons either open password login or request a new SMS code. Both
 * network paths share mCallBack, which closes the progress dialog and shows or hides the error
 * message; a successful login stores the returned token.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityPhoneCodeLoginBinding
import com.zalraren.ktv.entity.event.ReturnEvent
import com.zalraren.ktv.ui.view.keyboard.NumberBordView
import com.zalraren.ktv.ui.view.keyboard.TVSwitchKeyBordView
import com.zalraren.ktv.ui.viewmodel.login.LoginCallBack
import com.zalraren.ktv.ui.viewmodel.login.LoginViewModel
import com.zalraren.ktv.ui.viewmodel.login.entity.LoginCameraEntity
import com.zalraren.ktv.user.TokenUserInfoEntity
import com.dorrenor.base.BaseActivity
import com.dorrenor.base.BaseConstant
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

import kotlin.LazyThreadSafetyMode

/**
 * @describe: 手机号验证码登录页面
 */
class PhoneCodeLoginActivity : BaseActivity<ActivityPhoneCodeLoginBinding>() {

    /**
     * Read from the "phone" and "phoneArea" intent extras in initActivity; either may be null, so
     * every use passes through StringUtils.getNotNullParam.
     */
    private var mPhone: String? = null
    private var mPhoneArea: String? = null
    private val mLoginViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<LoginViewModel>() }
    /**
     * Verification digits typed so far; the keyboard listener keeps it at six characters or fewer,
     * and setNumberText reads it after every change.
     */
    private var mStringBuilder = StringBuilder()
    /**
     * Shared by the sendSms and codeLogin requests; each callback closes the dialog opened before
     * its request and passes msg to setErrorText, where an empty msg hides the error view.
     */
    private val mCallBack = object : LoginCallBack {
        override fun callLoginBack(info: TokenUserInfoEntity?, msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            setErrorText(msg)
            // The token is saved whenever info is non-null, whatever isSuccess says, and is stored
            // with the bare phone number rather than the area prefix.
            if (info != null) {
                var token = StringUtils.getNotNullParam(info.token)
                UserProvider.getInstance().setLoginData(token, mPhone)
            }
        }

        override fun callSmsBack(info: TokenUserInfoEntity?, msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            setErrorText(msg)
        }

        override fun loginCameraCallBack(
            info: LoginCameraEntity?,
            msg: String?,
            isSuccess: Boolean
        ) {

        }
    }

    companion object {

        /**
         * The extra keys must match those read in initActivity; with a null context nothing is
         * started.
         */
        fun startActivity(context: Context?, phone: String?, phoneArea: String?) {
            val intent = Intent(context, PhoneCodeLoginActivity::class.java)
            intent.putExtra("phone", phone)
            intent.putExtra("phoneArea", phoneArea)
            context?.startActivity(intent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(returnEvent: ReturnEvent?) {

    }

    override fun getLayoutId() = R.layout.activity_phone_code_login

    override fun initActivity(savedInstanceState: Bundle?) {
        mPhone = intent.getStringExtra("phone")
        mPhoneArea = intent.getStringExtra("phoneArea")
        with(mBinding) {
            tvKeyBoard.setOnViewSelectListener(object : TVSwitchKeyBordView.OnViewSelectListener {
                override fun onViewSelect(
                    position: Int,
                    content: String?,
                    isActivityViewFocus: Boolean,
                    type: Int
                ) {
                    // Clear and delete are matched before the general branch, so those key
                    // positions are never appended as digits.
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
                            // Appends only while fewer than six characters are held: "12345" plus
                            // one digit becomes "123456", and any later digit is dropped, but
                            // setNumberText still runs.
                            if (!StringUtils.isEmpty(content) && mStringBuilder.toString().length < 6) {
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

    /**
     * true opens password login with the same phone and prefix; false requests a new SMS code for
     * them.
     */
    fun getSubmit(isJumpPassword: Boolean) {
        if (BaseConstant.isFastDoubleClick()) {
            return
        }
        if (isJumpPassword) {
            //密码登录界面
            PasswordLoginActivity.startActivity(
                this,
                StringUtils.getNotNullParam(mPhone),
                StringUtils.getNotNullParam(mPhoneArea)
            )
        } else {
            showHttpDialog()
            var map = ParameterUtils.getCommonParameter()
            map["phone"] = StringUtils.getNotNullParam(mPhone)
            map["prefix"] = StringUtils.getNotNullParam(mPhoneArea)
            // send_type 4 is added to the already signed map, and the whole map is then signed
            // again, so send_type is part of the second signing pass.
            var allParameter = ParameterUtils.getSignatureAllParameter(map)
            allParameter["send_type"] = 4.toString()//云端验证码的类型
            val newMap = ParameterUtils.getSignatureAllParameter(allParameter)
            mLoginViewModel.sendSms(newMap, mCallBack)
        }
    }

    fun setNumberText() {
        mBinding.viewCode.setContent(mStringBuilder.toString())
        // Runs after every keyboard event; whenever exactly six characters are held, it shows the
        // dialog and sends a code login under the key "verifcode", and the result arrives in
        // callLoginBack.
        if (mStringBuilder.toString().length == 6) {
            showHttpDialog()
            var map = ParameterUtils.getCommonParameter()
            map["phone"] = StringUtils.getNotNullParam(mPhone)
            map["prefix"] = StringUtils.getNotNullParam(mPhoneArea)
            map["verifcode"] = mStringBuilder.toString()
            val newMap = ParameterUtils.getSignatureAllParameter(map)
            mLoginViewModel.codeLogin(newMap, mCallBack)
        }
    }

    fun setErrorText(msg: String?) {
        if (StringUtils.isEmpty(msg)) {
            // INVISIBLE keeps the error view's space in the layout, so the keyboard does not shift
            // when messages appear.
            mBinding.viewError.visibility = View.INVISIBLE
        } else {
            mBinding.viewError.visibility = View.VISIBLE
            mBinding.viewError.setErrorText(msg)
        }
    }

    override fun isShouldRegisterEventBus() = true

    override fun translucentStatusBar() = true
}
