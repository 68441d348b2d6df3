/*
 * Links song-list screens to the server and to local song stores. Each public method launches on
 * mUiScope and calls the repository through a private suspend wrapper that switches to
 * Dispatchers.IO. It then reports to a callback. runCatching swallows any exception from a
 * request, so the callback then gets nulls and a false success flag. A call succeeds only when
 * status_code equals "200", and only then are the DAOs and the UserProvider state changed. Song
 * pages are marked as favourites against the codes held by UserProvider, and collectSong and
 * deleteCollectSong keep those codes in step.
 */
package com.zalraren.ktv.ui.viewmodel.song

import com.alibaba.fastjson.JSONArray
import com.zalraren.ktv.db.AlreadySongDao
import com.zalraren.ktv.db.CollectSongDao
import com.zalraren.ktv.db.HistorySongDao
import com.zalraren.ktv.ui.viewmodel.home.entity.AddFirstAlreadyEvent
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.zalraren.ktv.ui.viewmodel.search.SearchSongCallBack
import com.zalraren.ktv.ui.viewmodel.song.entity.SongListSortEntity
import com.zalraren.ktv.ui.viewmodel.song.repository.SongListRepository
import com.dorrenor.base.BaseResultData
import com.dorrenor.base.BaseViewModel
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.koin.java.KoinJavaComponent.inject
import retrofit2.http.QueryMap

/**
 * 歌曲列表
 */
class SongListViewModel(private val repository: SongListRepository) : BaseViewModel() {

    /**
     * The DAO fields resolve lazily through Koin on first access, so their bindings must be
     * registered before any method that touches them runs.
     */
    private val mAlreadySongDao: AlreadySongDao by inject(AlreadySongDao::class.java)

    private val mCollectSongDao: CollectSongDao by inject(CollectSongDao::class.java)

    private val mHistorySongDao: HistorySongDao by inject(HistorySongDao::class.java)

    /**
     * Only the common parameters are signed, because this request takes no other input. If the
     * request threw, the callback receives null data and message and false.
     */
    fun rankingMoreList(callBack: SongListCallBack?) {
        val commonParameter = ParameterUtils.getCommonParameter()
        val baseParameter = ParameterUtils.getSignatureAllParameter(commonParameter)
        mUiScope.launch {
            val baseResultData = runCatching {
                getRankingMoreList(baseParameter)
            }.getOrNull()

            callBack?.songSortListCallback(
                baseResultData?.data,
                baseResultData?.msg,
                baseResultData?.status_code == "200"
            )
        }
    }

    /**
     * Unlike rankingMoreList, the map is sent exactly as given, so the caller must already have
     * put any common or signature parameters in it.
     */
    fun newTopicsList(map: Map<String, String>, callBack: SongListCallBack?) {
        mUiScope.launch {
            val baseResultData = runCatching {
                val data = getNewTopicsList(map)
                // The page's song list is replaced in place with favourite flags set before the
                // callback sees it. A null inner data stays null.
                data.data?.data = getCollectMusicList(data.data?.data)
                data
            }.getOrNull()

            callBack?.songListCallback(
                baseResultData?.data,
                baseResultData?.msg,
                baseResultData?.status_code == "200"
            )
        }
    }

    /**
     * Same flow as newTopicsList against a different endpoint. The caller supplies the full query
     * map.
     */
    fun songList(map: Map<String, String>, callBack: SongListCallBack?) {
        mUiScope.launch {
            val baseResultData = runCatching {
                val data = getSongList(map)
                data.data?.data = getCollectMusicList(data.data?.data)
                data
            }.getOrNull()

            callBack?.songListCallback(
                baseResultData?.data,
                baseResultData?.msg,
                baseResultData?.status_code == "200"
            )
        }
    }

    /**
     * 收藏当前歌曲
     */
    fun collectSong(songEntity: SongSmallEntity?, callBack: SearchSongCallBack<String>) {
        mUiScope.launch {
            // songCode goes in before getSignatureAllParameter runs, unlike codes in
            // addAlreadySong.
            var commonParameter = ParameterUtils.getCommonParameter()
            commonParameter["songCode"] = StringUtils.getNotNullParam(songEntity?.code)
            commonParameter = ParameterUtils.getSignatureAllParameter(commonParameter)
            val baseResultData = runCatching {
                getAddCollect(commonParameter)
            }.getOrNull()
            // On success, the local favourite codes, the entity's is_favorite flag and the collect
            // table are updated, in that order. On failure, nothing local changes.
            if (baseResultData != null && baseResultData.status_code == "200") {
                changeLocalCollectSongData(songEntity?.code, true)
                songEntity?.is_favorite = "1"
                mCollectSongDao.insertData(songEntity)
            }
            // The second argument tells the callback that this was an add; deleteCollectSong
            // passes false.
            callBack.collectSongCallBack(
                baseResultData?.playUrl2,
                true,
                baseResultData?.msg,
                baseResultData?.status_code == "200"
            )
        }
    }

    fun addAlreadySong(songEntity: SongSmallEntity?, callBack: SearchSongCallBack<String>) {
        // "codes" is added after the parameters have been signed
        val baseParameter = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())
        baseParameter["codes"] = StringUtils.getNotNullParam(songEntity?.code)
        mUiScope.launch {
            val baseResultData = runCatching {
                getAddAlreadySong(baseParameter)
            }.getOrNull()
            if ((baseResultData?.status_code == "200")) {
                // Only element 0 of the returned list goes into the queued-song table, so a
                // successful response needs at least one entry.
                baseResultData.data?.let {
                    mAlreadySongDao.insertData(it[0])
                    val alreadySongSum = UserProvider.getInstance().alreadySongSum
                    // The queued count is kept as a string. An empty value or "0" becomes "1", and
                    // only this step can post AddFirstAlreadyEvent, when isFirstAddAlreadySong()
                    // is true. Any other value is incremented, so "4" becomes "5".
                    if (StringUtils.isEmpty(alreadySongSum) || alreadySongSum == "0") {
                        UserProvider.getInstance().alreadySongSum = "1"
                        if (UserProvider.getInstance().isFirstAddAlreadySong()) {
                            EventBus.getDefault().post(AddFirstAlreadyEvent(true))
                        }
                    } else {
                        UserProvider.getInstance().alreadySongSum = (alreadySongSum.toInt() + 1).toString()
                    }
                }
            }
            callBack.addAlreadySongCallBack(
                baseResultData?.data,
                baseResultData?.msg,
                baseResultData?.status_code == "200"
            )
        }
    }

    /**
     * Plays the head of the queued-song table. When the table is empty, no request is made and the
     * callback never fires.
     */
    fun addFirstAlreadySongPlay(callBack: SearchSongCallBack<String>) {
        mUiScope.launch {
            val dbAlreadySongList = mAlreadySongDao.queryFirstData()
            if (dbAlreadySongList != null && dbAlreadySongList.size > 0) {
                var commonParameter = ParameterUtils.getCommonParameter()
                // songscode is added before signing. alid is added after signing, and only when
                // the queued entry has a non-empty id.
                commonParameter["songscode"] = StringUtils.getNotNullParam(dbAlreadySongList[0]?.code)
                commonParameter = ParameterUtils.getSignatureAllParameter(commonParameter)
                if (!StringUtils.isEmpty(dbAlreadySongList[0]?.id)) {
                    commonParameter["alid"] = StringUtils.getNotNullParam(dbAlreadySongList[0]?.id)
                }
                val baseResultData = runCatching {
                    getAddAlreadySongPlay(commonParameter)
                }.getOrNull()
                val isSuccessGet = (baseResultData?.status_code == "200")
                // On success, the song moves from the queue to history. The count goes down unless
                // it is empty or "0", so "3" becomes "2". Any history row with the same id is
                // deleted before the insert, so the song appears there once.
                if (isSuccessGet) {
                    UserProvider.getInstance().setIsCurrentPlayAlreadySong(true)
                    UserProvider.getInstance().clearVideoSeek()
                    val alreadySongSum = UserProvider.getInstance().alreadySongSum
                    if (!StringUtils.isEmpty(alreadySongSum) && alreadySongSum != "0") {
                        UserProvider.getInstance().alreadySongSum = (alreadySongSum.toInt() - 1).toString()
                    }
                    mAlreadySongDao.deleteDataSongId(dbAlreadySongList[0]?.id)
                    mHistorySongDao.deleteDataSongId(dbAlreadySongList[0]?.id)
                    mHistorySongDao.insertData(dbAlreadySongList[0])
                }
                // The play details come from UserProvider, not from the response, so the callback
                // gets whatever UserProvider currently holds. The fourth argument is always false
                // here.
                callBack.playSongCallBack(
                    UserProvider.getInstance().videoUrl, UserProvider.getInstance().lowVideoUrl,
                    baseResultData?.msg, false, UserProvider.getInstance().videoName,
                    UserProvider.getInstance().singerName, UserProvider.getInstance().pictureSet.toString(), isSuccessGet
                )
            }
        }
    }

    /**
     * 取消收藏当前歌曲
     */
    fun deleteCollectSong(@QueryMap map: Map<String, String>, callBack: SearchSongCallBack<String>) {
        // The caller's map is sent unchanged. Its songCode entry is also the key for the local
        // favourite list and for the collect-table delete after success.
        mUiScope.launch {
            val baseResultData = runCatching {
                getDeleteCollect(map)
            }.getOrNull()
            if (baseResultData != null && baseResultData.status_code == "200") {
                changeLocalCollectSongData(map?.get("songCode"), false)
                mCollectSongDao.deleteDataSongCode(map?.get("songCode"))
            }
            callBack.collectSongCallBack(
                baseResultData?.playUrl2,
                false,
                baseResultData?.msg,
                baseResultData?.status_code == "200"
            )
        }
    }

    /**
     * Each wrapper runs its repository call on Dispatchers.IO and resumes in the caller's context.
     * Any exception reaches the runCatching in the public method.
     */
    private suspend fun getRankingMoreList(map: Map<String, String>): BaseResultData<MutableList<SongListSortEntity>> {
        return withContext(Dispatchers.IO) { repository.getRankingMoreList(map) }
    }

    private suspend fun getNewTopicsList(map: Map<String, String>): BaseResultData<SongDataEntity> {
        return withContext(Dispatchers.IO) { repository.getNewTopicsList(map) }
    }

    private suspend fun getSongList(map: Map<String, String>): BaseResultData<SongDataEntity> {
        return withContext(Dispatchers.IO) { repository.getSongList(map) }
    }

    private suspend fun getAddCollect(@QueryMap map: Map<String, String>): BaseResultData<String> {
        return withContext(Dispatchers.IO) { repository.getAddCollect(map) }
    }

    private suspend fun getDeleteCollect(@QueryMap map: Map<String, String>): BaseResultData<String> {
        return withContext(Dispatchers.IO) { repository.getDeleteCollect(map) }
    }

    private suspend fun getAddAlreadySong(@QueryMap map: Map<String, String>): BaseResultData<List<SongSmallEntity>> {
        return withContext(Dispatchers.IO) { repository.getAddAlreadySong(map) }
    }

    private suspend fun getAddAlreadySongPlay(map: Map<String, String>): BaseResultData<SongDataEntity> {
        return withContext(Dispatchers.IO) { repository.getAddAlreadySongPlay(map) }
    }

    /**
     * Sets is_favorite on each song by whether its code is in UserProvider's favourite list. For
     * example, favourites [A, B] and songs A, C give "1" and "0". If that list is null, the flags
     * are left untouched. The same list object is returned.
     */
    private suspend fun getCollectMusicList(list: MutableList<SongSmallEntity>?) = withContext(Dispatchers.IO) {
        if (list != null) {
            UserProvider.getInstance().collectSongList?.apply {
                for (i in list.indices) {
                    if (this.contains(list[i]?.code)) list[i]?.is_favorite = "1"
                    else list[i]?.is_favorite = "0"
                }
            }
        }
        list
    }

    private fun changeLocalCollectSongData(songCode: String?, isAdd: Boolean) {
        // When no array is stored, the code starts from an empty JSONArray, so the first add
        // produces a one-element list.
        val collectSongArray = UserProvider.getInstance().collectSongArray ?: JSONArray()
        // A blank code leaves storage untouched. Otherwise, adding skips duplicates: adding "b" to
        // ["a"] gives ["a","b"], and adding "a" again changes nothing. The result is written back
        // as a JSON string.
        if (!StringUtils.isEmpty(songCode)) {
            if (isAdd) {
                if (!collectSongArray.contains(songCode)) {
                    collectSongArray.add(songCode)
                }
            } else {
                collectSongArray.remove(songCode)
            }
            UserProvider.getInstance().setCollectSongList(collectSongArray.toJSONString())
        }
    }
}
