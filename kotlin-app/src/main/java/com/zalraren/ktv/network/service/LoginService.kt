/*
 * Retrofit declarations for device registration, system config, service status, the mobile, SMS
 * and QR-code login paths, sign-out, VIP packages, payment types, orders, activation codes and
 * feedback. Each one is a suspend GET with its arguments in a string query map, and none takes a
 * @Tag. Every method but getCountryArea returns a BaseResultData wrapper.
 */
package com.zalraren.ktv.network.service

import com.zalraren.ktv.ui.viewmodel.login.entity.LoginCameraEntity
import com.zalraren.ktv.ui.viewmodel.vip.entity.PayOrderEntity
import com.zalraren.ktv.ui.viewmodel.vip.entity.PayTypeEntity
import com.zalraren.ktv.ui.viewmodel.vip.entity.VipUserAccountEntity
import com.zalraren.ktv.user.SystemConfigEntity
import com.zalraren.ktv.user.TokenUserInfoEntity
import com.zalraren.ktv.user.UserInfoEntity
import com.dorrenor.base.BaseResultData
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Start-up, sign-in, VIP packages and orders.
 */
interface LoginService {
    @GET("device_reg")
    suspend fun getDeviceInit(@QueryMap map: Map<String, String>?): BaseResultData<UserInfoEntity>

    @GET("app_system_config")
    suspend fun getSystemConfig(@QueryMap map: Map<String, String>?): BaseResultData<SystemConfigEntity>

    @GET("isservice")
    suspend fun getIsService(@QueryMap map: Map<String, String>?): BaseResultData<String>

    /**
     * Same path as the clearalreadysongs calls in HomeService and SearchService, except that here
     * the map is nullable in the signature.
     */
    @GET("clearalreadysongs")
    suspend fun getClearAlreadySong(@QueryMap map: Map<String, String>?): BaseResultData<String>

    /**
     * Same user/info path as HomeService's map-taking getUserInfo, but the data is declared
     * non-null here and nullable there. Gson does not enforce Kotlin nullability, so a missing
     * data field still arrives as null.
     */
    @GET("user/info")
    suspend fun getUserInfo(@QueryMap map: Map<String, String>?): BaseResultData<TokenUserInfoEntity>

    @GET("user/mobile_sms")
    suspend fun getSendSms(@QueryMap map: Map<String, String>): BaseResultData<String>

    /** The whole answer as text (the caller parses it). */
    @GET("users/phone_country")
    suspend fun getCountryArea(@QueryMap map: Map<String, String>): String

    /**
     * The mobile, SMS and QR-code login requests differ in their data types. The first two answer
     * with TokenUserInfoEntity, the same type user/info returns, while the QR-code call returns
     * LoginCameraEntity.
     */
    @GET("user/mobile_login")
    suspend fun getPasswordLoginLogin(@QueryMap map: Map<String, String>): BaseResultData<TokenUserInfoEntity>

    @GET("user/sms_login")
    suspend fun getCodeLogin(@QueryMap map: Map<String, String>): BaseResultData<TokenUserInfoEntity>

    @GET("user/qrcode")
    suspend fun getLoginCamera(@QueryMap map: Map<String, String>): BaseResultData<LoginCameraEntity>

    @GET("user/signout")
    suspend fun getExitLogin(@QueryMap map: Map<String, String>): BaseResultData<String>

    @GET("get/packages")
    suspend fun getVipUserAccount(@QueryMap map: Map<String, String>): BaseResultData<VipUserAccountEntity>

    @GET("devicePlaytype")
    suspend fun getPayType(@QueryMap map: Map<String, String>): BaseResultData<PayTypeEntity>

    @GET("generateorders")
    suspend fun getPayOrder(@QueryMap map: Map<String, String>): BaseResultData<PayOrderEntity>

    @GET("user/activationcode")
    suspend fun getActivationCode(@QueryMap map: Map<String, String>): BaseResultData<String>

    /**
     * QuestionFeedBackRepository calls this and passes its map through unchanged.
     */
    @GET("feedback")
    suspend fun getQuestionFeedBack(@QueryMap map: Map<String, String>?): BaseResultData<String>
}
