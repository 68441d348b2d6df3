/*
 * Loads the home-screen configuration and the installed-application list for the application
 * center, and delivers each result through a callback launched on the UI scope. Both home requests
 * build the common parameters plus a home_code, sign them, and run the repository call on the IO
 * dispatcher. They report the data, the message and whether status_code equals "200". The
 * application list comes from FileUtils on the IO dispatcher. Exceptions are caught by
 * runCatching, so a non-null callback still fires on failure, with null data.
 */
package com.zalraren.ktv.ui.viewmodel.home

import com.zalraren.ktv.ui.viewmodel.application.ApplicationCallBack
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.repository.ApplicationCenterRepository
import com.dorrenor.base.BaseResultData
import com.dorrenor.base.BaseViewModel
import com.dorrenor.entity.ApplicationCenterEntity
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 应用中心
 */
class ApplicationCenterViewModel(private val repository: ApplicationCenterRepository) : BaseViewModel() {

    /**
     * 获取静态配置
     */
    fun homeAreasHear(callBack: HomeViewCallBack?) {
        val map = ParameterUtils.getCommonParameter()
        map["home_code"] = StringUtils.getNotNullParam(UserProvider.getInstance().getHomeCode("8"))
        mUiScope.launch {
            // 请求失败时仍回调，参数为空
            val result = runCatching {
                // Signing runs inside runCatching, so a signing failure is reported the same way
                // as a failed request.
                getHomeAreasHear(ParameterUtils.getSignatureAllParameter(map))
            }.getOrNull()
            // Success needs status_code to be exactly "200". A null result or any other code gives
            // false, e.g. "500" gives false.
            callBack?.homeAreaStaticListCallBack(
                result?.data,
                result?.msg,
                result?.status_code == "200",
            )
        }
    }

    /**
     * 获取动态配置
     */
    fun homeAreasBody(callBack: HomeViewCallBack?) {
        val map = ParameterUtils.getCommonParameter()
        map["home_code"] = StringUtils.getNotNullParam(UserProvider.getInstance().getHomeCode("8"))
        mUiScope.launch {
            val result = runCatching {
                getHomeAreasBody(ParameterUtils.getSignatureAllParameter(map))
            }.getOrNull()
            callBack?.homeAreaBodyListCallBack(
                result?.data,
                result?.msg,
                result?.status_code == "200",
            )
        }

    }

    /**
     * 读取应用中心数据
     */
    fun appApplicationListData(callBack: ApplicationCallBack?){
        mUiScope.launch {
            val list = runCatching {
                getApplicationDataList()
            }.getOrNull()
            // A failed read passes null here, not an empty list.
            callBack?.applicationListDateCallBack(
                list
            )
        }
    }

    /**
     * 读取应用中心数据
     */
    private suspend fun getApplicationDataList(): List<ApplicationCenterEntity>? = withContext(Dispatchers.IO) {
        // Wrapped in withContext(Dispatchers.IO), so the app-info query runs on the IO dispatcher.
        FileUtils.queryFilterAppInfo()
    }

    /**
     * 获取静态配置
     */
    private suspend fun getHomeAreasHear(map: Map<String, String>): BaseResultData<List<HomeStaticAreaEntity>> = withContext(Dispatchers.IO)
    {
        repository.getHomeAreasHear(map)
    }

    /**
     * 获取动态配置
     */
    private suspend fun getHomeAreasBody(map: Map<String, String>): BaseResultData<List<HomeBodyDataAreaEntity>> = withContext(Dispatchers.IO)
    {
        repository.getHomeAreasBody(map)
    }

}
