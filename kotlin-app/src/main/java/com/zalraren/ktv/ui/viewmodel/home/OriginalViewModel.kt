/*
 * Fetches three home-screen lists through OriginalRepository and hands each to a HomeViewCallBack.
 * Each public method builds a parameter map with ParameterUtils and launches a coroutine on
 * mUiScope. The repository call runs on Dispatchers.IO inside a private suspend wrapper, and the
 * callback is then invoked back in the launching scope. Any Throwable from the request is caught
 * and turned into a null result. The callback still fires in that case, with null data and message
 * and a false success flag.
 */
package com.zalraren.ktv.ui.viewmodel.home

import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.zalraren.ktv.ui.viewmodel.home.repository.OriginalRepository
import com.dorrenor.base.BaseResultData
import com.dorrenor.base.BaseViewModel
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own beyond the injected repository, so the three requests are independent
 * and may be called in any order.
 */
class OriginalViewModel constructor(private val repository: OriginalRepository) : BaseViewModel(){

    fun homeAreasHear(callBack: HomeViewCallBack?) {
        val parameter = ParameterUtils.getCommonParameter()
        parameter["home_code"] = StringUtils.getNotNullParam(UserProvider.getInstance().getHomeCode("3"))
        // home_code is put into the map before getSignatureAllParameter runs, so it is part of the
        // signed map.
        mUiScope.launch {
            val data : BaseResultData<List<HomeStaticAreaEntity>>? = try {
                getHomeAreasHear(ParameterUtils.getSignatureAllParameter(parameter))
            }catch (e:Throwable){
                null
            }
            // Success means status_code equals "200". If the request threw, data is null, so the
            // String? equals call yields false rather than throwing.
            callBack?.homeAreaStaticListCallBack(data?.data, data?.msg, data?.status_code.equals("200"))
        }
    }

    fun homeAreasBody(callBack: HomeViewCallBack?) {
        val parameter = ParameterUtils.getCommonParameter()
        parameter["home_code"] = StringUtils.getNotNullParam(UserProvider.getInstance().getHomeCode("3"))
        mUiScope.launch {
            val data : BaseResultData<List<HomeBodyDataAreaEntity>>? = try {
                getHomeAreasBody(ParameterUtils.getSignatureAllParameter(parameter))
            }catch (e:Throwable){
                null
            }
            callBack?.homeAreaBodyListCallBack(data?.data, data?.msg, data?.status_code.equals("200"))
        }
    }

    fun multiTopicsSong(code1: String?,code2: String?,code3: String?, callBack: HomeViewCallBack?) {
        // Here the common parameters are signed first, and the codes and paging entries are put
        // into the returned map afterward. That map is then sent as is.
        val parameter = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())
        parameter["codes[0]"] = StringUtils.getNotNullParam(code1)
        parameter["codes[1]"] = StringUtils.getNotNullParam(code2)
        parameter["codes[2]"] = StringUtils.getNotNullParam(code3)
        parameter["per_page"] = "6"
        parameter["page"] = "1"
        mUiScope.launch {
            val data : BaseResultData<List<SongDataEntity>>? = try {
                getMultiTopicsSong(parameter)
            }catch (e:Throwable){
                null
            }
            // code2 and code3 are passed back to the callback alongside the list, but code1 is
            // not.
            callBack?.multiTopicsSongCallBack(data?.data, data?.msg, code2, code3, data?.status_code.equals("200"))
        }
    }


    /**
     * The switch to Dispatchers.IO keeps the repository call off the scope's dispatcher.
     * Exceptions propagate to the caller's try block, and the two wrappers below behave the same
     * way.
     */
    private suspend fun getHomeAreasHear(map: Map<String, String>) : BaseResultData<List<HomeStaticAreaEntity>> {
        return withContext(Dispatchers.IO){
            repository.getHomeAreasHear(map)
        }
    }

    private suspend fun getHomeAreasBody(map : Map<String, String>) : BaseResultData<List<HomeBodyDataAreaEntity>> {
        return withContext(Dispatchers.IO){
            repository.getHomeAreasBody(map)
        }
    }

    private suspend fun getMultiTopicsSong(map : Map<String, String>) : BaseResultData<List<SongDataEntity>> {
        return withContext(Dispatchers.IO){
            repository.getMultiTopicsSong(map)
        }
    }
}
