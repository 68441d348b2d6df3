/*
 * Builds parameter maps for home-screen song requests, signs them with getSignatureAllParameter,
 * and runs each repository call on the IO dispatcher inside mUiScope. Each entry point starts from
 * the common parameters and adds any keys of its own. Any Throwable from signing or the request
 * becomes a null response, which any given HomeViewCallBack receives as null data and message with
 * a false success flag.
 */
package com.zalraren.ktv.ui.viewmodel.home

import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.SongStandCatalogueEntity
import com.zalraren.ktv.ui.viewmodel.home.repository.SongStandRepository
import com.dorrenor.base.BaseResultData
import com.dorrenor.base.BaseViewModel
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SongStandViewModel (private val repository: SongStandRepository) : BaseViewModel() {
    fun songStandCatalogueList() {
        val map: MutableMap<String, String> = ParameterUtils.getCommonParameter()
        val sortBaseMap: MutableMap<String, String> = ParameterUtils.getSignatureAllParameter(map)
        mUiScope.launch {
            val repuest = try {
                getSongStandCatalogueList(sortBaseMap)
            } catch (e: Throwable) {
                null
            }
        }
    }

    fun newsTopicsSong(treetopics_code: String?, callBack: HomeViewCallBack?) {
        var map: MutableMap<String, String> = ParameterUtils.getCommonParameter()
        map.put("treetopics_code", StringUtils.getNotNullParam(treetopics_code))
        val sortBaseMap: MutableMap<String, String> = ParameterUtils.getSignatureAllParameter(map)
        // These two keys are added after getSignatureAllParameter has run, so they were not in the
        // map it was given; the request is fixed to page 1 with six items per page.
        sortBaseMap["per_page"] = "6"
        sortBaseMap["page"] = "1"
        mUiScope.launch {
            val repuest = try {
                getNewsTopicsSong(sortBaseMap)

            } catch (e: Throwable) {
                null
            }
            // Success requires status_code to equal "200" exactly. If the request threw, repuest
            // is null, so the comparison is false and both data and msg are null.
            callBack?.newsTopicsSongCallBack(repuest?.data?.data, repuest?.msg, repuest?.status_code == "200")
        }
    }

    /**
     * Suspends the caller while the repository runs on Dispatchers.IO; exceptions reach the
     * caller's try block.
     */
    suspend fun getSongStandCatalogueList(map: MutableMap<String, String>): BaseResultData<List<SongStandCatalogueEntity>> {
        return withContext(Dispatchers.IO) {
            repository.getSongStandCatalogueList(map)
        }
    }

    fun homeAreasHear(callBack: HomeViewCallBack?) {
        var map: MutableMap<String, String> = ParameterUtils.getCommonParameter()
        map.put("home_code", StringUtils.getNotNullParam(UserProvider.getInstance().getHomeCode("1")))
        mUiScope.launch {
            val repuest = try {
                // The signature is computed inside the coroutine, so its failure is handled here too
                val sortBaseMap: MutableMap<String, String> = ParameterUtils.getSignatureAllParameter(map)
                getHomeAreasHear(sortBaseMap)
            } catch (e: Throwable) {
                null
            }
            // Here data is the list itself, not a nested data field as in newsTopicsSong.
            callBack?.homeAreaStaticListCallBack(repuest?.data, repuest?.msg, repuest?.status_code == "200")
        }
    }

    suspend fun getHomeAreasHear(map: MutableMap<String, String>): BaseResultData<List<HomeStaticAreaEntity>> {
        return withContext(Dispatchers.IO) {
            repository.getHomeAreasHear(map)
        }
    }

    suspend fun getNewsTopicsSong(map: MutableMap<String, String>): BaseResultData<SongDataEntity> {
        return withContext(Dispatchers.IO) {
            repository.getNewsTopicsSong(map)
        }
    }
}
