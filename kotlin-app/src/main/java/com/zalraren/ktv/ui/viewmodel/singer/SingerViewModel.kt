/*
 * Builds request parameter maps for singer categories and singer lists, runs each repository call
 * on the IO dispatcher inside a coroutine launched in mUiScope, and reports the outcome through a
 * SingerTypeCallBack. Each public entry point follows the same path: common parameters, then
 * filters and paging, then a suspend helper, then one callback call. Any Throwable from the
 * request becomes a null result, so the callback receives isSuccess false instead of an exception.
 */
package com.zalraren.ktv.ui.viewmodel.singer

import com.zalraren.ktv.ui.viewmodel.search.entity.SearchSingerEntity
import com.zalraren.ktv.ui.viewmodel.singer.entity.SingerTypeEntity
import com.zalraren.ktv.ui.viewmodel.singer.repository.SingerRepository
import com.dorrenor.base.BaseResultData
import com.dorrenor.base.BaseViewModel
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no fields besides the repository; each call builds a fresh map, so separate calls never
 * share parameters.
 */
class SingerViewModel(private val repository: SingerRepository) : BaseViewModel() {

    /**
     * Loads the category list; isSuccess is true only when status_code equals the string "200",
     * not merely when data is non-null.
     */
    fun singerType(callBack : SingerTypeCallBack?) {
        val map = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())
        mUiScope.launch {
            // The try yields the whole result on success or null on any Throwable, so repository
            // failures do not escape the launched coroutine.
            val data = try {
                val resultData = getSingerType(map)

                val data = resultData.data
                // The first type starts out as the initial, selected one
                if (data != null && data.size > 0) {
                    data[0]?.isInitData = true
                    data[0]?.isSelect = true
                }
                resultData.data = data
                resultData
            } catch (e : Throwable) {
                null
            }
            // With a null result every argument collapses: data and msg become null and null ==
            // "200" is false.
            callBack?.singerTypeListCallBack(data?.data , data?.msg , data?.status_code == "200")
        }
    }

    /**
     * Serves type code "10" from a separate repository call; only paging is added, with no filter
     * keys and no searchtype.
     */
    private fun zySingerType(page : Int , callBack: SingerTypeCallBack?) {
        val map = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())
        // Page size is fixed at 30, the same as in searchSinger.
        map["per_page"] = "30"
        map["page"] = page.toString()
        mUiScope.launch {
            val data = try {
                getZYSingerType(map)
            } catch (e : Throwable) {
                null
            }
            callBack?.callBack(data?.data , data?.msg , data?.status_code == "200")
        }
    }

    /**
     * Turns the type code into filter[n] triples of matchType, matchName and matchValue plus a
     * searchtype, then adds paging. For example, page 2 and type "5" send filter[0] area_type in
     * "2,3", filter[1] type = "1", searchtype "1", per_page "30" and page "2".
     */
    fun searchSinger(page : Int , type : String? , callBack: SingerTypeCallBack?) {
        val map = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())
        if (!StringUtils.isEmpty(type)) {
            when (type) {
                "0" -> {
                    map["filter[0].matchType"] = "="
                    map["filter[0].matchName"] = "isHot"
                    map["filter[0].matchValue"] = "1"
                }

                "1" -> {
                    map["filter[0].matchType"] = "right_like"
                    map["filter[0].matchName"] = "strokes"
                    map["filter[0].matchValue"] = ""
                }

                "2" -> {
                    // Codes "2" to "4" match area_type exactly and differ only in the type value
                    // they put in filter[1].
                    map["filter[0].matchType"] = "="
                    map["filter[0].matchName"] = "area_type"
                    map["filter[0].matchValue"] = "1"

                    map["filter[1].matchType"] = "="
                    map["filter[1].matchName"] = "type"
                    map["filter[1].matchValue"] = "1"
                }

                "3" -> {
                    map["filter[0].matchType"] = "="
                    map["filter[0].matchName"] = "area_type"
                    map["filter[0].matchValue"] = "1"

                    map["filter[1].matchType"] = "="
                    map["filter[1].matchName"] = "type"
                    map["filter[1].matchValue"] = "2"
                }

                "4" -> {
                    map["filter[0].matchType"] = "="
                    map["filter[0].matchName"] = "area_type"
                    map["filter[0].matchValue"] = "1"

                    map["filter[1].matchType"] = "="
                    map["filter[1].matchName"] = "type"
                    map["filter[1].matchValue"] = "4"
                }

                "5" -> {
                    // Codes "5" to "7" match area_type with "in" against a comma-separated list,
                    // reusing the type values 1, 2 and 4 from codes "2" to "4".
                    map["filter[0].matchType"] = "in"
                    map["filter[0].matchName"] = "area_type"
                    map["filter[0].matchValue"] = "2,3"

                    map["filter[1].matchType"] = "="
                    map["filter[1].matchName"] = "type"
                    map["filter[1].matchValue"] = "1"
                }

                "6" -> {
                    map["filter[0].matchType"] = "in"
                    map["filter[0].matchName"] = "area_type"
                    map["filter[0].matchValue"] = "2,3"

                    map["filter[1].matchType"] = "="
                    map["filter[1].matchName"] = "type"
                    map["filter[1].matchValue"] = "2"
                }

                "7" -> {
                    map["filter[0].matchType"] = "in"
                    map["filter[0].matchName"] = "area_type"
                    map["filter[0].matchValue"] = "2,3"

                    map["filter[1].matchType"] = "="
                    map["filter[1].matchName"] = "type"
                    map["filter[1].matchValue"] = "4"
                }

                "8" -> {
                    map["filter[0].matchType"] = "="
                    map["filter[0].matchName"] = "area_type"
                    map["filter[0].matchValue"] = "4"
                }

                "9" -> {
                    map["filter[0].matchType"] = "in"
                    map["filter[0].matchName"] = "area_type"
                    map["filter[0].matchValue"] = "5,6"
                }

                "10" -> {
                    // Returning here drops the map built so far, so the general search request is
                    // not sent for this code.
                    zySingerType(page , callBack)
                    return
                }

                "11" -> {
                    map["filter[0].matchType"] = "in"
                    map["filter[0].matchName"] = "area_type"
                    map["filter[0].matchValue"] = "7"
                }

                else -> {}
            }
            // Only "0" gets searchtype "2"; every other non-empty code, including an unrecognised
            // one that added no filter, gets "1".
            if (type == "0")
                map["searchtype"] = "2"
            else
                map["searchtype"] = "1"
        } else {
            // A type that StringUtils.isEmpty treats as empty falls back to the hot-singer filter.
            map["filter[0].matchType"] = "="
            map["filter[0].matchName"] = "isHot"
            map["filter[0].matchValue"] = "1"
            map["searchtype"] = "2"
        }
        // Paging is added after the filters on every path except code "10", which pages on its
        // own.
        map["per_page"] = "30"
        map["page"] = page.toString()
        // Failure handling matches singerType: a thrown error yields a false isSuccess with null
        // data and msg.
        mUiScope.launch {
            val data = try {
                getSearchHotSinger(map)
            } catch (e : Throwable) {
                null
            }
            callBack?.callBack(data?.data, data?.msg, data?.status_code == "200")
        }
    }

    /**
     * Each helper runs the repository call on Dispatchers.IO and resumes in the caller's context,
     * so callbacks fire from mUiScope and exceptions reach the caller's try.
     */
    private suspend fun getSingerType(map : Map<String, String>) : BaseResultData<List<SingerTypeEntity>> {
        return withContext(Dispatchers.IO) {
            repository.getSingerType(map)
        }
    }

    /**
     * Used only by zySingerType.
     */
    private suspend fun getZYSingerType(map : Map<String, String>) : BaseResultData<SearchSingerEntity> {
        return withContext(context = Dispatchers.IO) {
            repository.getZYSingerType(map)
        }
    }

    /**
     * Used only by searchSinger for every type code other than "10".
     */
    private suspend fun getSearchHotSinger(map : Map<String, String>) : BaseResultData<SearchSingerEntity> {
        return withContext(context = Dispatchers.IO) {
            repository.getSearchHotSinger(map)
        }
    }
}
