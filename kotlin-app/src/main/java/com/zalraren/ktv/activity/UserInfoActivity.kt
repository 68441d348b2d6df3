/*
 * Shows the signed-in user's phone, avatar and VIP status, plus the cache size, picture setting,
 * language and app version, and sends each row's click to another screen. Login state is read from
 * UserProvider. UserInfoViewModel reports back through mUserInfoCallBack, and its userInfoData
 * results update the provider before showLoginResult redraws the header. Logging out runs in a
 * fixed chain: exitLogin, then exitCallBack, then clearLocalDbDate, then clearDateCallBack.
 * EventBus logout, login_success and payment events also refresh the view. The mIsLoginPage and
 * mIsRequestUser flags decide when a fetch runs and when the post-login dialogs appear.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityUserInfoBinding
import com.zalraren.ktv.dialog.ExitLoginDialog
import com.zalraren.ktv.dialog.LoginSuccessDialog
import com.zalraren.ktv.dialog.RenewVipDialog
import com.zalraren.ktv.ui.viewmodel.user.UserInfoCallBack
import com.zalraren.ktv.ui.viewmodel.user.UserInfoViewModel
import com.zalraren.ktv.user.TokenUserInfoEntity
import com.zalraren.ktv.utils.DateUtil
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.view.BorderTextView
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.base.BaseActivity
import com.dorrenor.base.BaseConstant
import com.dorrenor.event.PaySuccessEvent
import com.dorrenor.event.WebSocketDataEvent
import com.dorrenor.interfaces.CallBack
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.ClientUtils
import com.dorrenor.utils.StringUtils
import com.dorrenor.utils.ToastUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The binding type parameter gives mBinding its view fields, and getLayoutId supplies the matching
 * layout resource.
 */
class UserInfoActivity : BaseActivity<ActivityUserInfoBinding>() {

    /**
     * 基本数据
     */
    private val mUserInfoViewModel: UserInfoViewModel by viewModel()
    /**
     * This guard lets the login_success event or onNewIntent start at most one user-info fetch. It
     * is set before the request and cleared only in onStop, not when the callback arrives.
     */
    private var mIsRequestUser = false //是否请求用户信息

    /**
     * 生命周期
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_user_info
    }

    /**
     * This is true when the screen was opened with the APP_IS_LOGIN_PAGE extra. It makes
     * initActivity fetch from the server instead of drawing stored state, and it gates the renew
     * and login-success dialogs. It is cleared once the success dialog step has run.
     */
    private var mIsLoginPage = false
    override fun initActivity(savedInstanceState: Bundle?) {
        // The extra defaults to false when absent, so a plain start draws the cached login state.
        mIsLoginPage = intent.getBooleanExtra(APP_IS_LOGIN_PAGE, false)
        mBinding.viewUpgrade.setTitleDesc(
            StringUtils.getStringBuilder().append(getString(R.string.user_mine_five_desc))
                .append(ClientUtils.getAppVersion(this)).toString()
        )
        // The new-version badge is only ever added here, never removed, so it stays until the
        // screen is recreated.
        if (UserProvider.getInstance().isAppUpgrade()) {
            mBinding.viewUpgrade.setLeftTopImage(R.drawable.ic_find_new_version)
        }
        // Language code 1 appends user_mine_eleven and 2 appends user_mine_ten. Any other value,
        // including 0, falls through to user_mine_nine.
        when (UserProvider.getInstance().getLanguage()) {
            1 -> mBinding.viewLanguage.setTitleDesc(
                StringUtils.getStringBuilder().append(getString(R.string.user_mine_six_desc))
                    .append(getString(R.string.user_mine_eleven)).toString()
            )

            2 -> mBinding.viewLanguage.setTitleDesc(
                StringUtils.getStringBuilder().append(getString(R.string.user_mine_six_desc))
                    .append(getString(R.string.user_mine_ten)).toString()
            )

            else -> mBinding.viewLanguage.setTitleDesc(
                StringUtils.getStringBuilder().append(getString(R.string.user_mine_six_desc))
                    .append(getString(R.string.user_mine_nine)).toString()
            )
        }

        mBinding.btvLogin.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(view: View) {
                // Fast repeat clicks are ignored, and so are clicks while the activity is
                // finishing, because showing a dialog then would fail.
                if (BaseConstant.isFastDoubleClick() || isFinishActivity()) {
                    return
                }
                // A signed-in user gets a confirmation dialog first, and logout starts only from
                // its callback.
                if (UserProvider.getInstance().isLogin()) { //退出登录
                    if (isFinishActivity()) {
                        return
                    }
                    ExitLoginDialog.show(supportFragmentManager)
                        .setCallback(object : ExitLoginDialog.Callback {
                            override fun onExitLoginClick() {
                                // This progress dialog stays up through the whole logout chain. It
                                // is dismissed in exitCallBack on failure or in clearDateCallBack
                                // on success.
                                showHttpDialog()
                                mUserInfoViewModel.exitLogin(mUserInfoCallBack)
                            }
                        })
                } else {
                    // When no one is signed in, the same button opens the login screen instead.
                    goActivity(this@UserInfoActivity, UnionLoginActivity::class.java)
                }
            }
        })
        mBinding.viewClearCache.setOnViewClickListener(object : BaseLinearLayout.OnViewClickListener {
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                goActivity(this@UserInfoActivity, ClearCacheActivity::class.java)
            }
        })
        mBinding.viewPicture.setOnViewClickListener(object : BaseLinearLayout.OnViewClickListener {
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                goActivity(this@UserInfoActivity, PictureQualityActivity::class.java)
            }
        })
        mBinding.viewQuestion.setOnViewClickListener(object : BaseLinearLayout.OnViewClickListener {
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                ServiceCameraActivity.startActivity(this@UserInfoActivity, 2)
            }
        })

        mBinding.viewInstruction.setOnViewClickListener(object : BaseLinearLayout.OnViewClickListener {
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                goActivity(this@UserInfoActivity, AppInstructionsActivity::class.java)
            }
        })
        mBinding.viewUpgrade.setOnViewClickListener(object : BaseLinearLayout.OnViewClickListener {
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                // The upgrade screen opens only when the provider reports an upgrade; otherwise a
                // toast says there is none.
                if (UserProvider.getInstance().isAppUpgrade()) {
                    goActivity(this@UserInfoActivity, AppUpgradeCheckActivity::class.java)
                } else {
                    ToastUtils.showToast(getString(R.string.app_upgrade_hint_desc))
                }
            }
        })

        mBinding.viewLanguage.setOnViewClickListener(object : BaseLinearLayout.OnViewClickListener {
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                goActivity(this@UserInfoActivity, LanguageSetUpActivity::class.java)
            }
        })

        mBinding.tvStartVip.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                VipUserAccountActivity.startActivity(this@UserInfoActivity)
            }
        })
        // A login-page entry fetches fresh user data, whose callback redraws the header. Any other
        // entry draws at once from stored provider data.
        if (mIsLoginPage) {
            mUserInfoViewModel.userInfoData(mUserInfoCallBack)
        } else {
            showLoginResult()
        }
    }

    override fun onResume() {
        super.onResume()
        // The cache size is requested again on every resume, so returning from ClearCacheActivity
        // shows the new figure.
        mUserInfoViewModel.cacheSize(mCallBack)
        // A nonzero picture setting shows user_mine_eight and 0 shows user_mine_seven. This runs
        // in onResume so a change made in PictureQualityActivity appears on return.
        if (UserProvider.getInstance().getPictureSet() != 0) {
            mBinding.viewPicture.setTitleDesc(
                StringUtils.getStringBuilder().append(getString(R.string.user_mine_two_desc))
                    .append(getString(R.string.user_mine_eight)).toString()
            )
        } else {
            mBinding.viewPicture.setTitleDesc(
                StringUtils.getStringBuilder().append(getString(R.string.user_mine_two_desc))
                    .append(getString(R.string.user_mine_seven)).toString()
            )
        }
    }

    //EventBus请求
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WebSocketDataEvent?) {
        // A null event is dropped before its name is read.
        if (event == null) {
            return
        }
        // A logout pushed over the socket clears the stored login and redraws locally, with no
        // server call.
        if (event.event == "logout") {
            ToastUtils.showToast(getString(R.string.login_out))
            UserProvider.getInstance().exitLogin()
            showLoginResult()
        } else if (event.event == "login_success") {
            // The token is saved first because the success callback reads it back through
            // getUserToken when it stores the login data.
            UserProvider.getInstance().setUserToken(StringUtils.getNotNullParam(event.token))
            // Repeated login_success events before onStop start only one fetch.
            if (!mIsRequestUser) {
                mIsRequestUser = true
                mUserInfoViewModel.userInfoData(mUserInfoCallBack)
            }
        }
    }

    //支付请求
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PaySuccessEvent?) {
        if (event == null) {
            return
        }
        // A successful payment always refetches the user, unguarded by mIsRequestUser, so the VIP
        // status shown is updated.
        if (event.isSuccess) {
            mUserInfoViewModel.userInfoData(mUserInfoCallBack)
        }
    }

    override fun onStop() {
        super.onStop()
        // The guard resets here, so the next login event or new intent after the screen returns
        // can fetch again.
        mIsRequestUser = false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent counts as not being a login-page entry.
        mIsLoginPage = intent?.getBooleanExtra(APP_IS_LOGIN_PAGE, false) ?: false
        if (!mIsRequestUser) {
            mIsRequestUser = true
            mUserInfoViewModel.userInfoData(mUserInfoCallBack)
        }
    }

    /**
     * This receives the cache size text and also dismisses any progress dialog. A null result
     * shows "0MB".
     */
    private val mCallBack = object : CallBack<String> {
        override fun callBack(data: String?) {
            dismissHttpDialog()
            mBinding.viewClearCache.setTitleDesc(StringUtils.getNotNullParam(data, "0MB"))
        }
    }

    internal val mUserInfoCallBack = object : UserInfoCallBack<String> {
        override fun userInfoDataCallBack(
            data: TokenUserInfoEntity?, msg: String?, isSuccess: Boolean
        ) {
            // Only a successful result that carries data is acted on; any other result leaves
            // stored state and the view unchanged. The phone is passed through getNotNullParam
            // with the stored phone as its fallback, and the token kept is the one already stored.
            if (isSuccess && data != null) {
                //存储当前用户数据
                UserProvider.getInstance().setLoginData(
                    UserProvider.getInstance().getUserToken(),
                    StringUtils.getNotNullParam(data.phone, UserProvider.getInstance().getUserPhone()),
                    data.headurl,
                    data.vip_status,
                    data.expired_at
                )
                // Renew dialogs appear only on the login-page path. Status 2 uses
                // vip_desc_dialog_one and status 3 uses vip_desc_dialog_two, each followed by the
                // expiry read back from UserProvider after the save above. Other statuses show no
                // renew dialog.
                if (mIsLoginPage && !isFinishActivity()) {
                    if (data.vip_status == 2) {
                        RenewVipDialog.show(supportFragmentManager).setData(
                            StringUtils.getStringBuilder().append(getString(R.string.vip_desc_dialog_one))
                                .append(DateUtil.formatTime(UserProvider.getInstance().getVipDateTime()))
                                .toString()
                        )

                    } else if (data.vip_status == 3) {
                        RenewVipDialog.show(supportFragmentManager).setData(
                            StringUtils.getStringBuilder().append(getString(R.string.vip_desc_dialog_two))
                                .append(DateUtil.formatTime(UserProvider.getInstance().getVipDateTime()))
                                .toString()
                        )
                    }
                }
                // The header is redrawn from the provider values just saved.
                showLoginResult()
                // The success dialog needs a non-empty stored token. mIsLoginPage is cleared even
                // if the activity is finishing, so later fetches from payments or events never
                // show these dialogs again.
                if (mIsLoginPage && !StringUtils.isEmpty(UserProvider.getInstance().getUserToken())) {
                    if (!isFinishActivity()) {
                        LoginSuccessDialog.show(supportFragmentManager).setData()
                    }
                    mIsLoginPage = false
                }
            }
        }

        // A successful server logout moves on to clearing local data while the progress dialog
        // stays up. A failure dismisses it and toasts the server message.
        override fun exitCallBack(data: String?, msg: String?, isSuccess: Boolean) {
            if (isSuccess) {  //用户退出数据
                clearLocalDbDate()
            } else {
                dismissHttpDialog()
                ToastUtils.showToast(msg)
            }
        }

        // This is the last step of the logout chain: drop the dialog, reset the avatar, redraw,
        // then open the login screen.
        override fun clearDateCallBack() {
            dismissHttpDialog()
            mBinding.ivAvatar.setImageResource(R.drawable.ic_un_login_avatar)
            showLoginResult()
            UnionLoginActivity.startActivity(this@UserInfoActivity)
        }
    }

    /**
     * 初始化数据库数据
     */
    fun clearLocalDbDate() {
        mUserInfoViewModel.clearLocalDbDate(mUserInfoCallBack)
    }

    /**
     * 显示login结果
     */
    private fun showLoginResult() {
        // Focus goes back to the login button on every redraw, whether signed in or out.
        mBinding.btvLogin.requestFocus()
        if (UserProvider.getInstance().isLogin()) {
            mBinding.btvLogin.setText(getString(R.string.exit_page_login))
            mBinding.tvUserStatus.setText(StringUtils.getNotNullParam(UserProvider.getInstance().getUserPhone()))
            GlideUtils.displayAvatar(
                mBinding.ivAvatar,
                UserProvider.getInstance().getUserAvatar(),
                R.drawable.ic_default_user_avatar
            )
            // For the VIP states, status 0 shows the open-VIP prompt in blue. Statuses 1, 2 and 3
            // show the continue label with hint three, two or four plus the formatted VIP date.
            // Status 1 uses blue, 2 uses red, and 3 uses red text with a grey date. setColor takes
            // the full text, the part to highlight and that part's colour. Any other status
            // matches no branch and leaves the previous button text and description in place.
            when (UserProvider.getInstance().getVipStatus()) {
                0 -> {
                    mBinding.tvStartVip.setText(getString(R.string.user_open_vip))
                    mBinding.userDesc.setTextColor(
                        ContextCompat.getColor(
                            this, R.color.user_desc_blue
                        )
                    )
                    mBinding.userDesc.setColor(
                        getString(R.string.login_hint_five),
                        getString(R.string.login_hint_five),
                        ContextCompat.getColor(this, R.color.user_desc_blue)
                    )
                }

                1 -> {
                    mBinding.tvStartVip.setText(getString(R.string.vip_continue_desc))
                    mBinding.userDesc.setTextColor(
                        ContextCompat.getColor(
                            this, R.color.user_desc_blue
                        )
                    )
                    mBinding.userDesc.setColor(
                        StringUtils.getStringBuilder().append(getString(R.string.login_hint_three))
                            .append(DateUtil.formatTime(UserProvider.getInstance().getVipDateTime()))
                            .toString(),
                        DateUtil.formatTime(UserProvider.getInstance().getVipDateTime()),
                        ContextCompat.getColor(
                            this, R.color.user_desc_blue
                        )
                    )
                }

                2 -> {
                    mBinding.tvStartVip.setText(getString(R.string.vip_continue_desc))
                    mBinding.userDesc.setTextColor(
                        ContextCompat.getColor(
                            this, R.color.user_desc_red
                        )
                    )
                    mBinding.userDesc.setColor(
                        StringUtils.getStringBuilder().append(getString(R.string.login_hint_two))
                            .append(DateUtil.formatTime(UserProvider.getInstance().getVipDateTime()))
                            .toString(),
                        DateUtil.formatTime(UserProvider.getInstance().getVipDateTime()),
                        ContextCompat.getColor(
                            this, R.color.user_desc_red
                        )
                    )
                }

                3 -> {
                    mBinding.tvStartVip.setText(getString(R.string.vip_continue_desc))
                    mBinding.userDesc.setTextColor(
                        ContextCompat.getColor(
                            this, R.color.user_desc_red
                        )
                    )
                    mBinding.userDesc.setColor(
                        StringUtils.getStringBuilder().append(getString(R.string.login_hint_four))
                            .append(DateUtil.formatTime(UserProvider.getInstance().getVipDateTime()))
                            .toString(),
                        DateUtil.formatTime(UserProvider.getInstance().getVipDateTime()),
                        ContextCompat.getColor(
                            this, R.color.original_home_grey
                        )
                    )
                }
            }
        } else {
            // The signed-out state resets every header field that the signed-in branch sets, so no
            // earlier user's details remain.
            mBinding.btvLogin.setText(getString(R.string.user_go_login))
            mBinding.tvUserStatus.setText(StringUtils.getNotNullParam(getString(R.string.no_login)))
            mBinding.ivAvatar.setImageResource(R.drawable.ic_default_un_login_avatar)
            mBinding.tvStartVip.setText(getString(R.string.user_open_vip))
            mBinding.userDesc.setTextColor(
                ContextCompat.getColor(
                    this, R.color.user_desc_blue
                )
            )
            mBinding.userDesc.setColor(
                getString(R.string.login_hint_one), getString(R.string.login_hint_one),
                ContextCompat.getColor(this, R.color.user_desc_blue)
            )
        }
    }

    companion object {
        /**
         * This key is shared by the startActivity helper, initActivity and onNewIntent.
         */
        const val APP_IS_LOGIN_PAGE = "APP_IS_LOGIN_PAGE"

        /**
         * With a null context the intent is built but nothing is started.
         */
        fun startActivity(context: Context?, isLoginPage: Boolean) {
            val intent = Intent(context, UserInfoActivity::class.java)
            intent.putExtra(APP_IS_LOGIN_PAGE, isLoginPage)
            context?.let {
                it.startActivity(intent)
            }
        }
    }

    override fun isShouldRegisterEventBus(): Boolean {
        return true
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }
}
