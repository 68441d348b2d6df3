/*
 * Loads a list of ApplicationCenterEntity from FileUtils on the IO dispatcher, then hands it to an
 * ApplicationCallBack from mUiScope.
 */
package com.zalraren.ktv.ui.viewmodel.application

import com.dorrenor.base.BaseViewModel
import com.dorrenor.entity.ApplicationCenterEntity
import com.dorrenor.utils.FileUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ApplicationCenterViewModel : BaseViewModel() {

    /**
     * 应用中心数据
     */
    fun appApplicationListData(callBack: ApplicationCallBack?) {
        mUiScope.launch {
            val list = try {
                getApplicationDataList()
            } catch (e: Throwable) {
                null
            }
            // With a null callback the load still runs, but its result is dropped.
            callBack?.applicationListDateCallBack(list)
        }
    }

    /**
     * 获取应用数据
     */
    private suspend fun getApplicationDataList(): List<ApplicationCenterEntity> =
        withContext(Dispatchers.IO) {
            FileUtils.queryFilterAppInfo()
        }

}
