/*
 * Forwards VIP exchange requests to LoginService, passing each query map unchanged to the matching
 * suspend call and returning its BaseResultData. It shares three calls with
 * VipUserAccountRepository and adds getActivationCode.
 */
package com.zalraren.ktv.ui.viewmodel.vip.repository

import com.zalraren.ktv.network.service.LoginService
import com.zalraren.ktv.ui.viewmodel.vip.entity.VipUserAccountEntity
import com.zalraren.ktv.user.TokenUserInfoEntity
import com.dorrenor.base.BaseResultData

import retrofit2.http.QueryMap

class VipUserExchangeRepository constructor(private val api: LoginService) {

    suspend fun getExitLogin(@QueryMap map: Map<String, String>): BaseResultData<String> =
        api.getExitLogin(map)

    suspend fun getVipUserAccount(@QueryMap map: Map<String, String>): BaseResultData<VipUserAccountEntity> =
        api.getVipUserAccount(map)

    /**
     * Like getExitLogin, this call's payload is a plain String rather than an entity type.
     */
    suspend fun getActivationCode(@QueryMap map: Map<String, String>): BaseResultData<String> =
        api.getActivationCode(map)

    suspend fun getUserInfo(map: Map<String, String>): BaseResultData<TokenUserInfoEntity> =
        api.getUserInfo(map)
}
