/*
 * Forwards user-info and exit-login requests, each a map of request parameters, unchanged to the
 * login service and returns its wrapped results.
 */
package com.zalraren.ktv.ui.viewmodel.user.repository

import com.zalraren.ktv.network.service.LoginService
import com.zalraren.ktv.user.TokenUserInfoEntity
import com.dorrenor.base.BaseResultData

class UserInfoRepository(private val api: LoginService) {

    suspend fun getUserInfo(map: Map<String, String>): BaseResultData<TokenUserInfoEntity> = api.getUserInfo(map)

    suspend fun getExitLogin(map: Map<String, String>): BaseResultData<String> = api.getExitLogin(map)
}
