/*
 * Fetches the home screen's static and body areas from ElderSpecialRepository and reports each
 * result to a HomeViewCallBack. Each public method builds the common parameters plus home_code,
 * then launches on mUiScope. Inside that coroutine it signs the map and awaits a suspend getter
 * that moves the repository call onto Dispatchers.IO. Failures become a null result, so the
 * callback is still invoked when a request fails.
 */
package com.zalraren.ktv.ui.viewmodel.home

import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.repository.ElderSpecialRepository
import com.dorrenor.base.BaseResultData
import com.dorrenor.base.BaseViewModel
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 主页
 *
 */
class ElderSpecialViewModel(private val repository: ElderSpecialRepository) : BaseViewModel() {

    //首页静态区
    fun homeAreasHear(callBack: HomeViewCallBack?) {
        val map: HashMap<String, String> = ParameterUtils.getCommonParameter()
        map["home_code"] =
            StringUtils.getNotNullParam(UserProvider.getInstance().getHomeCode("5")) //老人
        mUiScope.launch {
            // Signing sits inside runCatching, so an exception from signing or from the fetch
            // yields a null result instead of escaping the coroutine.
            val result = runCatching {
                val params: MutableMap<String, String> =
                    ParameterUtils.getSignatureAllParameter(map)
                getHomeAreasHear(params)
            }.getOrNull()
            // Success needs status_code to equal the string "200"; with a null result, data and
            // msg are null and isSuccess is false.
            callBack?.homeAreaStaticListCallBack(
                result?.data, result?.msg, result?.status_code == "200"
            )
        }
    }

    //首页静态区
    suspend fun getHomeAreasHear(map: Map<String, String>): BaseResultData<List<HomeStaticAreaEntity>> =
        withContext(Dispatchers.IO) {
            // withContext hands the repository's result back to the caller once the IO work
            // finishes.
            repository.getHomeAreasHear(map)
        }

    //首页动态区
    fun homeAreasBody(callBack: HomeViewCallBack?) {
        // Same steps as homeAreasHear, but for the body area and its callback.
        val map: HashMap<String, String> = ParameterUtils.getCommonParameter()
        map["home_code"] =
            StringUtils.getNotNullParam(UserProvider.getInstance().getHomeCode("5")) //老人
        mUiScope.launch {
            val result = runCatching {
                val params: MutableMap<String, String> =
                    ParameterUtils.getSignatureAllParameter(map)
                getHomeAreasBody(params)
            }.getOrNull()
            callBack?.homeAreaBodyListCallBack(
                result?.data, result?.msg, result?.status_code == "200"
            )
        }
    }

    suspend fun getHomeAreasBody(map: Map<String, String>): BaseResultData<List<HomeBodyDataAreaEntity>> =
        withContext(Dispatchers.IO) {
            repository.getHomeAreasBody(map)
        }

}
