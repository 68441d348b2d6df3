/*
 * Forwards VIP account requests to LoginService: each suspend method passes its query map
 * unchanged to the same-named service call and returns that call's BaseResultData. Only the
 * injected service is held, so calls can run in any order, though each must run inside a
 * coroutine.
 */
package com.zalraren.ktv.ui.viewmodel.vip.repository

import com.zalraren.ktv.network.service.LoginService
import com.zalraren.ktv.ui.viewmodel.vip.entity.PayOrderEntity
import com.zalraren.ktv.ui.viewmodel.vip.entity.PayTypeEntity
import com.zalraren.ktv.ui.viewmodel.vip.entity.VipUserAccountEntity
import com.zalraren.ktv.user.TokenUserInfoEntity
import com.dorrenor.base.BaseResultData

import retrofit2.http.QueryMap

/**
 * api is the only dependency, and nothing here catches errors, so any exception it throws reaches
 * the caller.
 */
class VipUserAccountRepository constructor(private val api: LoginService) {

    suspend fun getExitLogin(@QueryMap map: Map<String, String>): BaseResultData<String> =
        api.getExitLogin(map)

    suspend fun getVipUserAccount(@QueryMap map: Map<String, String>): BaseResultData<VipUserAccountEntity> =
        api.getVipUserAccount(map)

    suspend fun getPayType(@QueryMap map: Map<String, String>): BaseResultData<PayTypeEntity> =
        api.getPayType(map)

    suspend fun getPayOrder(@QueryMap map: Map<String, String>): BaseResultData<PayOrderEntity> =
        api.getPayOrder(map)

    suspend fun getUserInfo(map: Map<String, String>): BaseResultData<TokenUserInfoEntity> =
        api.getUserInfo(map)
}
