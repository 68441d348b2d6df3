/*
 * Keeps the locally stored 已点 list and its count in UserProvider in step with the server.
 * alreadySongList asks for pages of 30 rows, rebuilds the local table from page 1, and keeps
 * requesting while pages come back full; the call that gets a short page hands off to
 * localAlreadySongList, which reads the table, stores its size as the count and reports it.
 * Delete, top and play-now each send one signed request, change the DAO and count only when
 * status_code is "200", and then report the result to the callback either way. Network requests
 * and the list write and read run on Dispatchers.IO inside coroutines launched on mUiScope.
 */
package com.zalraren.ktv.ui.viewmodel.video

import com.alibaba.fastjson.JSONArray
import com.zalraren.ktv.db.AlreadySongDao
import com.zalraren.ktv.db.HistorySongDao
import com.zalraren.ktv.ui.viewmodel.home.AlreadySongCallBack
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.zalraren.ktv.ui.viewmodel.home.repository.HomeRepository
import com.dorrenor.base.BaseResultData
import com.dorrenor.base.BaseViewModel
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class VideoViewModel(private val repository: HomeRepository) : BaseViewModel() {

    /**
     * Both DAOs are resolved from Koin lazily, on first use, rather than at construction.
     */
    private val mAlreadySongDao: AlreadySongDao by KoinJavaComponent.inject(AlreadySongDao::class.java)
    private val mHistorySongDao: HistorySongDao by KoinJavaComponent.inject(HistorySongDao::class.java)

    /**
     * 已点列表
     */
    fun alreadySongList(page: Int = 1, callBack: AlreadySongCallBack?) {
        val map = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())

        // This 30 must match the size check below: a page of exactly 30 rows is taken as a sign of
        // more rows and triggers another request.
        map["per_page"] = 30.toString()
        map["page"] = page.toString()

        mUiScope.launch {
            // Any exception from the request or the local write turns into null here, and then
            // nothing further happens, so the callback is not called on failure.
            val data = kotlin.runCatching {
                val data = getAlreadySong(map)
                val entity = data.data
                if (entity != null) {
                    // The returned list is the same one passed in, so this assignment leaves
                    // entity.data unchanged; the call's effect is the local write.
                    val songSmallList = saveLocalData(page, entity.data)
                    entity.data = songSmallList
                }
                data
            }.getOrNull()
            // A full page means there may be more pages to fetch
            data?.data?.let { entity ->
                if (entity.data?.size == 30) {
                    // Follow-up pages carry the same callback, so the call whose page holds fewer
                    // than 30 rows reports back through localAlreadySongList.
                    alreadySongList(entity.current_page!! + 1, callBack)
                } else {
                    // Example: 65 rows on the server gives pages 1 and 2 with 30 rows each, then
                    // page 3 with 5, which lands here; with exactly 60 rows, page 3 comes back
                    // with 0 rows and also lands here.
                    callBack?.apply {
                        localAlreadySongList(this)
                    }
                }
            }
        }
    }

    /**
     * 已点删除
     */
    fun deleteAlreadySong(
        position: Int,
        id: String?,
        callBack: AlreadySongCallBack?,
    ) {
        val map = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())

        // A null id is passed through getNotNullParam so the map never holds a null value.
        map["alid"] = StringUtils.getNotNullParam(id)

        mUiScope.launch {
            val data = kotlin.runCatching {
                getDeleteAlreadySong(map)
            }.getOrNull()

            // A failed call leaves data null, so isSuccess is false and neither the DAO nor the
            // count is touched.
            val isSuccess = data?.status_code == "200"
            if (isSuccess) {
                // Unlike the list write, this DAO call is not moved to Dispatchers.IO and runs on
                // the dispatcher of mUiScope.
                mAlreadySongDao.deleteDataSongId(id)

                val instance = UserProvider.getInstance()
                val sum = instance.getAlreadySongSum()
                // A missing count is reset to "0"; otherwise it drops by one, so "5" becomes "4".
                if (!StringUtils.isEmpty(sum)) {
                    UserProvider.getInstance().setAlreadySongSum((sum.toInt() - 1).toString())
                } else {
                    UserProvider.getInstance().setAlreadySongSum("0")
                }
            }
            // The position and id are passed back so the caller can find the row the result
            // belongs to; msg is null when the request failed.
            callBack?.apply { deleteAlreadySongCallBack(position, id, data?.msg, isSuccess) }
        }
    }

    /**
     * 已点置顶
     */
    fun topAlreadySong(
        position: Int,
        songSmallEntity: SongSmallEntity?,
        callBack: AlreadySongCallBack?,
    ) {
        val map = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())

        map["alid"] = StringUtils.getNotNullParam(songSmallEntity?.id)

        mUiScope.launch {
            val data = kotlin.runCatching {
                getTopAlreadySong(map)
            }.getOrNull()

            val isSuccess = data?.status_code == "200"
            if (isSuccess) {
                // The local row is reordered only after the server accepts the change, so a failed
                // request leaves local order as it was.
                mAlreadySongDao.setDataTop(songSmallEntity?.id, songSmallEntity)
            }

            callBack?.apply {
                topAlreadySongCallBack(
                    position,
                    songSmallEntity?.id,
                    data?.msg,
                    isSuccess
                )
            }
        }
    }

    /**
     * 已点立即播放
     */
    fun addAlreadySongPlay(
        position: Int,
        songSmallEntity: SongSmallEntity?,
        callBack: AlreadySongCallBack?,
    ) {
        val map = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())

        map["alid"] = StringUtils.getNotNullParam(songSmallEntity?.id)
        // Play-now sends the song code along with the 已点 row id.
        map["songscode"] = StringUtils.getNotNullParam(songSmallEntity?.code)

        mUiScope.launch {
            val data = kotlin.runCatching {
                getAddAlreadySongPlay(map)
            }.getOrNull()

            val isSuccess = data?.status_code == "200"
            if (isSuccess) {
                //清除记忆秒数
                UserProvider.getInstance().clearVideoSeek()

                val instance = UserProvider.getInstance()
                val sum = instance.getAlreadySongSum()
                // Unlike delete, a count of "0" is left as it is here instead of dropping to "-1".
                if (!StringUtils.isEmpty(sum) && sum != "0") {
                    UserProvider.getInstance().setAlreadySongSum((sum.toInt() - 1).toString())
                }

                //从已点列表删除歌曲
                mAlreadySongDao.deleteDataSongId(songSmallEntity?.id)

                //从历史列表删除歌曲
                mHistorySongDao.deleteDataSongId(songSmallEntity?.id)
                //存储已点历史到本地
                mHistorySongDao.insertData(songSmallEntity)
            }

            callBack?.apply {
                addAlreadySongPlayCallBack(
                    position,
                    songSmallEntity,
                    data?.msg,
                    isSuccess
                )
            }
        }
    }

    /**
     * 已点列表
     */
    fun localAlreadySongList(callBack: AlreadySongCallBack?) {
        mUiScope.launch {
            val songSmallList = kotlin.runCatching {
                getAlreadySongData()
            }.getOrNull()
            // The count comes from the local row count, not from the server; a failed read stores
            // "0".
            UserProvider.getInstance().setAlreadySongSum(songSmallList?.size?.toString() ?: "0")
            callBack?.apply { alreadySongDataCallBack(songSmallList, "", true) }
            if (songSmallList == null || songSmallList.size == 0) {
                // The refresh passes a null callback, so its last page does not call back here; it
                // only refills the table, and an empty server list cannot cause a loop.
                alreadySongList(1, null)
            }
        }
    }

    /**
     * 我的收藏
     */
    private suspend fun getCollectSongList(map: Map<String, String>) =
        withContext(Dispatchers.IO) {
            repository.getCollectSongList(map)
        }

    /**
     * 已点列表
     */
    private suspend fun getAlreadySong(map: Map<String, String>) =
        withContext(Dispatchers.IO) {
            // Each of these wrappers moves its repository call onto Dispatchers.IO so the network
            // request stays off the coroutine's own dispatcher.
            repository.getAlreadySong(map)
        }

    /**
     * 已点删除
     */
    private suspend fun getDeleteAlreadySong(map: Map<String, String>) =
        withContext(Dispatchers.IO) {
            repository.getDeleteAlreadySong(map)
        }

    /**
     * 已点置顶
     */
    private suspend fun getTopAlreadySong(map: Map<String, String>) =
        withContext(Dispatchers.IO) {
            repository.getTopAlreadySong(map)
        }

    /**
     * 已点立即播放
     */
    private suspend fun getAddAlreadySongPlay(map: Map<String, String>) =
        withContext(Dispatchers.IO) {
            repository.getAddAlreadySongPlay(map)
        }

    /**
     * 存储收藏列表
     */
    private suspend fun saveLocalCollect(page: Int, list: List<SongSmallEntity?>?) =
        withContext(Dispatchers.IO) {
            if (list != null) {
                if (page == 1) {
                    UserProvider.getInstance().setCollectSongList("")
                }
                val collectSongArray =
                    UserProvider.getInstance().getCollectSongArray() ?: JSONArray()
                for (item in list) {
                    if (!collectSongArray.contains(item?.code)) {
                        collectSongArray.add(StringUtils.getNotNullParam(item?.code))
                    }
                }

                UserProvider.getInstance().setCollectSongList(collectSongArray.toJSONString())
            }
        }

    /**
     * 存储已点列表
     */
    private suspend fun saveLocalData(page: Int, list: MutableList<SongSmallEntity>?) =
        withContext(Dispatchers.IO) {
            // Only page 1 clears the table, so one refresh replaces the old list and its later
            // pages append to it; page 1 clears the table even when its list is null.
            if (page == 1) {
                mAlreadySongDao.deleteAllData()
            }
            if (list != null) {
                for (item in list) {
                    mAlreadySongDao.insertData(item)
                }
            }
            // The list is returned so the caller can put it back into the response entity.
            list
        }

    /**
     * 已点列表数据
     */
    private suspend fun getAlreadySongData() = withContext(Dispatchers.IO) {
        mAlreadySongDao.rowQueryDataListDesc()
    }
}
