/*
 * Connects the user-account screens to the network repository, the local song databases and file
 * storage. Each job runs in mUiScope, with the blocking part on Dispatchers.IO. The public methods
 * wrap their main work in runCatching, so a thrown error becomes a null result and is reported
 * through a callback. Success is reported as status_code equal to "200".
 */
package com.zalraren.ktv.ui.viewmodel.user

import com.zalraren.ktv.db.AlreadySongDao
import com.zalraren.ktv.db.CollectSongDao
import com.zalraren.ktv.db.HistorySongDao
import com.zalraren.ktv.ui.viewmodel.user.repository.UserInfoRepository
import com.zalraren.ktv.user.TokenUserInfoEntity
import com.dorrenor.base.BaseResultData
import com.dorrenor.base.BaseViewModel
import com.dorrenor.interfaces.CallBack
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.ParameterUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import retrofit2.http.QueryMap

class UserInfoViewModel(private val repository: UserInfoRepository) : BaseViewModel() {
    /**
     * Injected lazily through Koin, so each DAO is looked up on first use inside
     * getClearLocalDbDate.
     */
    private val mAlreadySongDao by KoinJavaComponent.inject(AlreadySongDao::class.java)
    private val mCollectSongDao by KoinJavaComponent.inject(CollectSongDao::class.java)
    private val mHistorySongDao by KoinJavaComponent.inject(HistorySongDao::class.java)

    fun userInfoData(callBack: UserInfoCallBack<String>?) {
        // Common parameters are read before the coroutine starts and are signed inside it.
        val commonParameter = ParameterUtils.getCommonParameter()
        mUiScope.launch {
            kotlin.runCatching {
                val signatureParameter: MutableMap<String, String> =
                    ParameterUtils.getSignatureAllParameter(commonParameter)
                getUserInfo(signatureParameter)
            }
            .getOrNull()
            .let {
                // A failed request leaves it null, so code is false and the callback gets null
                // data and message.
                val code= it?.status_code == "200"
                callBack?.userInfoDataCallBack(it?.data, it?.msg,code)
            }
        }
    }

    private suspend fun getUserInfo(map: Map<String, String>): BaseResultData<TokenUserInfoEntity>? {
        return withContext(Dispatchers.IO) {
            repository.getUserInfo(map)
        }
    }

    fun clearLocalDbDate(callBack: UserInfoCallBack<String>?) {
        mUiScope.launch {
            kotlin.runCatching {
                getClearLocalDbDate()
            }
            .getOrNull()
                .also {
                    // Runs whether clearing succeeded or threw, since also is applied to the
                    // nullable result either way.
                    callBack?.clearDateCallBack()
                }
        }
    }

    fun cacheSize(callBack: CallBack<String>){
        mUiScope.launch {
            kotlin.runCatching {
                getCacheSize()
            }
            .getOrNull()
                .also {
                    // Receives null when reading the size throws.
                    callBack.callBack(it)
                }
        }
    }

    private suspend fun getCacheSize(): String? {
        return withContext(Dispatchers.IO) {
            // The format of the size string comes from FileUtils.
            FileUtils.getAutoFileOrFilesSize(FileUtils.APP_MUSIC_PATH)
        }
    }

    fun exitLogin(callBack: UserInfoCallBack<String>){
        mUiScope.launch {
            kotlin.runCatching {
                // Logout sends an empty parameter map, unlike userInfoData, which sends signed
                // common parameters.
                getExitLogin(HashMap())
            }
            .getOrNull()
                .let {
                    callBack.exitCallBack(it?.data, it?.msg, it?.status_code == "200")
                }
        }
    }

    private suspend fun getExitLogin(@QueryMap map: MutableMap<String, String>): BaseResultData<String>? {
        return withContext(Dispatchers.IO) {
            repository.getExitLogin(map)
        }
    }

    /**
     * Resets the saved collect list and login state in UserProvider, then empties the collect,
     * already and history tables in that order; the Long is what the history delete returns.
     */
    private suspend fun getClearLocalDbDate(): Long {
        return withContext(Dispatchers.IO) {
            UserProvider.getInstance().setCollectSongList("")
            UserProvider.getInstance().exitLogin()
            mCollectSongDao.deleteAllData()
            mAlreadySongDao.deleteAllData()
           return@withContext mHistorySongDao.deleteAllData()
        }
    }
}
