/*
 * Computes the size of FileUtils.APP_MUSIC_PATH as a String on the IO dispatcher and reports it
 * through a CallBack from mUiScope.
 */
package com.zalraren.ktv.ui.viewmodel.cache

import com.dorrenor.base.BaseViewModel
import com.dorrenor.interfaces.CallBack
import com.dorrenor.utils.FileUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CacheViewModel : BaseViewModel() {

    fun cacheSize(callBack: CallBack<String>) {
        mUiScope.launch {
            val cacheSize = try {
                getCacheSize()
            } catch (e: Throwable) {
                // Errors yield null, so the callback is invoked whether or not the size lookup
                // succeeds.
                null
            }
            callBack.callBack(cacheSize)
        }
    }

    private suspend fun getCacheSize(): String = withContext(Dispatchers.IO) {
        FileUtils.getAutoFileOrFilesSize(FileUtils.APP_MUSIC_PATH)
    }
}
