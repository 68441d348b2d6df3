/*
 * Redeems an activation code and loads user info, reporting each result through a
 * VipUserExchangeCallBack. Each public method builds common parameters, launches on mUiScope, and
 * calls a private helper that runs the repository request on Dispatchers.IO. runCatching turns any
 * thrown error into a null result, so the callback still fires, with null data, null message and
 * false. A call succeeds only when status_code is exactly "200".
 */
package com.zalraren.ktv.ui.viewmodel.vip

import com.zalraren.ktv.ui.viewmodel.vip.repository.VipUserExchangeRepository
import com.zalraren.ktv.user.TokenUserInfoEntity
import com.dorrenor.base.BaseResultData
import com.dorrenor.base.BaseViewModel
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.http.QueryMap

//会员兑换ViewModel
class VipUserExchangeViewModel constructor(private val repository: VipUserExchangeRepository) :
    BaseViewModel() {


    //激活兑换码
    fun activationCode(code: String?, callBack: VipUserExchangeCallBack?) {
        // Built before launch, so a failure in the parameter helpers throws to the caller instead
        // of being caught below.
        val map = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter()) //获取公参
        // Added after the common parameters are assembled; getNotNullParam yields a non-null
        // String for the map.
        map["code"] = StringUtils.getNotNullParam(code) //兑换码
        mUiScope.launch {
            // 请求失败时 data 为 null
            val data = runCatching { getActivationCode(map) }.getOrNull()
            callBack?.vipActivationCodeCallBack(
                data?.data,
                data?.msg,
                data?.status_code?.equals("200") ?: false
            )
        }
    }

    //用户信息
    fun userInfoData(callBack: VipUserExchangeCallBack?) {
        val parameter = ParameterUtils.getCommonParameter()
        mUiScope.launch {
            val data = runCatching {
                // Signing happens inside runCatching here, so its failures also end in a null-data
                // callback.
                getUserInfo(ParameterUtils.getSignatureAllParameter(parameter))
            }.getOrNull()
            // A null result or any other status gives false, matching activationCode.
            val isSuccess = data?.status_code == "200"
            callBack?.userInfoDataCallBack(
                data?.data,
                data?.msg,
                isSuccess
            )
        }
    }


    /**
     * 获取用户信息
     */
    private suspend fun getUserInfo(
        map: Map<String, String>
    ):
            BaseResultData<TokenUserInfoEntity> =
        withContext(Dispatchers.IO) {
            repository.getUserInfo(map)
        }

    /**
     * 激活兑换码
     */
    private suspend fun getActivationCode(
        @QueryMap map: Map<String, String>
    ):
            BaseResultData<String> =
        withContext(Dispatchers.IO) {
            repository.getActivationCode(map)
        }
}
