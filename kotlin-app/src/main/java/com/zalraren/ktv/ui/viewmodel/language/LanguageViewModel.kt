/*
 * Sends a language-switch request. language builds the common parameter map, adds the language
 * entry, and launches in mUiScope. It passes the signed map to getLanguage, which runs the
 * repository call on the IO dispatcher. The result's data, message and a success flag go to the
 * optional callback. A null callback still sends the request.
 */
package com.zalraren.ktv.ui.viewmodel.language

import com.zalraren.ktv.ui.viewmodel.language.repository.LanguageRepository
import com.dorrenor.base.BaseResultData
import com.dorrenor.base.BaseViewModel
import com.dorrenor.interfaces.HttpCallBack
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * desc   : 切换语言ViewModel
 */
class LanguageViewModel(private val repository: LanguageRepository) : BaseViewModel() {
    /**
     * 切换语言
     */
    fun language(language: String?, callBack: HttpCallBack<String>?) {
        val paramsMap: HashMap<String, String> = ParameterUtils.getCommonParameter()
        paramsMap["language"] = StringUtils.getNotNullParam(language)
        mUiScope.launch {
            // A failed request is reported to the callback as an unsuccessful result
            runCatching {
                getLanguage(ParameterUtils.getSignatureAllParameter(paramsMap))
            }.getOrNull().let {
                // Success means status_code equals the string "200". Any other code still passes
                // the returned data and msg through, with the flag set to false.
                callBack?.callBack(it?.data, it?.msg, it?.status_code == "200")
            }
        }
    }

    private suspend fun getLanguage(params: Map<String, String>): BaseResultData<String> {
        return withContext(Dispatchers.IO) {
            repository.getLanguage(params)
        }
    }


}
