/*
 * Passes login requests to LoginService. Each suspend method takes a map of query parameters,
 * forwards it to the service call of the same name and returns the service's result unchanged.
 */
package com.zalraren.ktv.ui.viewmodel.login.repository

import com.zalraren.ktv.network.service.LoginService
import com.zalraren.ktv.ui.viewmodel.login.entity.LoginCameraEntity
import com.zalraren.ktv.user.TokenUserInfoEntity
import com.dorrenor.base.BaseResultData
import retrofit2.http.QueryMap

class LoginRepository (private val api: LoginService) {

    suspend fun getSendSms(@QueryMap map:Map<String,String>): BaseResultData<String> = api.getSendSms(map)

    /**
     * Unlike the other calls, this returns a plain String rather than a BaseResultData wrapper.
     */
    suspend fun getCountryArea(@QueryMap map:Map<String,String>): String = api.getCountryArea(map)

    /**
     * Password login and code login both return a TokenUserInfoEntity.
     */
    suspend fun getPasswordLoginLogin(@QueryMap map:Map<String,String>): BaseResultData<TokenUserInfoEntity> = api.getPasswordLoginLogin(map)

    suspend fun getCodeLogin(@QueryMap map:Map<String,String>): BaseResultData<TokenUserInfoEntity> = api.getCodeLogin(map)

    suspend fun getLoginCamera(@QueryMap map:Map<String,String>): BaseResultData<LoginCameraEntity> = api.getLoginCamera(map)

}
