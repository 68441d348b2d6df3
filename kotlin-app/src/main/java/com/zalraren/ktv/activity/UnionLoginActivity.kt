/*
 * Shows a TV login screen with three focusable tabs that switch the content panel between a QR
 * code and a phone/SMS form. The focus listeners record the active tab in mCurrentPosition.
 * setLoginCamera, the QR click handler and onCustomKeyDown all read it to decide what to draw and
 * where remote arrow keys go. The phone QR URL is fetched through LoginViewModel and cached in
 * mPhoneCameraUrl. Form submits go through getSubmit, and every network reply returns to the
 * shared mCallBack. A "login_success" WebSocket event delivered over EventBus can also finish
 * login by storing the token and opening UserInfoActivity.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.zalraren.ktv.R
import com.zalraren.ktv.base.BaseSocketActivity
import com.zalraren.ktv.base.Constant
import com.zalraren.ktv.databinding.ActivityUnionLoginBinding
import com.zalraren.ktv.dialog.AgreementDialog
import com.zalraren.ktv.entity.event.ReturnEvent
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.ui.view.keyboard.TVSwitchKeyBordView
import com.zalraren.ktv.ui.view.login.LoginPhoneView
import com.zalraren.ktv.ui.viewmodel.login.LoginCallBack
import com.zalraren.ktv.ui.viewmodel.login.LoginViewModel
import com.zalraren.ktv.ui.viewmodel.login.entity.LoginCameraEntity
import com.zalraren.ktv.user.TokenUserInfoEntity
import com.zalraren.ktv.utils.QrCodeUtils
import com.zalraren.ktv.view.BorderScanRcRelativeLayout
import com.zalraren.ktv.view.BorderTextView
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.base.BaseConstant
import com.dorrenor.event.WebSocketDataEvent
import com.dorrenor.manager.ScreenManager
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import com.dorrenor.utils.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

class UnionLoginActivity : BaseSocketActivity<ActivityUnionLoginBinding>() {

    /**
     * Resolved lazily by Koin on first access, so it is only created once initActivity starts
     * using it.
     */
    private val mLoginViewModel by viewModel<LoginViewModel>()

    /**
     * Only supplies the height ratio that scales the QR bitmap size in setLoginCamera.
     */
    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)

    private var mAreaName: String? = null
    /**
     * Set by getSubmit so the later SMS and login callbacks can show and store the number that was
     * actually submitted.
     */
    private var mPhone: String? = null
    /**
     * Cache of the phone-login QR URL; an empty value means requestPhoneCamera must ask the server
     * again, and a non-empty one also makes a right key press on the QR tabs get consumed.
     */
    private var mPhoneCameraUrl: String? = null

    override fun initActivity(savedInstanceState: Bundle?) {
        mBinding.apply {
            // When Constant.isMLXYPrivate() is true, the title image and contact text are
            // replaced, and the description and recommendation views swap visibility.
            if (Constant.isMLXYPrivate()) {
                ivTitle.setImageResource(R.mipmap.login_mlxy_title)
                tvPhoneContact.text = StringUtils.getNotNullParam(getString(R.string.login_mlxy_phone))
                tvLoginDesc.hasGone()
                tvRecommend.hasVisibility()
            } else {
                tvLoginDesc.hasVisibility()
                tvRecommend.hasGone()
            }

            rlWeChat.run {
                requestFocus() // 请求焦点
                setOnFocusChangeListener(object :
                    BorderScanRcRelativeLayout.OnFocusChangeListener {

                    // Each tab's focus handler shows its panel, dims the other two tabs and
                    // records itself in mCurrentPosition. Losing focus instead gives the tab the
                    // select background, so the last tab stays highlighted while focus moves into
                    // the content panel.
                    override fun onFocus(focus: Boolean) {
                        if (focus) {
                            viewPhoneLogin.hasGone()
                            viewCameraLogin.hasVisibility()
                            viewCameraLogin.setTitle(getString(R.string.union_login_seven))
                            rlPhoneLogin.setBackgroundResource(R.drawable.union_login_un_select_ground)
                            rlPhoneInput.setBackgroundResource(R.drawable.union_login_un_select_ground)
                            mCurrentPosition = SELECT_WE_CHAT
                            setLoginCamera()
                            ivArrowOne.hasVisibility()
                        } else {
                            rlWeChat.setBackgroundResource(R.drawable.union_login_select_ground)
                            ivArrowOne.hasGone()
                        }
                    }
                })
            }

            rlPhoneLogin.setOnFocusChangeListener(object :
                BorderScanRcRelativeLayout.OnFocusChangeListener {

                override fun onFocus(focus: Boolean) {
                    if (focus) {
                        viewPhoneLogin.hasGone()
                        viewCameraLogin.hasVisibility()
                        viewCameraLogin.setTitle(getString(R.string.union_login_eight))
                        rlWeChat.setBackgroundResource(R.drawable.union_login_un_select_ground)
                        rlPhoneInput.setBackgroundResource(R.drawable.union_login_un_select_ground)
                        mCurrentPosition = SELECT_PHONE_LOGIN
                        ivArrowTwo.hasVisibility()
                        // The cached URL is reused if present, so switching back and forth between
                        // tabs does not repeat the request.
                        requestPhoneCamera()
                    } else {
                        rlPhoneLogin.setBackgroundResource(R.drawable.union_login_select_ground)
                        ivArrowTwo.hasGone()
                    }
                }
            })

            rlPhoneInput.setOnFocusChangeListener(object :
                BorderScanRcRelativeLayout.OnFocusChangeListener {

                override fun onFocus(focus: Boolean) {
                    if (focus) {
                        viewPhoneLogin.hasVisibility()
                        viewCameraLogin.hasGone()
                        rlWeChat.setBackgroundResource(R.drawable.union_login_un_select_ground)
                        rlPhoneLogin.setBackgroundResource(R.drawable.union_login_un_select_ground)
                        mCurrentPosition = SELECT_PHONE_INPUT
                        ivArrowThree.hasVisibility()
                    } else {
                        rlPhoneInput.setBackgroundResource(R.drawable.union_login_select_ground)
                        ivArrowThree.hasGone()
                    }
                }
            })

            rlWeChat.setOnClickListener {

            }

            rlPhoneLogin.setOnClickListener {

            }

            rlPhoneInput.setOnClickListener {

            }

            viewCameraLogin.setOnViewClickListener(object : BaseLinearLayout.OnViewClickListener {

                override fun onViewClick(view: View) {

                    // Repeated presses within the double-click window are dropped, so a retry is
                    // not sent twice while one is pending.
                    if (BaseConstant.isFastDoubleClick()) {
                        return
                    }

                    /*获取二维码url*/
                    if (mCurrentPosition == SELECT_PHONE_LOGIN &&
                        StringUtils.isEmpty(mPhoneCameraUrl)
                    ) {
                        // Clicking the QR panel is the retry path when the earlier fetch left
                        // mPhoneCameraUrl empty; the dialog is dismissed in loginCameraCallBack.
                        showHttpDialog()
                        mLoginViewModel.loginCamera(mCallBack)
                    }
                }
            })

            tvLookAgreement.setOnViewClickListener(object : BorderTextView.OnViewClickListener {

                override fun onViewClick(view: View) {
                    if (BaseConstant.isFastDoubleClick() ||
                        isFinishActivity()
                    ) {
                        return
                    }

                    /*用户协议*/
                    AgreementDialog.show(supportFragmentManager)
                }
            })

            // 联系客服
            tvContact.setOnViewClickListener(object : BorderTextView.OnViewClickListener {

                override fun onViewClick(view: View) {
                    if (BaseConstant.isFastDoubleClick()) {
                        return
                    }

                    ServiceCameraActivity.startActivity(this@UnionLoginActivity, 1)
                }
            })

            // 接口回调
            viewPhoneLogin.onViewLoginResultListener = object : LoginPhoneView.OnViewLoginResultListener {

                override fun onViewLoginResult(isCodeLogin: Boolean, phone: String?, smsCode: String?, areaName: String?) {
                    getSubmit(isCodeLogin, phone, smsCode, areaName)
                }
            }

            // The keyboard reports whether its focus sits on the left boundary; onCustomKeyDown
            // only lets a left press leave the form when this flag is set.
            viewPhoneLogin.setOnViewBoundaryListener(object : LoginPhoneView.OnViewBoundaryListener {

                override fun onViewBoundary(boundaryType: Int) {
                    // 11:左边界
                    mIsLeftBoundary = boundaryType == TVSwitchKeyBordView.LEFT_BOUNDARY
                }
            })

            // Draws the SELECT_WE_CHAT code immediately and prefetches the phone URL, so the
            // SELECT_PHONE_LOGIN tab can draw without waiting once it gains focus.
            setLoginCamera()

            requestPhoneCamera()
        }
    }

    /**
     * 4:电视摇控返回键
     * 21:电视左方向键
     * 22:电视右方向键
     */
    override fun onCustomKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 遥控器向左、返回键
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // For the two QR tabs, a left press moves focus back to that tab. The press is not
            // consumed and still reaches super at the end of the method.
            when (mCurrentPosition) {

                SELECT_WE_CHAT -> {
                    mBinding.rlWeChat.requestFocus()
                }

                SELECT_PHONE_LOGIN -> {
                    mBinding.rlPhoneLogin.requestFocus()
                }

                SELECT_PHONE_INPUT -> {
                    // On the form tab, focus returns to rlPhoneInput only when the keyboard is at
                    // its left edge and neither bottom link has focus; otherwise the base class
                    // moves focus normally.
                    if (!mIsLeftBoundary ||
                        mBinding.tvContact.hasFocus() ||
                        mBinding.tvLookAgreement.hasFocus()) {
                        return super.onCustomKeyDown(keyCode, event)
                    }

                    mBinding.rlPhoneInput.requestFocus()
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the phone-number page, back is left to the base class. On the code page it
            // switches the form back to number entry and consumes the key.
            if (mBinding.viewPhoneLogin.isPhoneLoginPage()) {
                return super.onCustomKeyDown(keyCode, event)
            } else {
                mBinding.viewPhoneLogin.setCodeLogin(false)
                return true
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mCurrentPosition != SELECT_PHONE_INPUT) {
            // With a QR URL cached, a right press on the QR tabs is swallowed. With none, focus
            // can move right onto viewCameraLogin, whose click retries the fetch.
            if (!StringUtils.isEmpty(mPhoneCameraUrl)) {
                return true
            }
        }
        return super.onCustomKeyDown(keyCode, event)
    }

    /**
     * Delivered on the main thread, which the view and activity calls need; registration comes
     * from isShouldRegisterEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(webSocketDataEvent: WebSocketDataEvent?) {
        webSocketDataEvent?.run {

            if (this.event.equals("logout")) {
                ToastUtils.showToast(getString(R.string.login_out))
                UserProvider.getInstance().exitLogin()
            } else if (this.event.equals("login_success")) {
                // A server-pushed login only stores the token, whereas callLoginBack also stores
                // phone, avatar and VIP fields.
                val instance = UserProvider.getInstance()
                instance.setUserToken(StringUtils.getNotNullParam(this.token))
                UserInfoActivity.startActivity(this@UnionLoginActivity, true)
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(returnEvent: ReturnEvent?) {
        returnEvent?.run {

            // ReturnEvent carries the area chosen elsewhere; a null returnContent is turned into a
            // non-null value by getNotNullParam before it reaches the form.
            mBinding.viewPhoneLogin.setAreaName(StringUtils.getNotNullParam(this.returnContent))
        }
    }

    /**
     * 手机号输入框是否已到左边界
     */
    private var mIsLeftBoundary = false

    /**
     * Holds one of SELECT_WE_CHAT, SELECT_PHONE_LOGIN or SELECT_PHONE_INPUT and is written only by
     * the three tab focus handlers.
     */
    var mCurrentPosition: Int = SELECT_WE_CHAT

    /**
     * 登录回调
     */
    private var mCallBack = object : LoginCallBack {

        // 手机号登录二维码
        override fun loginCameraCallBack(info: LoginCameraEntity?, msg: String?, isSuccess: Boolean) {
            // The dialog is dismissed even for fetches started by requestPhoneCamera, which never
            // showed it.
            dismissHttpDialog()

            if (!isSuccess) {
                // On failure the QR is redrawn from the URL still cached, before the assignment
                // below replaces it.
                ToastUtils.showToast(msg)
                setLoginCamera()
            }

            // The URL is stored whatever isSuccess was, so a failed request can overwrite the
            // cached value. On success the QR for the current tab is redrawn at once.
            mPhoneCameraUrl = ParameterUtils.getPhoneCameraUrl(info?.qrcode)
            if (isSuccess) {
                setLoginCamera()
            }
        }

        override fun callSmsBack(info: TokenUserInfoEntity?, msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            if (isSuccess) {
                mBinding.tvPhoneDesc.hasVisibility()
                // The confirmation text uses mPhone from the getSubmit call that started this
                // request, then the form moves to code entry and starts its resend countdown.
                mBinding.tvPhoneDesc.text = StringUtils.getStringBuilder()
                    .append(getString(R.string.send_sms_code_go))
                    .append(StringUtils.getNotNullParam(mPhone)).toString()
                mBinding.viewPhoneLogin.setCodeLogin(true)
                mBinding.viewPhoneLogin.startCodeCountDownTime()
            } else {
                mBinding.viewPhoneLogin.setErrorText(msg)
            }
        }

        // 验证码登录
        override fun callLoginBack(info: TokenUserInfoEntity?, msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()

            // Login data is stored whenever the response carries info, before isSuccess is
            // checked; the error branch therefore does not clear anything stored here.
            info?.run {
                UserProvider.getInstance().setLoginData(StringUtils.getNotNullParam(this.token), mPhone,
                    this.headurl, this.vip_status, this.expired_at)
            }

            if (isSuccess) {
                UserInfoActivity.startActivity(this@UnionLoginActivity, true)
                finish()
            } else {
                mBinding.viewPhoneLogin.setErrorText(msg)
            }
        }
    }

    // 登录、验证码获取
    fun getSubmit(isCodeLogin: Boolean, phone: String?, smsCode: String?, areaName: String?) {

        // Both branches reply through mCallBack, whose handlers dismiss this dialog.
        showHttpDialog()

        mPhone = phone
        mAreaName = areaName

        val parameter = ParameterUtils.getCommonParameter()

        // isCodeLogin true signs phone, prefix and verifcode for codeLogin; false signs phone and
        // prefix for sendSms.
        isCodeLogin.run {

            if (this) {
                // 验证码登录
                parameter["phone"] = StringUtils.getNotNullParam(mPhone)
                parameter["prefix"] = StringUtils.getNotNullParam(areaName)
                parameter["verifcode"] = StringUtils.getNotNullParam(smsCode)

                mLoginViewModel.codeLogin(ParameterUtils.getSignatureAllParameter(parameter), mCallBack)
            } else {
                // 获取验证码
                parameter["phone"] = phone ?: ""
                parameter["prefix"] = areaName ?: ""

                val sendSmsMap = ParameterUtils.getSignatureAllParameter(parameter)

                // send_type is added to the map returned by signing, so it is not among the
                // parameters passed to getSignatureAllParameter.
                sendSmsMap["send_type"] = 4.toString()

                mLoginViewModel.sendSms(sendSmsMap, mCallBack)
            }
        }
    }

    /**
     * Called both at startup and on every SELECT_PHONE_LOGIN focus; only the first successful
     * fetch reaches the network, later calls redraw from the cache.
     */
    internal fun requestPhoneCamera() {
        // 直接显示二维码
        if (!StringUtils.isEmpty(mPhoneCameraUrl)) {
            setLoginCamera()
            return
        }

        /*获取二维码url*/
        mLoginViewModel.loginCamera(mCallBack)
    }

    fun setLoginCamera() {
        // The size is 154 scaled by the height ratio and truncated, e.g. a ratio of 1.25 gives
        // 192.5, drawn as 192 px. SELECT_PHONE_INPUT draws nothing because its panel is the form.
        if (mCurrentPosition == SELECT_PHONE_LOGIN) {
            // 手机号码登录二维码
            val bitmap = QrCodeUtils.createQRCode(mPhoneCameraUrl, (154 * mScreenManager.getHeightRadio()).toInt())
            mBinding.viewCameraLogin.setCameraBitmap(bitmap)
        } else if (mCurrentPosition == SELECT_WE_CHAT) {
            // 微信二维码、设备号登录二维码
            val bitmap = QrCodeUtils.createQRCode(ParameterUtils.getWeChatCameraUrl(), (154 * mScreenManager.getHeightRadio()).toInt())
            mBinding.viewCameraLogin.setCameraBitmap(bitmap)
        }
    }

    /**
     * Required for both onEvent subscribers to receive events.
     */
    override fun isShouldRegisterEventBus(): Boolean {
        return true
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_union_login
    }

    companion object {

        /**
         * 1:微信登录
         * 2:手机号扫码登录
         * 3:手机号输入登录
         */
        const val SELECT_WE_CHAT = 0x00001
        /**
         * Compared only against mCurrentPosition; the values just need to be distinct.
         */
        const val SELECT_PHONE_LOGIN = 0x00002
        const val SELECT_PHONE_INPUT = 0x00003

        /**
         * Starts the screen with no extras; all state is built in initActivity.
         */
        fun startActivity(context: Context?) {
            val intent = Intent(context, UnionLoginActivity::class.java)
            context?.startActivity(intent)
        }
    }
}
