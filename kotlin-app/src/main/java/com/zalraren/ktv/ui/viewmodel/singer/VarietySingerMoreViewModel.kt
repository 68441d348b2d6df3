/*
 * Fetches a catalogue list and the topics of one catalogue. Each public method builds the common
 * parameters and passes them to ParameterUtils.getSignatureAllParameter. It then awaits the
 * repository call inside a coroutine in mUiScope and hands the data, the message and a success
 * flag to the callback. The flag is true only when status_code is "200", and any exception caught
 * by runCatching yields null data and false.
 */
package com.zalraren.ktv.ui.viewmodel.singer

import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyAreaListDetailEntity
import com.zalraren.ktv.ui.viewmodel.singer.repository.VarietySingerMoreRepository
import com.dorrenor.base.BaseViewModel
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VarietySingerMoreViewModel(private val repository: VarietySingerMoreRepository) :
    BaseViewModel() {

    fun catalogueList(code: String?, callBack: VarietySingerMoreCallBack?) {
        val params = ParameterUtils.getCommonParameter()
        val ParameterMap = ParameterUtils.getSignatureAllParameter(params)
        mUiScope.launch {
            val mResult = runCatching {
                getCatalogueList(ParameterMap).apply {
                    // Select the entry matching the code, or the first one when none matches
                    data?.apply {
                        // For example, with codes [a, b, c] and code "x", no entry matches, so
                        // index 2 triggers marking entry 0. An empty or null list selects nothing.
                        for (index in this.indices) {
                            if (this[index]?.code == code) {
                                this[index]?.isInitData = true
                                this[index]?.isSelect = true
                                break
                            }
                            // This check follows the match test, so a match on the last entry
                            // breaks out before the fallback can also mark entry 0.
                            if (index == this.size - 1) {
                                this[0]?.isInitData = true
                                this[0]?.isSelect = true
                            }
                        }
                    }
                }
            }.getOrNull()
            callBack?.catalogueListCallBack(
                mResult?.data,
                mResult?.msg,
                mResult?.status_code == "200"
            )
        }
    }

    fun catalogueTopicsList(catalogueCode: String?, callBack: VarietySingerMoreCallBack?) {
        val params = ParameterUtils.getCommonParameter()
        // The catalogue code is added before the parameters are passed to
        // getSignatureAllParameter.
        params["catalogue_code"] = StringUtils.getNotNullParam(catalogueCode)
        val ParameterMap = ParameterUtils.getSignatureAllParameter(params)
        mUiScope.launch {
            val mList = ArrayList<HomeBodyAreaListDetailEntity>()
            val mResult = runCatching {
                getCatalogueTopicsList(ParameterMap).apply {
                    val topicsList = data?.topics_list
                    topicsList?.forEach {
                        // Flattens every group's details into one list, and null groups add
                        // nothing. On failure the callback still receives this list, empty.
                        mList.addAll(it?.topics_list_details ?: emptyList())
                    }
                    data?.topics_list = topicsList
                }
            }.getOrNull()

            callBack?.catalogueListMoreCallBack(
                mList,
                mResult?.msg,
                mResult?.status_code == "200"
            )
        }
    }

    /**
     * Exceptions thrown here reach the caller's runCatching.
     */
    private suspend fun getCatalogueList(map: Map<String, String>) = withContext(Dispatchers.IO) {
        repository.getCatalogueList(map)
    }

    private suspend fun getCatalogueTopicsList(map: Map<String, String>) =
        withContext(Dispatchers.IO) {
            repository.getCatalogueTopicsList(map)
        }

}
