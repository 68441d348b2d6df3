/*
 * A password login screen for a TV remote. It reads the phone number and area prefix from launch
 * extras. Characters picked on the on-screen keyboard view build up a password buffer, and that
 * buffer is copied into the password text view. D-pad and Enter/Back keys are turned into
 * NineKeyBordEvent calls that drive the keyboard. The login button sends the phone, the prefix and
 * an MD5 hash of the typed text through LoginViewModel. mCallBack then either stores the login
 * data and opens UserInfoActivity, or shows the server message.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityPasswordLoginBinding
import com.zalraren.ktv.entity.event.NineKeyBordEvent
import com.zalraren.ktv.ui.view.keyboard.NineCaseKeyBordView
import com.zalraren.ktv.ui.view.keyboard.TVSwitchKeyBordView
import com.zalraren.ktv.ui.viewmodel.login.LoginViewModel
import com.zalraren.ktv.user.TokenUserInfoEntity
import com.dorrenor.base.BaseActivity
import com.dorrenor.base.BaseConstant
import com.dorrenor.interfaces.HttpCallBack
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.MD5
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 密码登录页面
 */
class PasswordLoginActivity : BaseActivity<ActivityPasswordLoginBinding>() {

    companion object {
        /**
         * @param context 上下文
         * @param phone 手机号
         */
        fun startActivity(context: Context?, phone: String?, phoneArea: String?) {
            // The extra keys "phone" and "phoneArea" must match the keys read in initActivity, so
            // rename both together. A null context means nothing is launched.
            val intent = Intent(context, PasswordLoginActivity::class.java)
            intent.putExtra("phone", phone)
            intent.putExtra("phoneArea", phoneArea)
            context?.startActivity(intent)
        }
    }

    internal var mPhone: String? = null
    internal val mLoginViewModel: LoginViewModel by viewModel()
    /**
     * This buffer holds the typed password. tvPassword only gets its text from here through
     * setNumberText, so the view mirrors the buffer after every keyboard event.
     */
    private var mStringBuilder = StringBuilder()

    override fun getLayoutId(): Int = R.layout.activity_password_login

    override fun initActivity(savedInstanceState: Bundle?) {
        val mBinding = mBinding
        val phone = intent.getStringExtra("phone")
        val phoneArea = intent.getStringExtra("phoneArea")
        mPhone = phone
        mBinding.tvPhone.text = StringUtils.getStringBuilder().append("手机号：").append(phone)

        mBinding.viewTvKeyBoard.setOnViewSelectListener(object : TVSwitchKeyBordView.OnViewSelectListener {
            override fun onViewSelect(position: Int, content: String?, isActivityViewFocus: Boolean, keyBoardType: Int) {
                // 99 为删除键
                if (position == NineCaseKeyBordView.KEYBOARD_DELETE) {
                    // This guard makes Delete on an empty buffer do nothing, instead of calling
                    // deleteCharAt(-1), which would throw.
                    if (mStringBuilder.isNotEmpty()) {
                        mStringBuilder.deleteCharAt(mStringBuilder.lastIndex)
                    }
                    setNumberText()
                } else {
                    // Focus is updated before the character is added. When the keyboard reports
                    // that it holds activity focus, the login button is made unfocusable.
                    setViewFocus(isActivityViewFocus)
                    // Empty or null content leaves the buffer as it is, but the text view is still
                    // refreshed below.
                    if (!StringUtils.isEmpty(content)) {
                        mStringBuilder.append(content)
                    }
                    setNumberText()
                }
            }
        })

        mBinding.btvLogin.setOnViewClickListener {
            // Repeated presses within the debounce window are dropped, so only one login request
            // starts per burst of clicks.
            if (BaseConstant.isFastDoubleClick()) {
                return@setOnViewClickListener
            }
            // The check uses the displayed text, which matches mStringBuilder because only
            // setNumberText writes it.
            if (StringUtils.isEmpty(mBinding.tvPassword.text)) {
                setErrorText(getString(R.string.please_input_password))
            } else {
                showHttpDialog()
                val map = ParameterUtils.getCommonParameter()
                map["phone"] = StringUtils.getNotNullParam(mPhone, "")
                // phoneArea is the local read in initActivity and is captured by this lambda; a
                // null prefix is sent as an empty string.
                map["prefix"] = StringUtils.getNotNullParam(phoneArea, "")
                // The request map holds only the MD5 hash of the typed text, not the text itself.
                map["password"] = MD5.md5String(mBinding.tvPassword.text.toString())
                // The parameters are signed after every field is set, so any field added later
                // must go in before this call. The result goes to mCallBack, which closes the
                // dialog opened above.
                mLoginViewModel.passwordLogin(ParameterUtils.getSignatureAllParameter(map), mCallBack)
            }
        }
    }

    /**
     * 显示错误信息
     * @param msg
     */
    fun setErrorText(msg: String?) {
        if (StringUtils.isEmpty(msg)) {
            // INVISIBLE hides the error but keeps its layout space, so the screen does not shift
            // when an error appears or clears.
            mBinding.viewError.visibility = View.INVISIBLE
        } else {
            mBinding.viewError.visibility = View.VISIBLE
            mBinding.viewError.setErrorText(msg)
        }
    }

    /**
     * 设置用户输入的数字
     */
    fun setNumberText() {
        mBinding.tvPassword.text = StringUtils.getNotNullParam(mStringBuilder.toString())
    }

    /**
     * 拦截用户输入按键
     * @param keyCode 按键类型
     * @param event 按键事件
     * @return 返回true后不再处理后续事件 false 继续处理后续事件
     */
    override fun onCustomKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                mBinding.viewTvKeyBoard.setNineKeyBoard(NineKeyBordEvent(2))
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Only Down is filtered by ACTION_DOWN; the other directions are forwarded for any
                // action in the event.
                if (event?.action == KeyEvent.ACTION_DOWN) {
                    mBinding.viewTvKeyBoard.setNineKeyBoard(NineKeyBordEvent(4))
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                mBinding.viewTvKeyBoard.setNineKeyBoard(NineKeyBordEvent(1))
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                mBinding.viewTvKeyBoard.setNineKeyBoard(NineKeyBordEvent(3))
            }
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // Center and Enter both send KEYBOARD_CONFIG, so either key confirms the
                // highlighted keyboard cell.
                mBinding.viewTvKeyBoard.setNineKeyBoard(NineKeyBordEvent(NineCaseKeyBordView.KEYBOARD_CONFIG))
            }
            KeyEvent.KEYCODE_ENTER -> {
                mBinding.viewTvKeyBoard.setNineKeyBoard(NineKeyBordEvent(NineCaseKeyBordView.KEYBOARD_CONFIG))
            }
            KeyEvent.KEYCODE_BACK -> {
                // Back is consumed only while the keyboard is visible and only closes it.
                // Otherwise it falls through to the base class handling.
                if (mBinding.viewTvKeyBoard.isKeyBoardVisible()) {
                    mBinding.viewTvKeyBoard.setNineKeyBoard(NineKeyBordEvent(NineCaseKeyBordView.KEYBOARD_BACK))
                    return true
                }
            }
        }
        return super.onCustomKeyDown(keyCode, event)
    }

    fun setViewFocus(isFocus: Boolean) {
        // isFocus true makes the login button unfocusable; false makes it focusable again, both
        // normally and in touch mode.
        if (isFocus) {
            mBinding.btvLogin.isFocusable = false
            mBinding.btvLogin.isFocusableInTouchMode = false
        } else {
            mBinding.btvLogin.isFocusable = true
            mBinding.btvLogin.isFocusableInTouchMode = true
        }
    }

    internal var mCallBack: HttpCallBack<TokenUserInfoEntity> = object :
        HttpCallBack<TokenUserInfoEntity> {
        override fun callBack(info: TokenUserInfoEntity?, msg: String?, isSuccess: Boolean) {
            // The progress dialog is closed first, whatever the outcome.
            dismissHttpDialog()
            if (isSuccess) {
                // A successful result with null info still opens the next screen, but no token or
                // profile data is stored.
                if (info != null) {
                    UserProvider.getInstance().setLoginData(
                        StringUtils.getNotNullParam(info.token),
                        mPhone,
                        info.headurl,
                        info.vip_status,
                        info.expired_at
                    )
                }
                UserInfoActivity.startActivity(this@PasswordLoginActivity, true)
            } else {
                // On failure the server message is shown; an empty message hides the error view
                // instead.
                setErrorText(msg)
            }
        }
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }
}
