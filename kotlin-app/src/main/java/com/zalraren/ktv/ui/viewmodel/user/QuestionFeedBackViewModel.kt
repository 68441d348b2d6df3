/*
 * Sends question feedback off the UI thread. questionFeedBack launches in mUiScope,
 * getQuestionFeedBack runs the repository call on Dispatchers.IO, and a single HttpCallBack gets
 * the outcome. Success means status_code equals the string "200", and any thrown error is reported
 * as callBack(null, null, false).
 */
package com.zalraren.ktv.ui.viewmodel.user

import com.zalraren.ktv.ui.viewmodel.user.repository.QuestionFeedBackRepository
import com.dorrenor.base.BaseResultData
import com.dorrenor.base.BaseViewModel
import com.dorrenor.interfaces.HttpCallBack

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.http.QueryMap

class QuestionFeedBackViewModel(private val repository: QuestionFeedBackRepository) : BaseViewModel(){




    fun questionFeedBack(map: Map<String,String>?,callBack: HttpCallBack<String>) {
        mUiScope.launch {
            runCatching {
                getQuestionFeedBack(map)
            }.onSuccess{
                // Any other status still passes on data and msg, so "500" gives callBack(data,
                // msg, false).
                callBack.callBack(it.data,it.msg,it.status_code=="200")

            }.onFailure {

                callBack.callBack(null,null,false)

            }
        }

    }

    private suspend fun getQuestionFeedBack(
        @QueryMap map: Map<String, String>?
    ): BaseResultData<String> {
        return withContext(Dispatchers.IO) {
            repository.getQuestionFeedBack(map)

        }
    }

}
