/*
 * Declares the user-info and activation-code results, each with nullable data, message and success
 * flag.
 */
package com.zalraren.ktv.ui.viewmodel.vip

import com.zalraren.ktv.user.TokenUserInfoEntity

interface VipUserExchangeCallBack {
    //用户信息
    fun userInfoDataCallBack(data: TokenUserInfoEntity?, msg: String?, isSuccess: Boolean)

    //激活兑换码
    fun vipActivationCodeCallBack(data: String?, msg: String?, isSuccess: Boolean)

}
