/*
 * Shows the user's VIP status and the list of VIP packages, and runs the purchase flow. On start
 * it asks the view model for pay types and for the packages of pay type "0". Changing the pay type
 * reloads the packages, and tapping a package creates an order. One shared callback receives every
 * result and closes the loading dialog opened before each request. A "pay_success" websocket event
 * refreshes the user info, which updates the stored login data and the description and shows a
 * success dialog while this screen is on top.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityVipUserAccountBinding
import com.zalraren.ktv.dialog.PayCameraDialog
import com.zalraren.ktv.dialog.VipActivationCodeSuccessDialog
import com.zalraren.ktv.ui.view.vip.VipSetMealListView
import com.zalraren.ktv.ui.viewmodel.vip.VipUserAccountCallBack
import com.zalraren.ktv.ui.viewmodel.vip.VipUserAccountViewModel
import com.zalraren.ktv.ui.viewmodel.vip.entity.PayOrderEntity
import com.zalraren.ktv.ui.viewmodel.vip.entity.PayTypeEntity
import com.zalraren.ktv.ui.viewmodel.vip.entity.VipPackageListEntity
import com.zalraren.ktv.ui.viewmodel.vip.entity.VipUserAccountEntity
import com.zalraren.ktv.user.TokenUserInfoEntity
import com.zalraren.ktv.utils.DateUtil
import com.zalraren.ktv.utils.GlideUtils
import com.dorrenor.base.ActivityStackManager
import com.dorrenor.base.BaseActivity
import com.dorrenor.event.PaySuccessEvent
import com.dorrenor.event.WebSocketDataEvent
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.StringUtils
import com.dorrenor.utils.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class VipUserAccountActivity : BaseActivity<ActivityVipUserAccountBinding>() {

    private val mVipUserAccountViewModel: VipUserAccountViewModel by viewModel()

    private var mPayCameraDialog: PayCameraDialog? = null

    private var mPayType = 0

    companion object {
        /**
         * Channel proxy and country proxy users are sent to VipAgentActivity. For other users a
         * null context opens nothing, because of the safe call.
         */
        fun startActivity(context: Context?) {
            if (UserProvider.getInstance().isChannelProxy()) {
                VipAgentActivity.startActivity(context)
            } else if (UserProvider.getInstance().isCountryProxy()) {
                VipAgentActivity.startActivity(context)
            } else {
                val intent = Intent(context, VipUserAccountActivity::class.java)
                context?.startActivity(intent)
            }
        }
    }

    /**
     * Registration lets onEvent receive the websocket events.
     */
    override fun isShouldRegisterEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_user_account
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        // The phone is written first, then replaced by the not-logged-in text when no user is
        // signed in.
        mBinding.tvUserPhone.text = StringUtils.getNotNullParam(UserProvider.getInstance().userPhone)
        if (UserProvider.getInstance().isLogin()) {
            GlideUtils.displayAvatar(
                mBinding.ivAvatar, UserProvider.getInstance().userAvatar, R.drawable.ic_default_user_avatar
            )
        } else {
            mBinding.tvUserPhone.text = StringUtils.getNotNullParam(getString(R.string.no_login))
            mBinding.ivAvatar.setImageResource(R.drawable.ic_default_un_login_avatar)
        }
        GlideUtils.displayImage(
            mBinding.ivVipAccountOne,
            UserProvider.getInstance().serviceBackGroundLogo,
            R.drawable.transparent_radios,
        )

        // One loading dialog covers both requests. vipUserAccountCallBack dismisses it on any
        // result, while payTypeCallBack dismisses it only on failure.
        showHttpDialog()
        mVipUserAccountViewModel.payType(mVipUserAccountCallBack)
        // "0" matches the starting value of mPayType.
        getVipUserAccount("0")

        mBinding.viewVipSetMealList.setOnChangePayListener(object : VipSetMealListView.OnChangePayListener {

            override fun onPayChange(payType: Int) {
                // Picking the pay type that is already current does nothing, so there is no
                // request and no cleared list.
                if (mPayType == payType) {
                    return
                }
                showHttpDialog()
                // The old pay type's packages are cleared before the new request, so they are not
                // shown while it runs.
                mBinding.viewVipSetMealList.clearAdapter()
                mPayType = payType
                getVipUserAccount(payType.toString())
            }

            override fun onItemClick(data: VipPackageListEntity?, position: Int) {
                // A signed-out user goes to the login screen, and this activity is removed from
                // the stack instead of placing an order.
                if (!UserProvider.getInstance().isLogin()) {

                    UnionLoginActivity.startActivity(this@VipUserAccountActivity)

                    ActivityStackManager.removeActivity(this@VipUserAccountActivity)

                    return
                }

                showHttpDialog()
                // A null package sends a null id, a null name and a price of 0.
                mVipUserAccountViewModel.payOrder(data?.id, data?.name, data?.price ?: 0, mVipUserAccountCallBack)
            }

            override fun onFocus(focus: Boolean, position: Int) {
                // Stays true only while the first package holds focus, which onCustomKeyDown uses
                // to catch DPAD_UP.
                mIsMealListFirstFocus = position == 0 && focus
            }
        })

        showVipMessage()
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the reference is dropped; userInfoDataCallBack reaches the dialog through a safe
        // call.
        mPayCameraDialog = null
    }

    private var mIsMealListFirstFocus = false

    override fun onCustomKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // DPAD_UP on the first package calls setSelectItem and consumes the key. Every other key
        // goes to the base handling.
        return if (keyCode == KeyEvent.KEYCODE_DPAD_UP && mIsMealListFirstFocus) {
            mBinding.viewVipSetMealList.setSelectItem()
            true
        } else {
            super.onCustomKeyDown(keyCode, event)
        }
    }

    /**
     * With no argument it uses the stored VIP date; userInfoDataCallBack passes the expiry from
     * its response. Signed-out users and status 0 get the general description. Statuses 1, 2 and 3
     * each add the formatted time to a different hint. Any other status leaves the text unchanged.
     */
    private fun showVipMessage(time: Long = UserProvider.getInstance().vipDateTime) {
        if (UserProvider.getInstance().isLogin()) {
            when (UserProvider.getInstance().vipStatus) {
                0 -> {
                    mBinding.tvDesc.text = getString(R.string.vip_user_desc)
                }
                1 -> {
                    mBinding.tvDesc.text =
                        StringUtils.getStringBuilder().append(getString(R.string.login_hint_three)).append(DateUtil.formatTime(time))
                            .toString()
                }
                2 -> {
                    mBinding.tvDesc.text =
                        StringUtils.getStringBuilder().append(getString(R.string.login_hint_two)).append(DateUtil.formatTime(time))
                            .toString()
                }
                3 -> {
                    mBinding.tvDesc.text =
                        StringUtils.getStringBuilder().append(getString(R.string.login_hint_four)).append(DateUtil.formatTime(time))
                            .toString()
                }
            }
        } else {
            mBinding.tvDesc.text = getString(R.string.vip_user_desc)
        }
    }

    /**
     * The pay type is sent as a string, and the packages come back in vipUserAccountCallBack.
     */
    fun getVipUserAccount(payType: String) {
        mVipUserAccountViewModel.vipUserAccount(payType, mVipUserAccountCallBack)
    }

    /**
     * One object serves all four view model requests, so every handler must leave the loading
     * dialog in the right state.
     */
    private var mVipUserAccountCallBack: VipUserAccountCallBack = object : VipUserAccountCallBack {
        override fun vipUserAccountCallBack(data: VipUserAccountEntity?, msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            if (isSuccess) {
                // On failure the list is left as it is, which may be empty after a pay type
                // change, and no toast is shown.
                mBinding.viewVipSetMealList.setData(data?.packages?.data)
            }
        }

        override fun payTypeCallBack(data: PayTypeEntity?, msg: String?, isSuccess: Boolean) {
            if (isSuccess) {
                // A null response counts as a hasPaypal value of 0.
                mBinding.viewVipSetMealList.setHasPayPal(data?.hasPaypal ?: 0)
            } else {
                ToastUtils.showToast(msg)

                dismissHttpDialog()
            }
        }

        override fun payOrderCallBack(data: PayOrderEntity?, payTitle: String?, price: Int, msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            if (isSuccess) {
                // When isFinishActivity reports true, no payment screen or dialog is opened.
                if (isFinishActivity()) {
                    return
                }
                //地贝
                if (data != null && data.payway == 1) {

                    // Orders with payway 1 go to a separate handler activity along with the order.
                    // Any other payway, or null data, opens the payment dialog.
                    DangBeiPayHandlerActivity.startActivity(this@VipUserAccountActivity, data)

                } else {
                    FileUtils.writeTxtToAppendFile("支付弹窗，获取支付方式" + mPayType)
                    // The price is divided by 100 in whole numbers, so 1990 becomes 19. mPayType
                    // tells the dialog which pay type the user chose.
                    mPayCameraDialog = PayCameraDialog.show(supportFragmentManager)
                        .setData(payTitle, price / 100, mPayType, data)
                }
            } else {
                ToastUtils.showToast(msg)
            }
        }

        override fun userInfoDataCallBack(data: TokenUserInfoEntity?, msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            if (isSuccess) {
                // The payment dialog is closed once the user info after payment has arrived.
                mPayCameraDialog?.dismiss()

                // A missing expiry becomes 0, and that value is still formatted and shown below.
                val expiredTime = data?.expired_at ?: 0L
                if (data != null) {//data的数据关于账号的
                    // The token is kept. The phone is taken from the response, with the stored
                    // phone as the second argument. The avatar, VIP status and expiry are taken
                    // from the response.
                    UserProvider.getInstance().setLoginData(
                        UserProvider.getInstance().userToken,//原始的
                        StringUtils.getNotNullParam(data.phone, UserProvider.getInstance().userPhone),//原始的
                        data.headurl,//需要更新的
                        data.vip_status,//需要更新的
                        expiredTime,//需要更新
                    )
                }
                //插洞
                FileUtils.writeTxtToAppendFile("支付成功获取用户信息成功，会员到期时间戳" + expiredTime + "===" + isSuccess + "====本地保存更新日期" + UserProvider.getInstance().vipDateTime)
                // The expiry from the response is passed in directly rather than read back from
                // storage.
                showVipMessage(expiredTime)
                // The dialog appears only when the top activity is this screen and it is not
                // finishing. Its text depends on isVipUser after the update above.
                if (!ActivityStackManager.isTopActivityFinish() &&
                    ActivityStackManager.getTopActivity() is VipUserAccountActivity
                ) {
                    // 当前在会员开通界面，那么需要提示一个弹窗
                    if (!UserProvider.getInstance().isVipUser()) {
                        // 非会员，显示升级成功的会员提示
                        VipActivationCodeSuccessDialog.show(supportFragmentManager).setData(
                            StringUtils.getStringBuilder().append(getString(R.string.vip_activation_success)).append(UserProvider.getInstance().userPhone)
                                .append(getString(R.string.vip_activation_success_desc)).toString(),
                            StringUtils.getStringBuilder().append(getString(R.string.vip_activation_end)).append(DateUtil.formatTime(expiredTime))
                                .toString(), getString(R.string.vip_start_success_desc)
                        )
                    } else {
                        // 是会员，显示会员变化提示
                        VipActivationCodeSuccessDialog.show(supportFragmentManager).setData(
                            StringUtils.getStringBuilder().append(getString(R.string.vip_activation_success))
                                .append(UserProvider.getInstance().userPhone).toString(),
                            StringUtils.getStringBuilder().append(getString(R.string.vip_activation_end)).append(DateUtil.formatTime(expiredTime))
                                .toString(), getString(R.string.vip_start_success)
                        )
                    }

                }
            }
        }
    }

    //    支付完善台传来的数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(webSocketDataEvent: WebSocketDataEvent?) {
        // Null events and any event other than "pay_success" are ignored.
        webSocketDataEvent?.let {
            if (it.event == "pay_success") {
                // 本地收到了支付成功的推送
                showHttpDialog()
                //保存插入数据
                FileUtils.writeTxtToAppendFile("支付成功推送已接收到，正在获取用户信息")
                // The result arrives in userInfoDataCallBack, which closes the loading dialog
                // opened just before.
                mVipUserAccountViewModel.userInfoData(mVipUserAccountCallBack)

                // This is posted as soon as the request starts, not after the user info arrives.
                EventBus.getDefault().post(PaySuccessEvent(true))
            }
        }
    }
}
