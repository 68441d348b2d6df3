/*
 * Fetches VIP account entries, pay types and user info, and creates pay orders. Each public method
 * builds a parameter map with ParameterUtils, launches in mUiScope, and runs the matching
 * repository call on Dispatchers.IO. It then passes the data, message and a success flag to a
 * VipUserAccountCallBack. runCatching turns any exception from the call into null data, a null
 * message and false success. Success requires status_code to equal the string "200".
 */
package com.zalraren.ktv.ui.viewmodel.vip

import com.zalraren.ktv.ui.viewmodel.vip.repository.VipUserAccountRepository
import com.dorrenor.base.BaseViewModel
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.http.QueryMap

class VipUserAccountViewModel(private val repository: VipUserAccountRepository):
    BaseViewModel() {

    fun vipUserAccount(payType:String?,callBack: VipUserAccountCallBack){
        val commonParameter = ParameterUtils.getCommonParameter()
        val signatureAllParameter = ParameterUtils.getSignatureAllParameter(commonParameter)
        // Every request asks for page 1 with 100 entries per page.
        val page = "1"
        val perPage = "100"
        // paging and pay type are added after the parameters have been signed
        signatureAllParameter["per_page"] = perPage
        signatureAllParameter["page"] = page
        val payType = StringUtils.getNotNullParam(payType)
        signatureAllParameter["paytype"] = payType

        mUiScope.launch {
            val resultData = runCatching {
                getVipUserAccount(signatureAllParameter)
            }.getOrNull()
            val vipUserAccountEntity = resultData?.data
            val msg = resultData?.msg
            // False both when the call threw, leaving resultData null, and when the server
            // returned any other status code.
            val isSuccess = resultData?.status_code == "200"
            callBack.vipUserAccountCallBack(vipUserAccountEntity, msg, isSuccess)
        }
    }


    fun payType(callBack: VipUserAccountCallBack){
        val commonParameter = ParameterUtils.getCommonParameter()
        // Signing runs before launch and outside runCatching, so an exception thrown here reaches
        // the caller instead of the callback.
        val signatureAllParameter = ParameterUtils.getSignatureAllParameter(commonParameter)

        mUiScope.launch {
            val resultData = runCatching {
                getPayType(signatureAllParameter)
            }.getOrNull()
            val vipUserAccountEntity = resultData?.data
            val msg = resultData?.msg
            val isSuccess = resultData?.status_code == "200"
            callBack.payTypeCallBack(vipUserAccountEntity, msg, isSuccess)
        }
    }


    /**
     * A null callBack still sends the request; the result is simply dropped.
     */
    fun userInfoData(callBack: VipUserAccountCallBack?){
        val commonParameter = ParameterUtils.getCommonParameter()
        mUiScope.launch {
            val resultData = runCatching {
                // Unlike the first two methods, signing here is inside runCatching, so a signing
                // failure is reported through the callback as isSuccess false.
                val signatureAllParameter = ParameterUtils.getSignatureAllParameter(commonParameter)
                getUserInfo(signatureAllParameter)
            }.getOrNull()
            val isSuccess = resultData?.status_code == "200"
            callBack?.userInfoDataCallBack(resultData?.data, resultData?.msg, isSuccess)
        }
    }

    fun payOrder(packageId:String?, payTitle:String?, price: Int, callBack: VipUserAccountCallBack?){
        val commonParameter = ParameterUtils.getCommonParameter()
        val packId = StringUtils.getNotNullParam(packageId)
        // packageid goes into the map before getSignatureAllParameter runs on it, unlike the
        // paging fields in vipUserAccount.
        commonParameter["packageid"] = packId

        mUiScope.launch {
            val resultData = runCatching {
                val signatureAllParameter = ParameterUtils.getSignatureAllParameter(commonParameter)
                getPayOrder(signatureAllParameter)
            }.getOrNull()
            val vipUserAccountEntity = resultData?.data
            val msg = resultData?.msg
            val isSuccess = resultData?.status_code == "200"
            // payTitle and price are never sent; they are only handed back so the callback can
            // continue the payment.
            callBack?.payOrderCallBack(vipUserAccountEntity, payTitle, price, msg, isSuccess)
        }
    }


    private suspend fun getUserInfo(map: Map<String, String>) = withContext(Dispatchers.IO){
        repository.getUserInfo(map)
    }

    private suspend fun getVipUserAccount(@QueryMap map: Map<String, String>) = withContext(Dispatchers.IO){
        repository.getVipUserAccount(map)
    }

    private suspend fun getPayType(@QueryMap map: Map<String, String>) = withContext(Dispatchers.IO){
        repository.getPayType(map)
    }

    private suspend fun getPayOrder(@QueryMap map: Map<String, String>) = withContext(Dispatchers.IO){
        repository.getPayOrder(map)
    }
}
