/*
 * Loads the two parts of a home screen, a static header area list and a body data area list, for
 * the home code fetched with key "4". Each public method builds the common parameter map, adds
 * home_code, signs it, runs the repository call on the IO dispatcher inside mUiScope, and then
 * hands data, message and a success flag to the callback. The two requests share no state and can
 * run in any order.
 */
package com.zalraren.ktv.ui.viewmodel.home

import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.repository.ChildSpecialRepository
import com.dorrenor.base.BaseResultData
import com.dorrenor.base.BaseViewModel
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChildSpecialViewModel (private val repository: ChildSpecialRepository) :BaseViewModel() {

    fun homeAreasHear(callBack: HomeViewCallBack?){
        var mapHear: HashMap<String, String> = ParameterUtils.getCommonParameter()
        mapHear["home_code"] =
            StringUtils.getNotNullParam(
                UserProvider.getInstance().getHomeCode("4")
            )
        mUiScope.launch {
            // runCatching turns any exception from signing or the request into null, so the
            // callback still fires with null data and msg and success false.
            val homeAreaBean: BaseResultData<List<HomeStaticAreaEntity>>? = runCatching {
                getHomeAreasHear(ParameterUtils.getSignatureAllParameter(mapHear))
            }.getOrNull()
           // Success means only the exact string "200"; any other status still passes along its
           // data and msg.
           callBack?.homeAreaStaticListCallBack(homeAreaBean?.data,homeAreaBean?.msg, homeAreaBean?.status_code == "200")
        }
    }

    fun homeAreasBody(callBack: HomeViewCallBack?){
        val mapBody: HashMap<String, String> = ParameterUtils.getCommonParameter()
        mapBody["home_code"] = StringUtils.getNotNullParam(
            UserProvider.getInstance().getHomeCode("4")
        )
        mUiScope.launch {
            val homeAreaBean: BaseResultData<List<HomeBodyDataAreaEntity>>? = runCatching {
                getHomeAreasBody(ParameterUtils.getSignatureAllParameter(mapBody))
            }.getOrNull()
            callBack?.homeAreaBodyListCallBack(homeAreaBean?.data,homeAreaBean?.msg, homeAreaBean?.status_code == "200")
        }
    }

    /**
     * withContext moves the repository call onto the IO dispatcher and then returns to mUiScope's
     * context before the callback runs.
     */
    private suspend fun getHomeAreasHear(map: Map<String, String>): BaseResultData<List<HomeStaticAreaEntity>> =
        withContext(Dispatchers.IO) { repository.getHomeAreasHear(map) }

    private suspend fun getHomeAreasBody(map: Map<String, String>): BaseResultData<List<HomeBodyDataAreaEntity>> =
        withContext(Dispatchers.IO) { repository.getHomeAreasBody(map) }

}
