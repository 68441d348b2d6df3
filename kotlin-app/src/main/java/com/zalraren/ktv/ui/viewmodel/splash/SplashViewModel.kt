/*
 * Runs the startup requests for device init, system config, service status and user info, and
 * stores the results in the UserProvider singleton before reporting them through SplashCallBack.
 * Each public method launches on mUiScope and calls a private suspend wrapper that moves the
 * repository call to Dispatchers.IO. runCatching turns any thrown error into a null result.
 * userInfoData hands off to clearAlreadySong when the account has expired, and clearAlreadySong
 * empties the local song table through the Koin-injected AlreadySongDao.
 */
package com.zalraren.ktv.ui.viewmodel.splash

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zalraren.ktv.db.AlreadySongDao
import com.zalraren.ktv.ui.viewmodel.splash.repository.SplashRepository
import com.dorrenor.base.BaseResultData
import com.dorrenor.base.BaseViewModel
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import retrofit2.http.QueryMap

/**
 * 开机页
 */
 class SplashViewModel(private val repository: SplashRepository) : BaseViewModel() {
    //已点歌曲
    private val mAlreadySongDao: AlreadySongDao by KoinJavaComponent.inject(AlreadySongDao::class.java)

    fun deviceInit(map: Map<String, String>?,callBack: SplashCallBack?) {
        mUiScope.launch {
            val call = runCatching {
                getDeviceInit(map)
            }.getOrNull()
            // Settings are written only when the result has a non-empty player value that parses
            // as an integer, so a failed or partial response leaves every stored value untouched.
            if (call != null && !StringUtils.isEmpty(call.data?.player)){
                if (StringUtils.isInteger(call.data?.player)){
                    UserProvider.getInstance().setPlayType(call.data?.player?.toInt() ?: 1)
                    //更新类型
                    UserProvider.getInstance().setAppUpGradeType(call.data?.iscover ?: 0)
                    //更新apk下载地址
                    UserProvider.getInstance().setAppUpGradeUrl(call.data?.fileurl)
                    //0代表不是代理商1代表是代理商
                    UserProvider.getInstance().setCountryProxy(call.data?.iscountryproxy ?: 0)
                    //更新版本
                    UserProvider.getInstance().setAppUpGradeVersion(call.data?.version)
                    //更新内容
                    UserProvider.getInstance().setAppUpGradeContent(call.data?.desic)
                    //语言
                    val language = call.data?.language ?: "0"
                    // The language is stored only when it is numeric. A missing language defaults
                    // to "0", so it counts as numeric, and the toInt fallback stores 0.
                    if (StringUtils.isInteger(language)){
                        UserProvider.getInstance().setLanguage(call.data?.language?.toInt() ?: 0)
                    }
                    //图片格式-0横版--1竖版
                    val defaultType: String? = call.data?.defaultType
                    // A missing or non-numeric defaultType becomes -1. For example, "abc" gives -1
                    // and "1" gives 1.
                    val picture = defaultType?.toIntOrNull() ?: -1
                    UserProvider.getInstance().setServerPictureSet(picture)
                    // The server value always goes to ServerPictureSet, but the user's own
                    // PictureSet is kept when the server sends 0 and a choice already exists. For
                    // example, stored 1 with server 0 keeps 1, while server 1 overwrites it.
                    if (UserProvider.getInstance().getPictureSet() == -1 || picture != 0){
                        UserProvider.getInstance().setPictureSet(picture)
                    }
                    //1 服务器  0客户端
                    FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("服务器返回视频信息defaultType").append(":").append(picture).append("视频播放器来源").append(UserProvider.getInstance().getPlayType()).toString())
                }
            }
            // The empty-string branch can only run when call is null, so any non-null result
            // reports "响应成功", even one whose player value was rejected above.
            if (call == null && StringUtils.isEmpty(call?.msg) && StringUtils.isEmpty(call?.msg)){
                callBack?.deviceCallBack("")
            }else{
                callBack?.deviceCallBack("响应成功")
            }
        }
    }

    fun systemConfig(map: Map<String, String>?,callBack: SplashCallBack?) {
        mUiScope.launch {
            val call = runCatching {
                getSystemConfig(map)
            }.getOrNull()
            if (call != null){
                call.data?.let { mData->
                    mData.home_area_list?.let { mList ->
                        val jsonArray = JSONArray()
                        // This list collects the type values already seen. It drives
                        // deduplication, and it is also saved as its own JSON list.
                        val newHomeAreaConfig = JSONArray()
                         mList.forEach {
                            // Only the first entry for each non-empty type is kept. Types A, B, A
                            // produce two objects, A then B, in server order.
                            if (!StringUtils.isEmpty(it?.type) && !newHomeAreaConfig.contains(it?.type)){
                                val jsonObject = JSONObject()
                                jsonObject["name"] = it?.name
                                jsonObject["code"] =  it?.code
                                jsonObject["type"] = it?.type
                                newHomeAreaConfig.add(it?.type)
                                jsonArray.add(jsonObject)
                            }
                        }
                        // Both lists are overwritten only when home_area_list is present.
                        // Otherwise the previously stored values remain.
                        UserProvider.getInstance().setStaticAreaHeadList(jsonArray.toJSONString())
                        UserProvider.getInstance().setStaticAreaHeadListType(newHomeAreaConfig.toJSONString())
                    }
                }
                //频道代理值
                UserProvider.getInstance().setChannelProxy(call.data?.isChannelProxy ?: 0)
                //频道代理默认图片地址
                UserProvider.getInstance().setChannelImage(call.data?.preSale)
                //1智能2服务器3半智能半服务器
                if (!StringUtils.isEmpty(call.data?.connect_sort)){
                    // connect_sort "2" is stored as 2, while "x" or an empty value falls back to
                    // 1.
                    if (StringUtils.isInteger(call.data?.connect_sort)){
                        UserProvider.getInstance().setConnectSort(call.data?.connect_sort?.toInt() ?: 1)
                    }else{
                        UserProvider.getInstance().setConnectSort(1)
                    }
                }else{
                    UserProvider.getInstance().setConnectSort(1)
                }
                FileUtils.writeTxtToAppendFile(StringUtils.getStringBuilder().append("服务器返回Socket连接方式connectSort").append(":").append(call.data?.connect_sort).toString())
                //客服二维码
                UserProvider.getInstance().setServerCamera(call.data?.contact_qr)
                //顶部公告
                UserProvider.getInstance().setChannelVipMessage(call.data?.topPropo)
                //服务插播
                UserProvider.getInstance().setServiceBackGroundLogo(call.data?.propoImg)
            }
            // As in deviceInit, only a null call reaches the null callback. Every non-null result
            // passes its data, which may itself be null.
            if (call == null && StringUtils.isEmpty(call?.msg) && StringUtils.isEmpty(call?.msg)){
                callBack?.callBack(null,"")
            }else{
                callBack?.callBack(call?.data,"响应成功")
            }
        }
    }

    fun isService(map: HashMap<String, String>,callBack: SplashCallBack?) {
        mUiScope.launch {
            val call = runCatching {
                // The caller's map is signed before the request. Failure reports false, and any
                // non-null result reports true with its data.
                getIsService(ParameterUtils.getSignatureAllParameter(map))
            }.getOrNull()
            if (call == null && StringUtils.isEmpty(call?.msg) && StringUtils.isEmpty(call?.msg)){
                callBack?.isServiceNormalCallBack(null,false)
            }else{
                callBack?.isServiceNormalCallBack(call?.data,true)
            }
        }
    }

    /**
     *清除已点歌曲
     */
    fun clearAlreadySong(callBack: SplashCallBack?) {
        mUiScope.launch {
            val call = runCatching {
                getClearAlreadySong(
                    ParameterUtils.getSignatureAllParameter(
                    ParameterUtils.getCommonParameter()))
            }.getOrNull()
            // status_code is compared as the string "200". On failure or any other code, the local
            // list and count are kept, but the callback below still fires.
            if (call?.status_code == "200") {
                mAlreadySongDao.deleteAllData()
                UserProvider.getInstance().setAlreadySongSum("0")
            }
            // This runs whether or not clearing succeeded, so the caller always continues.
            callBack?.onSongMsgCallBack()
        }
    }

    /**
     * 获取用户信息
     */
    fun userInfoData(callBack: SplashCallBack?) {
        // The parameter map is built on the calling thread before the coroutine starts.
        val map  = ParameterUtils.getCommonParameter()
        mUiScope.launch {
            val call = runCatching {
                getUserInfo(ParameterUtils.getSignatureAllParameter(map))
            }.getOrNull()
            // 判断当前用户是否到期
            if (call?.status_code == "200" && call.data?.vip_status == 3) {
                // 账号到期
                clearAlreadySong(callBack)
            } else {
                //有权限
                callBack?.onSongMsgCallBack()
            }
        }
    }

    /**
     * 获取用户信息
     */
    private suspend fun getUserInfo(map: Map<String, String>) =
        withContext(Dispatchers.IO) {
            // withContext(Dispatchers.IO) keeps the network call off the UI scope. Exceptions
            // propagate to the caller's runCatching.
            repository.getUserInfo(map)
        }

    /**
     *清除已点歌曲
     */
    private suspend fun getClearAlreadySong(@QueryMap map: Map<String, String>): BaseResultData<String> =
        withContext(Dispatchers.IO) {
            // The declared return type fixes the result to BaseResultData<String>, which is all
            // clearAlreadySong needs to read status_code.
            repository.getClearAlreadySong(map)
        }

    /**
     *设备初始化
     */
    private suspend fun getDeviceInit(map: Map<String, String>?) =
        withContext(Dispatchers.IO) {
            repository.getDeviceInit(map)
        }


    /**
     *系统配置
     */
    private suspend fun getSystemConfig(map: Map<String, String>?) =
        withContext(Dispatchers.IO) {
            repository.getSystemConfig(map)
        }

    /**
     *是否服务
     */
    private suspend fun getIsService(map: Map<String, String>) =
        withContext(Dispatchers.IO) {
            repository.getIsService(map)
        }


}
