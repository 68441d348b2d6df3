/*
 * Runs song and singer searches, adds and removes favorites, and adds songs to the already-sung
 * list. Each public method launches on mUiScope, runs its repository call on Dispatchers.IO
 * through a private wrapper, and reports through a callback. Any Throwable from the call becomes a
 * null result, so the callback still fires, with success meaning status_code equals "200". Song
 * results are marked in place with local download state and favorite state, and favorite changes
 * update both the UserProvider code array and CollectSongDao, but only after a "200" reply.
 */
package com.zalraren.ktv.ui.viewmodel.search

import com.alibaba.fastjson.JSONArray
import com.zalraren.ktv.db.AlreadySongDao
import com.zalraren.ktv.db.CollectSongDao
import com.zalraren.ktv.ui.viewmodel.home.entity.AddFirstAlreadyEvent
import com.zalraren.ktv.ui.viewmodel.search.entity.BaseSearchEntity
import com.zalraren.ktv.ui.viewmodel.search.entity.SearchSingerEntity
import com.zalraren.ktv.ui.viewmodel.search.entity.SearchSongEntity
import com.zalraren.ktv.ui.viewmodel.search.repository.SearchRepository
import com.dorrenor.base.BaseResultData
import com.dorrenor.base.BaseViewModel
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.interfaces.HttpCallBack
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.koin.java.KoinJavaComponent
import retrofit2.http.QueryMap

/**
 * 功能介绍: 搜索
 */
class SearchViewModel (private val repository: SearchRepository) : BaseViewModel() {

    /** 添加到以唱列表 */
    private val alreadySongDaoLazy = KoinJavaComponent.inject(AlreadySongDao::class.java)
    /**
     * Koin injection returns a Lazy, so each DAO is resolved on first access, which happens only
     * after a successful collect or already-sung call.
     */
    private val mAlreadySongDao:AlreadySongDao by alreadySongDaoLazy
    private val collectSongDaoLazy = KoinJavaComponent.inject(CollectSongDao::class.java)
    private val mCollectSongDao : CollectSongDao by collectSongDaoLazy

    /**
     * Searches songs and marks each returned song with its local file state and favorite flag
     * before handing the entity to the callback.
     */
    fun searchSong(map: Map<String, String>,callBack: HttpCallBack<BaseSearchEntity>?){
        mUiScope.launch {
            val data = try {
                val result = getSearchSong(map)
                if (result.data != null){
                    // getLocalMusicList changes the list's items in place and returns the same
                    // list, so this assignment keeps the marked list on the entity.
                    result.data?.data = getLocalMusicList(result.data?.data)
                }
                result
            } catch (_: Throwable) {
                null
            }
            // After a failure data is null, so the callback gets null data, a null message and
            // false.
            callBack?.callBack(data?.data,data?.msg,data?.status_code == "200")
        }
    }
    /**
     * Same flow as searchSong, but also copies the caller's isSearchNoData flag onto the returned
     * entity.
     */
    fun searchHotSong(map: Map<String, String>,isSearchNoData:Boolean,callBack: HttpCallBack<BaseSearchEntity>?){
        mUiScope.launch {
            val data = try {
                val result = getHotSearchSong(map)
                if (result.data != null){
                    result.data?.data = getLocalMusicList(result.data?.data)
                }
                // The flag is set only when the response carries an entity; otherwise the safe
                // call skips it.
                result.data?.isSearchNoData = isSearchNoData
                result
            } catch (_: Throwable) {
                null
            }
            callBack?.callBack(data?.data,data?.msg,data?.status_code == "200")
        }
    }
    /**
     * Singer results get no local or favorite marking; only isSearchNoData is copied onto them.
     */
    fun searchHotSinger(map: Map<String, String>,isSearchNoData:Boolean,callBack: HttpCallBack<BaseSearchEntity>?){
        mUiScope.launch {
            val data = try {
                val result = getSearchHotSinger(map)
                result.data?.isSearchNoData = isSearchNoData
                result
            } catch (_: Throwable) {
                null
            }
            callBack?.callBack(data?.data,data?.msg,data?.status_code == "200")
        }
    }
    fun searchSinger(map: Map<String, String>,callBack: HttpCallBack<BaseSearchEntity>?){
        mUiScope.launch {
            val data = try {
                getSearchSinger(map)

            } catch (_: Throwable) {
                null
            }
            callBack?.callBack(data?.data,data?.msg,data?.status_code == "200")
        }
    }
    /**
     * Sends a signed request built from the common parameters plus songCode, where getNotNullParam
     * is applied to the code because it may be null.
     */
    fun collectSong(songEntity:SongSmallEntity?, callBack: SearchSongCallBack<String>){
        mUiScope.launch {
            val param = ParameterUtils.getCommonParameter()
            param["songCode"] = StringUtils.getNotNullParam(songEntity?.code)
            val addCollectParameter = ParameterUtils.getSignatureAllParameter(param)
            val data = try {
                getAddCollect(addCollectParameter)

            } catch (_: Throwable) {
                null
            }
            // Local favorite state changes only after the server confirms: the stored code array
            // first, then the entity's flag, then the DAO row.
            if (data?.status_code == "200"){
                changeLocalCollectSongData(songEntity?.code,true)
                songEntity?.is_favorite = "1"
                mCollectSongDao.insertData(songEntity)
            }
            // The second argument true tells the receiver this was an add, and deleteCollectSong
            // passes false.
            callBack.collectSongCallBack(data?.playUrl2,true,data?.msg,data?.status_code == "200")
        }
    }

    /**
     * Parameters are built and signed before launching, and then codes is added to the signed map.
     */
    fun addAlreadySong(songEntity: SongSmallEntity?, callBack: SearchSongCallBack<String>){
        val addCollectParameter = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())
        addCollectParameter["codes"] = StringUtils.getNotNullParam(songEntity?.code)
        mUiScope.launch {
            val data = try {
                getAddAlreadySong(addCollectParameter)
            } catch (_: Throwable) {
                null
            }
            val isSuitSite = data?.status_code == "200"
            // Only the first entry of the returned list is written to the already-sung table.
            if (isSuitSite && data?.data != null) {
                data.data?.let {
                    mAlreadySongDao.insertData(it[0])
                    // The count is kept as a string: an empty value becomes "1", and otherwise it
                    // is parsed and incremented, so "4" becomes "5".
                    val alreadySongSum = UserProvider.getInstance().alreadySongSum
                    if (!StringUtils.isEmpty(alreadySongSum)){
                        val newSongSum = alreadySongSum.toInt()+1
                        UserProvider.getInstance().alreadySongSum = newSongSum.toString()
                    }else {
                        UserProvider.getInstance().alreadySongSum = "1"
                    }
                    // The event is posted each time the flag is true, since this method never
                    // clears the flag.
                    val firstAddAlreadySong = UserProvider.getInstance().isFirstAddAlreadySong
                    if (firstAddAlreadySong){
                        EventBus.getDefault().post(AddFirstAlreadyEvent(true))
                    }
                }
            }
            callBack.addAlreadySongCallBack(data?.data,data?.msg,isSuitSite)
        }
    }
    /**
     * Uses the caller's map as given for the request and reads songCode from it to remove the song
     * from local favorite state.
     */
    fun deleteCollectSong(@QueryMap map: Map<String, String>, callBack: SearchSongCallBack<String>){
        mUiScope.launch {
            val data = try {
                getDeleteCollect(map)

            } catch (_: Throwable) {
                null
            }
            // Nothing local is removed unless the server replies "200".
            if (data?.status_code == "200"){
                changeLocalCollectSongData(map?.get("songCode"),false)
                mCollectSongDao.deleteDataSongCode(map?.get("songCode"))
            }
            callBack.collectSongCallBack(data?.playUrl2,false,data?.msg,data?.status_code == "200")
        }
    }
    /**
     * The private wrappers below only move each repository call onto Dispatchers.IO, so callers
     * suspend without blocking mUiScope.
     */
    private suspend fun getSearchSong(map: Map<String, String>): BaseResultData<SearchSongEntity> = withContext(
        Dispatchers.IO) {repository.getSearchSong(map)}

    private suspend fun getHotSearchSong(map: Map<String, String>): BaseResultData<SearchSongEntity> = withContext(
        Dispatchers.IO) {repository.getHotSearchSong(map)}

    private suspend fun getSearchHotSinger(map: Map<String, String>): BaseResultData<SearchSingerEntity> = withContext(
        Dispatchers.IO) {repository.getSearchHotSinger(map)}

    private suspend fun getSearchSinger(map: Map<String, String>): BaseResultData<SearchSingerEntity> = withContext(
        Dispatchers.IO) {repository.getSearchSinger(map)}

    /**
     * An overload that also forwards a RequestBody to the repository.
     */
    private suspend fun getSearchSong(@QueryMap map: Map<String, String>,body:RequestBody): BaseResultData<SearchSongEntity> =
        withContext(Dispatchers.IO){
            repository.getSearchSong(map, body)
        }
    private suspend fun getAddCollect(@QueryMap map: Map<String, String>): BaseResultData<String> = withContext(
                    Dispatchers.IO) {repository.getAddCollect(map)}
    private suspend fun getDeleteCollect(@QueryMap map: Map<String, String>): BaseResultData<String> = withContext(
                    Dispatchers.IO) {repository.getDeleteCollect(map)}
    /**
     * Marks each song's download state by its code, then applies favorite flags, and returns the
     * same list instance, or null for a null list.
     */
    private suspend fun getLocalMusicList(list: MutableList<SongSmallEntity>?): MutableList<SongSmallEntity>? =
        withContext(Dispatchers.IO) {
            list?.let {
                for (i in it.indices){
                    it[i]?.isDownloadFinish = FileUtils.isLocalHaveMusic(it[i].code)
                }
            }
            getCollectMusicList(list)
        }
    /**
     * When the stored favorite list is null, the songs' flags are left as they are. Otherwise each
     * flag is overwritten: with stored codes A and C, songs A and B get "1" and "0".
     */
    private suspend fun getCollectMusicList(list: MutableList<SongSmallEntity>?): MutableList<SongSmallEntity>? =
        withContext(Dispatchers.IO) {
            list?.let {
                val collectSongList = UserProvider.getInstance().collectSongList
                collectSongList?.let { colList ->
                    for (i in  it.indices){
                        if (colList.contains(it[i].code)){
                            it[i].is_favorite = "1"
                        }else {
                            it[i].is_favorite = "0"
                        }
                    }
                }
            }
            return@withContext list
        }
    private suspend fun getAddAlreadySong(@QueryMap map: Map<String, String>): BaseResultData<List<SongSmallEntity>> =
        withContext(Dispatchers.IO) {
            repository.getAddAlreadySong(map)
        }
    /**
     *  本地音乐收藏数据更新
     */
    private fun changeLocalCollectSongData(songCode: String?, isAdd: Boolean) {
        // A missing stored array is replaced by a new empty one, so the first favorite still gets
        // saved.
        var jsonArray = UserProvider.getInstance().collectSongArray
        if (jsonArray == null) jsonArray = JSONArray()
        // An empty songCode changes nothing and writes nothing back.
        if (!StringUtils.isEmpty(songCode)) {
            if (isAdd) {
                // The contains check keeps each code in the array once, even when the same song is
                // added again.
                if (!jsonArray!!.contains(songCode)) {
                    jsonArray.add(songCode)
                }
            } else {
                jsonArray!!.remove(songCode)
            }
            // The whole array is serialized and saved each time, so this write replaces the stored
            // favorite list.
            UserProvider.getInstance().setCollectSongList(jsonArray.toJSONString())
        }
    }
}
