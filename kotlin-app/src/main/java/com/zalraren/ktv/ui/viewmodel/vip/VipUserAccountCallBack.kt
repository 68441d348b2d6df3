/*
 * Declares four result callbacks, for the VIP product list, payment types, placed order and user
 * info, each receiving nullable data, a nullable message and a success flag.
 */
package com.zalraren.ktv.ui.viewmodel.vip

import com.zalraren.ktv.ui.viewmodel.vip.entity.PayOrderEntity
import com.zalraren.ktv.ui.viewmodel.vip.entity.PayTypeEntity
import com.zalraren.ktv.ui.viewmodel.vip.entity.VipUserAccountEntity
import com.zalraren.ktv.user.TokenUserInfoEntity

/**
 * payOrderCallBack alone also carries a payment title and an integer price beside the order data.
 */
interface VipUserAccountCallBack {
    //会员产品列表
    fun vipUserAccountCallBack(data: VipUserAccountEntity?, msg: String?, isSuccess: Boolean)

    //查询支付方式
    fun payTypeCallBack(data: PayTypeEntity?, msg: String?, isSuccess: Boolean)

    //会员下单接口
    fun payOrderCallBack(
        data: PayOrderEntity?,
        payTitle: String?,
        price: Int,
        msg: String?,
        isSuccess: Boolean
    )

    //用户信息
    fun userInfoDataCallBack(data: TokenUserInfoEntity?, msg: String?, isSuccess: Boolean)
}
