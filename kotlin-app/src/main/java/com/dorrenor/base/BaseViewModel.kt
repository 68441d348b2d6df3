/*
 * Base ViewModel that gives subclasses a main-thread coroutine scope tied to the ViewModel's life,
 * plus a helper that wraps JSON text as an OkHttp request body.
 */
package com.dorrenor.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.MediaType
import okhttp3.RequestBody

open class BaseViewModel: ViewModel() {

    /**
     * A SupervisorJob, so one failing child coroutine does not cancel the others.
     */
    private val mViewModelJob = SupervisorJob()

    val mUiScope = CoroutineScope(Dispatchers.Main + mViewModelJob)



    override fun onCleared() {
        super.onCleared()
        // Stops every coroutine launched in mUiScope once the ViewModel is cleared.
        mViewModelJob.cancel()
    }

    /**
     * 封装Json数据成RequestBody
     * @param json String
     * @return RequestBody
     */
    fun getRequestBody(json:String):RequestBody{
      return  RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json)
    }

}
