/*
 * Pass-through layer over LoginService in which each suspend method forwards its query map
 * unchanged to the service call of the same name and returns that BaseResultData. It holds no
 * state, picks no dispatcher and catches nothing, so callers must choose the thread and handle any
 * exception the service throws.
 */
package com.zalraren.ktv.ui.viewmodel.splash.repository

import com.zalraren.ktv.network.service.LoginService
import com.zalraren.ktv.user.SystemConfigEntity
import com.zalraren.ktv.user.TokenUserInfoEntity
import com.zalraren.ktv.user.UserInfoEntity
import com.dorrenor.base.BaseResultData

import retrofit2.http.QueryMap

class SplashRepository(private val api: LoginService) {

    /**
     * 设备初始化
     */
    suspend fun getDeviceInit(
        @QueryMap map: Map<String, String>?
    ): BaseResultData<UserInfoEntity> {
        // Retrofit reads @QueryMap only on service interface methods, so here the annotation has
        // no effect, and a null map is handed on as is.
        return api.getDeviceInit(map)
    }

    /**
     * 获取系统配置
     */
    suspend fun getSystemConfig(
        @QueryMap map: Map<String, String>?
    ): BaseResultData<SystemConfigEntity> {
        return api.getSystemConfig(map)
    }


    /**
     * 判断服务器是否正常
     */
    suspend fun getIsService(
        @QueryMap map: Map<String, String>?
    ): BaseResultData<String> {
        return api.getIsService(map)
    }

    /**
     * 获取删除歌曲
     */
    suspend fun getClearAlreadySong(
        @QueryMap map: Map<String, String>?
    ): BaseResultData<String> {
        return api.getClearAlreadySong(map)
    }


    suspend fun getUserInfo(map: Map<String, String>?):BaseResultData<TokenUserInfoEntity>{
        return api.getUserInfo(map)

    }


}
