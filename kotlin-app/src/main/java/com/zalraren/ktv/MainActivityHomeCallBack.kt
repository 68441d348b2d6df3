/*
 * Turns home-screen request results delivered through HomeCallBack into MainActivity state, stored
 * user data and dialogs. User info is written to UserProvider first, then decides the anti-hang,
 * renew-VIP and login-success dialogs, and finally refreshes the top stand view. Announcement and
 * VIP-claim results show a dialog on success or toast msg on failure. User-info dialogs attach to
 * whichever activity is on top, while the other two always use MainActivity's fragment manager.
 */
package com.zalraren.ktv

import com.zalraren.ktv.activity.SearchSongActivity
import com.zalraren.ktv.dialog.AdvertisementDialog
import com.zalraren.ktv.dialog.HangServerCompensateDialog
import com.zalraren.ktv.dialog.HangServerDialog
import com.zalraren.ktv.dialog.LoginSuccessDialog
import com.zalraren.ktv.dialog.RenewVipDialog
import com.zalraren.ktv.ui.viewmodel.home.HomeCallBack
import com.zalraren.ktv.ui.viewmodel.home.entity.AnnounceEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.user.TokenUserInfoEntity
import com.zalraren.ktv.utils.DateUtil
import com.dorrenor.base.ActivityStackManager
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.StringUtils
import com.dorrenor.utils.ToastUtils

class MainActivityHomeCallBack(private val mainActivity: MainActivity) : HomeCallBack {
    override fun exitAppFrontDataCallBack(
        data: HomeBodyDataAreaEntity?,
        msg: String?,
        isSuccess: Boolean
    ) {
        // Only a non-empty topic list replaces the back-exit list; null data or an empty list
        // keeps the old entries, and msg and isSuccess are ignored.
        data?.topics_list?.let { list ->
            if (list.isNotEmpty()) {
                mainActivity.mBackExitDataList?.clear()
                // Copies at most the first three details of the first topic, in order; five
                // details add indices 0 to 2, while one detail adds only index 0.
                if ((list[0]?.topics_list_details?.size ?: 0) > 0) {
                    mainActivity.mBackExitDataList?.add(list[0]?.topics_list_details?.get(0))
                }
                if ((list[0]?.topics_list_details?.size ?: 0) > 1) {
                    mainActivity.mBackExitDataList?.add(list[0]?.topics_list_details?.get(1))
                }
                if ((list[0]?.topics_list_details?.size ?: 0) > 2) {
                    mainActivity.mBackExitDataList?.add(list[0]?.topics_list_details?.get(2))
                }
            }
        }
    }

    override fun userInfoDataCallBack(
        data: TokenUserInfoEntity?,
        msg: String?,
        isLoginSuccess: Boolean,
        isSuccess: Boolean
    ) {
        // Saved before any dialog is built, so later UserProvider reads such as vipDateTime come
        // after the update; the current token is kept, and phone goes to
        // StringUtils.getNotNullParam with the stored phone as the second argument.
        data?.let { tokenUserInfoEntity ->
            UserProvider.getInstance()
                .setLoginData(
                    UserProvider.getInstance().getUserToken(),
                    StringUtils.getNotNullParam(
                        tokenUserInfoEntity.phone,
                        UserProvider.getInstance().userPhone
                    ), tokenUserInfoEntity.headurl, tokenUserInfoEntity.vip_status,
                    tokenUserInfoEntity.expired_at
                )
            // Dialogs appear only while MainActivity or SearchSongActivity is on top and not
            // finishing, and they use that top activity's fragment manager.
            if ((ActivityStackManager.getTopActivity() is MainActivity
                        || ActivityStackManager.getTopActivity() is SearchSongActivity)
                && !ActivityStackManager.isTopActivityFinish()
            ) {
                //防挂服务弹框
                if (tokenUserInfoEntity.appendTimeRule != null) {
                    HangServerDialog.show(ActivityStackManager.getTopActivity()?.supportFragmentManager)
                        .setData(
                            tokenUserInfoEntity.appendTimeRule.proposal,
                            tokenUserInfoEntity.appendTimeRule.num
                        )
                        .setCallback(((object : HangServerDialog.Callback {
                            override fun onClickGo() {
                                mainActivity.receiveVip(tokenUserInfoEntity.appendTimeRule.num)
                            }
                        })))
                }
                // Status 2 and 3 each show RenewVipDialog, differing only in the string resource
                // placed before the formatted vipDateTime; other values show none, and the
                // anti-hang dialog may already be open.
                if (tokenUserInfoEntity.vip_status == 2) {
                    RenewVipDialog.show(ActivityStackManager.getTopActivity()?.supportFragmentManager)
                        .setData(
                            StringUtils.getStringBuilder()
                                .append(mainActivity.getString(R.string.vip_desc_dialog_one))
                                .append(DateUtil.formatTime(UserProvider.getInstance().vipDateTime))
                                .toString()
                        )
                } else if (tokenUserInfoEntity.vip_status == 3) {
                    RenewVipDialog.show(ActivityStackManager.getTopActivity()?.supportFragmentManager)
                        .setData(
                            StringUtils.getStringBuilder()
                                .append(mainActivity.getString(R.string.vip_desc_dialog_two))
                                .append(DateUtil.formatTime(UserProvider.getInstance().vipDateTime))
                                .toString()
                        )
                }
            }

            //登录成功弹框
            if (isLoginSuccess
                && (ActivityStackManager.getTopActivity() is MainActivity
                        || ActivityStackManager.getTopActivity() is SearchSongActivity)
                && !ActivityStackManager.isTopActivityFinish()
            ) {
                LoginSuccessDialog.show(ActivityStackManager.getTopActivity()?.supportFragmentManager)
                    .setData()
            }
            // Runs whenever data is non-null, whether or not a dialog was shown, so the stand view
            // shows the profile just stored.
            mainActivity.mBinding.viewStandTop.setUserData()
        }
    }

    override fun announceDataCallBack(
        data: List<AnnounceEntity>?,
        msg: String?,
        isSuccess: Boolean
    ) {
        if (isSuccess) {
            // Success with a null or empty list shows nothing; only the first entry's image is
            // used, and nothing is shown while MainActivity is finishing.
            if (null != data && data.isNotEmpty() && !mainActivity.isFinishActivity()) {
                AdvertisementDialog.show(mainActivity.supportFragmentManager)
                    .setData(data[0]?.img)
            }
        } else {
            ToastUtils.showToast(msg)
        }
    }

    override fun receiveVipCallBack(data: String?, msg: String?, isSuccess: Boolean) {
        // Dismissed before the result is checked, so it closes on success and failure alike.
        mainActivity.dismissHttpDialog()
        // A success that arrives while MainActivity is finishing falls through to the toast with
        // msg instead of the compensate dialog.
        if (isSuccess && !mainActivity.isFinishActivity()) {
            //防挂领取弹框
            HangServerCompensateDialog.show(mainActivity.supportFragmentManager)
                .setData(data)
        } else {
            ToastUtils.showToast(msg)
        }
    }

}
