/*
 * Adds a catalogue code to the common parameters, signs them, fetches the topic list from the
 * repository on the IO dispatcher inside mUiScope, and hands the outcome to the optional callback.
 */
package com.zalraren.ktv.ui.viewmodel.variety

import com.zalraren.ktv.ui.viewmodel.variety.repository.VarietyMoreRepository
import com.dorrenor.base.BaseViewModel
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VarietyMoreViewModel(private val repository: VarietyMoreRepository) : BaseViewModel() {

    fun catalogueTopicsList(catalogueCode: String?, callBack: VarietyMoreCallBack?) {
        val params = ParameterUtils.getCommonParameter()
        params["catalogue_code"] = StringUtils.getNotNullParam(catalogueCode)
        val parameterMap = ParameterUtils.getSignatureAllParameter(params)
        mUiScope.launch {
            // Any exception becomes a null result, so the callback still runs with null data and
            // message and false success.
            val mResult = runCatching {
                withContext(Dispatchers.IO) { repository.getCatalogueTopicsList(parameterMap) }
            }.getOrNull()
            // Success means status_code is exactly the string 200.
            callBack?.catalogueListMoreCallBack(mResult?.data, mResult?.msg, mResult?.status_code == "200")
        }
    }
}
