/*
 * Loads the fixed area shown below the original list. The model launches on mUiScope, builds the
 * signed common parameters, fetches the data through the repository on the IO dispatcher and
 * passes the outcome to the callback.
 */
package com.zalraren.ktv.ui.viewmodel.original

import com.zalraren.ktv.ui.viewmodel.original.repository.OriginalListRepository
import com.dorrenor.base.BaseViewModel
import com.dorrenor.utils.ParameterUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OriginalListModel (private val repository: OriginalListRepository)  : BaseViewModel(){

    /**
     * 原创 榜单下方固定区域
     */
    fun originListMore(callBack: OriginListMoreCallBack?) {
        mUiScope.launch {
            // runCatching turns any thrown error into a null response, so the callback still
            // fires, with null data, null msg and false.
            val response = runCatching { getOriginListMore(ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())) }.getOrNull()
            // Success requires status_code to equal "200". A null response or a null status yields
            // false.
            callBack?.originListMoreDataCallBack(response?.data,response?.msg,response?.status_code?.equals("200") ?: false)
        }
    }

    /**
     * withContext runs the request on the IO dispatcher and then resumes the caller with its
     * result.
     */
    suspend fun getOriginListMore(map: Map<String, String>) = withContext(Dispatchers.IO) {
        repository.getOriginListMore(map)
    }
}
