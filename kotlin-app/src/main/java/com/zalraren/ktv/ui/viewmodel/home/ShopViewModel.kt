/*
 * Loads two kinds of home-page area data for one home code and hands each result to a
 * HomeViewCallBack. Each public method builds the common parameter map and adds home_code. It then
 * launches on mUiScope, signs the parameters and runs the repository call on Dispatchers.IO.
 * Finally it reports data, message and a success flag. The two flows share no state and may be
 * called in any order.
 */
package com.zalraren.ktv.ui.viewmodel.home

import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.repository.ShopRepository
import com.dorrenor.base.BaseResultData
import com.dorrenor.base.BaseViewModel
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShopViewModel(private val repository: ShopRepository) : BaseViewModel() {

    /**
     * 获取首页静态数据
     */
    fun homeAreasHear(callBack: HomeViewCallBack?) {
        val parameter: HashMap<String, String> = ParameterUtils.getCommonParameter()
        // The map holds non-nullable Strings, so the stored home code goes through getNotNullParam
        // before insertion.
        parameter["home_code"] = StringUtils.getNotNullParam(
            UserProvider.getInstance()
                .getHomeCode("6")
        )
        mUiScope.launch {
            // On failure the callback still runs, with empty data and a false status
            val result = runCatching {
                // Signing runs inside runCatching, so an exception while signing also ends in the
                // failure callback.
                getHomeAreasHear(ParameterUtils.getSignatureAllParameter(parameter))
            }.getOrNull()
            callBack?.homeAreaStaticListCallBack(
                result?.data,
                result?.msg,
                result?.status_code == "200"
            )
        }
    }

    private suspend fun getHomeAreasHear(map: Map<String, String>): BaseResultData<List<HomeStaticAreaEntity>> {
        // withContext resumes in the caller's context afterwards, so the callback runs under
        // mUiScope rather than IO.
        return withContext(Dispatchers.IO) {
            repository.getHomeAreasHear(map)
        }
    }

    /**
     * 获取首页主体区域数据
     */
    fun homeAreasBody(callBack: HomeViewCallBack?) {
        val parameter: HashMap<String, String> = ParameterUtils.getCommonParameter()
        // Built the same way as the static-area request, so both calls send the same home_code.
        parameter["home_code"] = StringUtils.getNotNullParam(
            UserProvider.getInstance()
                .getHomeCode("6")
        )
        mUiScope.launch {
            // On failure the callback still runs, with empty data and a false status
            val result = runCatching {
                getHomeAreasBody(ParameterUtils.getSignatureAllParameter(parameter))
            }.getOrNull()
            callBack?.homeAreaBodyListCallBack(
                result?.data,
                result?.msg,
                result?.status_code == "200"
            )
        }
    }

    private suspend fun getHomeAreasBody(map: Map<String, String>): BaseResultData<List<HomeBodyDataAreaEntity>> {
        return withContext(Dispatchers.IO) {
            repository.getHomeAreasBody(map)
        }
    }

}
