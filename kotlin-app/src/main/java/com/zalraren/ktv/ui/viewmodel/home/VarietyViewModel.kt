/*
 * Loads two lists of home-screen areas, a header list and a body list, and passes each to a
 * caller-supplied callback. Each public method adds the user's home code to the common parameters,
 * signs them and launches on the UI scope. The repository call runs on the IO dispatcher, and the
 * result returns to the UI scope for the callback. Success means status_code equals "200".
 */
package com.zalraren.ktv.ui.viewmodel.home

import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.repository.VarietyRepository
import com.dorrenor.base.BaseResultData
import com.dorrenor.base.BaseViewModel
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VarietyViewModel(private val repository: VarietyRepository) : BaseViewModel() {
    fun homeAreasHear(callBack: HomeViewCallBack?) {
        val parameter = ParameterUtils.getCommonParameter()
        // The home code is added before getSignatureAllParameter runs, so it is among the
        // parameters passed to it.
        parameter["home_code"] = StringUtils.getNotNullParam(UserProvider.getInstance().getHomeCode("0"))
        mUiScope.launch {
            // A failed request reports no data, no message and no success
            runCatching { getHomeAreasHear(ParameterUtils.getSignatureAllParameter(parameter)) }.onSuccess {
                // A null result yields null data, a null message and false.
                callBack?.homeAreaStaticListCallBack(it?.data, it?.msg, it?.status_code == "200")
            }.onFailure {
                callBack?.homeAreaStaticListCallBack(null, null, false)
            }
        }
    }

    fun homeAreasBody(callBack: HomeViewCallBack?) {
        val parameter = ParameterUtils.getCommonParameter()
        parameter["home_code"] = StringUtils.getNotNullParam(UserProvider.getInstance().getHomeCode("0"))
        mUiScope.launch {
            // Same flow as homeAreasHear, but for body areas.
            runCatching { getHomeAreasBody(ParameterUtils.getSignatureAllParameter(parameter)) }.onSuccess {
                callBack?.homeAreaBodyListCallBack(it?.data, it?.msg, it?.status_code == "200")
            }.onFailure {
                callBack?.homeAreaBodyListCallBack(null, null, false)
            }
        }
    }

    private suspend fun getHomeAreasHear(parameter: MutableMap<String, String>): BaseResultData<List<HomeStaticAreaEntity>> {
        // withContext switches the repository call to the IO dispatcher, then resumes in the
        // caller's context with its result.
        return withContext(Dispatchers.IO) { repository.getHomeAreasHear(parameter) }
    }

    private suspend fun getHomeAreasBody(parameter: MutableMap<String, String>): BaseResultData<List<HomeBodyDataAreaEntity>> {
        return withContext(Dispatchers.IO) { repository.getHomeAreasBody(parameter) }
    }
}
