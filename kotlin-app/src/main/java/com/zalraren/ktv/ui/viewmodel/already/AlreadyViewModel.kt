/*
 * Manages three song lists: songs already ordered, play history and collected (favorite) songs. It
 * combines local DAO tables with server calls made through the repository. Each public method
 * launches a coroutine on mUiScope and runs the DAO query or repository request on Dispatchers.IO
 * through a private suspend helper. Any Throwable is turned into null, and the result is reported
 * to a LocalSongCallBack. Every method that changes a local table does so only after the server
 * answers with status_code "200". Collected song codes are also mirrored as a JSON array in
 * UserProvider, which getCollectMusicList reads to mark favorites.
 */
package com.zalraren.ktv.ui.viewmodel.already

import com.alibaba.fastjson.JSONArray
import com.zalraren.ktv.db.AlreadySongDao
import com.zalraren.ktv.db.CollectSongDao
import com.zalraren.ktv.db.HistorySongDao
import com.zalraren.ktv.ui.viewmodel.already.repository.AlreadyRepository
import com.zalraren.ktv.ui.viewmodel.home.LocalSongCallBack
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.dorrenor.base.BaseResultData
import com.dorrenor.base.BaseViewModel
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import retrofit2.http.QueryMap

/**
 * Server calls go through repository; the three DAOs are resolved lazily by Koin the first time
 * each one is used.
 */
class AlreadyViewModel(private val repository: AlreadyRepository) : BaseViewModel() {
    private val mAlreadySongDao: AlreadySongDao by KoinJavaComponent.inject(AlreadySongDao::class.java)
    private val mHistorySongDao: HistorySongDao by KoinJavaComponent.inject(HistorySongDao::class.java)
    private val mCollectSongDao: CollectSongDao by KoinJavaComponent.inject(CollectSongDao::class.java)

    /**
     * 本地已点歌曲数据
     */
    fun localAlreadySongList(callBack: LocalSongCallBack?) {
        mUiScope.launch {
            // A failed query becomes null instead of cancelling the coroutine, so the callback
            // still runs.
            val data: List<SongSmallEntity>? = try {
                getAlreadySongData()
            } catch (e: Throwable) {
                null
            }
            // The stored count is a string, and a null list gives "0".
            UserProvider.getInstance().setAlreadySongSum((data?.size ?: 0).toString())
            callBack?.alreadySongDataCallBack(data, "",true)
        }
    }

    /**
     * 本地历史播放歌曲数据
     */
    fun localHistorySongList(callBack: LocalSongCallBack?) {
        mUiScope.launch {
            val data: List<SongSmallEntity>? = try {
                // History entries pass through getLocalMusicList with isCollectList false, so
                // their download and favorite flags are set before delivery.
                getLocalMusicList(false,getHistorySongData())
            } catch (e: Throwable) {
                null
            }
            callBack?.historySongDataCallBack(data, "",true)
        }
    }

    /**
     * 本地收藏歌曲数据
     */
    fun localCollectSongList(callBack: LocalSongCallBack?) {
        mUiScope.launch {
            val data: List<SongSmallEntity>? = try {
                // Collected entries use isCollectList true, which sets isHaveDownload on every
                // item.
                getLocalMusicList(true,getCollectSongData())
            } catch (e: Throwable) {
                null
            }
            callBack?.collectSongDataCallBack(data, "",true)
        }
    }

    /**
     * 本地已点历史收藏总歌曲数
     */
    fun localAllSumSongList(callBack: LocalSongCallBack?) {
        mUiScope.launch {
            var alreadySum = 0
            var historySum = 0
            var collectSum = 0
            // The queries run in order, so a failure keeps the counts already read. For example,
            // if the history query throws, alreadySum keeps its value and historySum and
            // collectSum stay 0.
            try {
                alreadySum = getAlreadySongData()?.size ?: 0
                historySum = getHistorySongData()?.size ?: 0
                collectSum = getCollectSongData()?.size ?: 0
            } catch (e: Throwable) {
                // 查询失败时保留已取得的数量
            }
            // The arguments go in the order already, collect, history, not the order the variables
            // are declared in.
            callBack?.localAllSumCallBack(alreadySum, collectSum, historySum)
        }
    }

    /**
     * 清空播放列表
     */
    fun clearAlreadySong(callBack: LocalSongCallBack?) {
        mUiScope.launch {
            val data: BaseResultData<String>? = try {
                // The request carries only the signed common parameters.
                getClearAlreadySong(ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter()))
            } catch (e: Throwable) {
                null
            }
            // A null result from a caught exception compares unequal to "200", so it counts as
            // failure.
            val isSuccess = data?.status_code == "200"
            if (isSuccess){
                mAlreadySongDao.deleteAllData()
                UserProvider.getInstance().setAlreadySongSum("0")
            }
            // An empty list is pushed even when clearing fails, and the clear result with the
            // server message follows it.
            callBack?.alreadySongDataCallBack(null, "",true)
            callBack?.clearAlreadySongCallBack(data?.msg, isSuccess)
        }
    }

    /**
     * 清空历史记录
     */
    fun clearHistorySong(callBack: LocalSongCallBack?) {
        mUiScope.launch {
            val data: BaseResultData<String>? = try {
                getClearHistorySong(ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter()))
            } catch (e: Throwable) {
                null
            }
            // The local history table is cleared only when the server confirms.
            val isSuccess = data?.status_code == "200"
            if (isSuccess){
                mHistorySongDao.deleteAllData()
            }
            callBack?.historySongDataCallBack(null, "",true)
            callBack?.clearHistorySongCallBack(data?.msg, isSuccess)
        }
    }

    /**
     * 推到顶部
     */
    fun topAlreadySong(position: Int,songSmallEntity: SongSmallEntity?,callBack: LocalSongCallBack?) {
        // The parameters are built on the calling thread before launch, and "alid" is the song's
        // id passed through getNotNullParam.
        val params = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())
        params["alid"] = StringUtils.getNotNullParam(songSmallEntity?.id)
        mUiScope.launch {
            val data: BaseResultData<SongDataEntity>? = try {
                getTopAlreadySong(params)
            } catch (e: Throwable) {
                null
            }
            val isSuccess = data?.status_code == "200"
            if (isSuccess){
                // The local row is moved to the top only after the server accepts the change.
                mAlreadySongDao.setDataTop(songSmallEntity?.id,songSmallEntity)
            }
            // Position and id are returned so the caller can move the matching item in its list.
            callBack?.topAlreadySongCallBack(position,songSmallEntity?.id,data?.msg, isSuccess)
        }
    }
    /**
     * Runs the top-of-list request on the IO dispatcher.
     */
    private suspend fun getTopAlreadySong(params: Map<String, String>) :  BaseResultData<SongDataEntity> = withContext(Dispatchers.IO) {
        return@withContext repository.getTopAlreadySong(params)
    }
    /**
     * 移除歌曲
     */
    fun deleteAlreadySong(position: Int,id: String?,callBack: LocalSongCallBack?) {
        val params = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())
        // "alid" identifies the ordered entry to remove.
        params["alid"] = StringUtils.getNotNullParam(id)
        mUiScope.launch {
            val data: BaseResultData<SongDataEntity>? = try {
                getDeleteAlreadySong(params)
            } catch (e: Throwable) {
                null
            }
            val isSuccess = data?.status_code == "200"
            if (isSuccess){
                // The local row is deleted by id only when the server succeeds.
                mAlreadySongDao.deleteDataSongId(id)
            }
            callBack?.deleteAlreadySongCallBack(position,id,data?.msg, isSuccess)
        }
    }
    /** 本地已点歌曲数据 */
    private suspend fun getAlreadySongData() = withContext(Dispatchers.IO) {
        // Rows come from the local table in descending order, and every returned item gets
        // isShowAlreadySong set to true. A null query result stays null.
        return@withContext mAlreadySongDao.rowQueryDataListDesc()?.apply {
            for (i in indices){
                get(i).isShowAlreadySong = true
            }
        }
    }
    /**
     * 获取歌曲的播放地址
     */
    fun playSongAddress(
        @QueryMap map: Map<String, String>,
        callBack: LocalSongCallBack,
        name: String?,
        singerName: String?,
        isDownload: Boolean
    ) {
        mUiScope.launch {
            // The "songscode" value from the map is looked up as a local file. If a path is found,
            // it is played with download false and success true, and the server is never asked.
            val localMusicPath = FileUtils.getLocalMusic(map?.get("songscode"))
            if (!StringUtils.isEmpty(localMusicPath)){
                callBack.playSongCallBack(
                    localMusicPath, "", "", false, name,
                    "", "", true)
                return@launch
            }
            val entity: BaseResultData<String>? = try {
                getPlaySongAddress(map)
            } catch (e: Throwable) {
                null
            }
            // From the server, data is the main address, with playUrl2 and defaulttype passed
            // along. After an exception every field is null and success is false.
            callBack.playSongCallBack(
                entity?.data, entity?.playUrl2, entity?.msg, isDownload, name,
                singerName, entity?.defaulttype, entity?.status_code == "200"
            )
        }
    }
    /**
     * 点播歌曲到列表中
     */
    fun addAlreadySong(songEntity: SongSmallEntity?,callBack: LocalSongCallBack) {
        val params = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())
        // "codes" carries the song's code for the order request.
        params["codes"] = StringUtils.getNotNullParam(songEntity?.code)
        mUiScope.launch {
            val data: BaseResultData<List<SongSmallEntity>>? = try {
                getAddAlreadySong(params)
            } catch (e: Throwable) {
                null
            }
            val isSuccess = data?.status_code == "200"
            if (isSuccess){
                // Only the first entry of the returned list is stored locally, while the whole
                // list goes to the callback.
                data?.data?.apply {
                    mAlreadySongDao.insertData(get(0))
                }
            }
            callBack.addAlreadySongCallBack(data?.data,data?.msg,isSuccess)
        }
    }
    /** 收藏歌曲 */
    fun collectSong(position: Int,songEntity: SongSmallEntity?, callBack: LocalSongCallBack) {
        mUiScope.launch {
            // songCode is put into the map before the map is passed to getSignatureAllParameter.
            val params = ParameterUtils.getCommonParameter()
            params["songCode"] = StringUtils.getNotNullParam(songEntity?.code)
            val paramsEntity = ParameterUtils.getSignatureAllParameter(params)
            val entity: BaseResultData<String>? = try {
                getAddCollect(paramsEntity)
            } catch (e: Throwable) {
                null
            }
            if (entity?.status_code == "200"){
                // On success the UserProvider mirror is updated, the entity is marked is_favorite
                // "1", and the entity is inserted into the collect table.
                changeLocalCollectSongData(songEntity?.code,true)
                songEntity?.is_favorite = "1"
                mCollectSongDao.insertData(songEntity)
            }
            // The true flag tells the callback this was a collect action, not an uncollect.
            callBack.collectSongCallBack(
                position,entity?.playUrl2,true, entity?.msg,  entity?.status_code == "200"
            )
        }
    }
    /** 取消收藏歌曲 */
    fun deleteCollectSong(position: Int, @QueryMap map: Map<String, String>, callBack: LocalSongCallBack) {
        // The caller supplies the full request map, and its "songCode" value drives both the
        // mirror update and the local delete.
        mUiScope.launch {
            val entity: BaseResultData<String>? = try {
                getDeleteCollect(map)
            } catch (e: Throwable) {
                null
            }
            if (entity?.status_code == "200"){
                changeLocalCollectSongData(map?.get("songCode"),false)
                mCollectSongDao.deleteDataSongCode(map?.get("songCode"))
            }
            callBack.collectSongCallBack(
                position,entity?.playUrl2,false, entity?.msg, entity?.status_code == "200"
            )
        }
    }
    /** 历史播放记录数据 */
    private suspend fun getHistorySongData() = withContext(Dispatchers.IO) {
        // History is read in descending order.
        return@withContext mHistorySongDao.rowQueryDataListDesc()
    }
    /** 本地收藏歌曲数据 */
    private suspend fun getCollectSongData() = withContext(Dispatchers.IO) {
        // Collected songs are read with the plain, non-descending query.
        return@withContext mCollectSongDao.rowQueryDataList()
    }
    /**
     * Runs the remove request on the IO dispatcher.
     */
    private suspend fun getDeleteAlreadySong(params: Map<String, String>) :  BaseResultData<SongDataEntity> = withContext(Dispatchers.IO) {
        return@withContext repository.getDeleteAlreadySong(params)
    }
    /**
     * Runs the play-address request on the IO dispatcher.
     */
    private suspend fun getPlaySongAddress(@QueryMap params: Map<String, String>): BaseResultData<String> = withContext(Dispatchers.IO) {
        return@withContext repository.getPlaySongAddress(params)
    }
    /**
     * Runs the order request on the IO dispatcher.
     */
    private suspend fun getAddAlreadySong(@QueryMap params: Map<String, String>): BaseResultData<List<SongSmallEntity>> = withContext(Dispatchers.IO) {
        return@withContext repository.getAddAlreadySong(params)
    }
    private suspend fun getLocalMusicList(
        isCollectList: Boolean,
        list: List<SongSmallEntity>?
    ):List<SongSmallEntity>?  = withContext(Dispatchers.IO) {
        // Each item's isDownloadFinish is set from whether a local file exists for its code. The
        // list is changed in place and then passed on for favorite marking.
        list?.apply {
            for (i in indices){
                list[i]?.isDownloadFinish = FileUtils.isLocalHaveMusic(list[i]?.code)
            }
        }
        return@withContext getCollectMusicList(isCollectList, list)
    }
    /**
     * 标记列表中的收藏歌曲
     * @param isCollectList 是否是收藏列表
     */
    private fun getCollectMusicList(isCollectList: Boolean, list: List<SongSmallEntity>?): List<SongSmallEntity>? {
        // If UserProvider has no collect list, no item is touched and the list comes back
        // unchanged. For example, with a collect list holding "A" and items A and B, A gets
        // is_favorite "1" and B gets "0".
        if (list != null){
            UserProvider.getInstance().collectSongList?.apply {
                for (i in list.indices){
                    list[i]?.isHaveDownload = isCollectList
                    if (this.contains(list[i]?.code)){
                        list[i]?.is_favorite = "1"
                    }else{
                        list[i]?.is_favorite = "0"
                    }
                }
            }
        }
        return list
    }
    private suspend fun getAddCollect(@QueryMap params: Map<String, String>): BaseResultData<String> = withContext(
        Dispatchers.IO) {
        // Runs the add-collect request on the IO dispatcher.
        return@withContext repository.getAddCollect(params)
    }
    private suspend fun getDeleteCollect(@QueryMap params: Map<String, String>): BaseResultData<String> = withContext(
        Dispatchers.IO) {
        // Runs the delete-collect request on the IO dispatcher.
        return@withContext repository.getDeleteCollect(params)
    }
    private suspend fun getClearAlreadySong(@QueryMap params: Map<String, String>): BaseResultData<String> = withContext(
        Dispatchers.IO) {
        // Runs the clear-ordered-list request on the IO dispatcher.
        return@withContext repository.getClearAlreadySong(params)
    }
    private suspend fun getClearHistorySong(@QueryMap params: Map<String, String>): BaseResultData<String> = withContext(
        Dispatchers.IO) {
        // Runs the clear-history request on the IO dispatcher.
        return@withContext repository.getClearHistorySong(params)
    }
    /**
     * 修改本地收藏歌曲数据
     */
    private fun changeLocalCollectSongData(songCode: String?, isAdd: Boolean) {
        // A missing array starts empty, and an empty code returns before anything is written.
        // Adding skips duplicates, so adding "A" to ["A"] leaves ["A"]. Removing drops the code,
        // and the array is then saved back as a JSON string.
        var array = UserProvider.getInstance().collectSongArray
        if (array == null) array = JSONArray()
        if (StringUtils.isEmpty(songCode)) return
        if (isAdd){
            if (!array.contains(songCode)) array.add(songCode)
        }else{
            array.remove(songCode)
        }
        UserProvider.getInstance().setCollectSongList(array.toJSONString())
    }
}
