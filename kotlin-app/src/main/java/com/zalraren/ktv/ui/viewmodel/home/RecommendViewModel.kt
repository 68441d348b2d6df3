/*
 * Loads the home screen's static area list and body data list and passes each to a
 * HomeViewCallBack. Each public method builds a signed parameter map, launches on mUiScope,
 * fetches through the repository on the IO dispatcher, then reports back.
 */
package com.zalraren.ktv.ui.viewmodel.home

import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.repository.RecommendRepository
import com.dorrenor.base.BaseResultData
import com.dorrenor.base.BaseViewModel
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecommendViewModel(private val repository: RecommendRepository) : BaseViewModel() {

    fun homeAreasHear(callBack: HomeViewCallBack?){
        val map = ParameterUtils.getCommonParameter()
        // home_code is the provider's value for "2", passed through getNotNullParam before
        // signing.
        map["home_code"] = StringUtils.getNotNullParam(
            UserProvider.getInstance().getHomeCode("2"))
        mUiScope.launch {
            // runCatching turns any thrown failure into null, so the callback still fires with
            // null data and message and a false success flag.
            val result = runCatching {
                getHomeAreasHear(ParameterUtils.getSignatureAllParameter(map))
            }.getOrNull()
            // Success means status_code is exactly "200"; with a null callback the request still
            // runs but its result is dropped.
            callBack?.homeAreaStaticListCallBack(result?.data, result?.msg, result?.status_code == "200")
        }
    }

    fun homeAreasBody(callBack: HomeViewCallBack?){
        val map = ParameterUtils.getCommonParameter()
        map["home_code"] = StringUtils.getNotNullParam(
            UserProvider.getInstance().getHomeCode("2"))
        mUiScope.launch {
            val result = runCatching {
                getHomeAreasBody(ParameterUtils.getSignatureAllParameter(map))
            }.getOrNull()
            callBack?.homeAreaBodyListCallBack(result?.data, result?.msg, result?.status_code == "200")
        }
    }

    private suspend fun getHomeAreasHear(map: Map<String, String>) : BaseResultData<List<HomeStaticAreaEntity>>{
        return withContext(Dispatchers.IO){
            repository.getHomeAreasHear(map)
        }
    }

    private suspend fun getHomeAreasBody(map: Map<String, String>) : BaseResultData<List<HomeBodyDataAreaEntity>>{
        // Runs the repository call on the IO dispatcher and returns its result to the launching
        // coroutine.
        return withContext(Dispatchers.IO){
            repository.getHomeAreasBody(map)
        }
    }
}
