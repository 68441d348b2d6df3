/*
 * Connects the song screens to the song repository and local storage. Each public method launches
 * a coroutine on mUiScope, runs its network call on the IO dispatcher through a private wrapper,
 * and reports the result through a callback. Playback looks for a local file first and asks the
 * server only when none is found. Collect and uncollect keep the code list cached in UserProvider
 * in step with the server. The sung-song list is fetched page by page into the local table, which
 * is then read back in descending order for the caller.
 */
package com.zalraren.ktv.ui.viewmodel.handler

import com.alibaba.fastjson.JSONArray
import com.zalraren.ktv.db.AlreadySongDao
import com.zalraren.ktv.db.CollectSongDao
import com.zalraren.ktv.db.HistorySongDao
import com.zalraren.ktv.ui.viewmodel.handler.repository.PageHandlerRepository
import com.zalraren.ktv.ui.viewmodel.home.AlreadySongCallBack
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.zalraren.ktv.ui.viewmodel.search.SearchSongCallBack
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

class PageHandlerViewModel constructor(private val repository:PageHandlerRepository):BaseViewModel(){
    //插入数据的实例化
    private val mAlreadySongDao: AlreadySongDao by KoinJavaComponent.inject(AlreadySongDao::class.java)
    private val mCollectSongDao: CollectSongDao by KoinJavaComponent.inject(CollectSongDao::class.java)
    private val mHistorySongDao: HistorySongDao by KoinJavaComponent.inject(HistorySongDao::class.java)

    /**
     * 获取歌曲的播放路径
     */
    fun playSongAddress(@QueryMap map: Map<String, String>?, callBack: VideoDetailHandlerCallBack) {
        mUiScope.launch {
            //查询本地歌曲是否存在
            val songCode = map?.get("songscode")
            // A non-empty result is taken as a playable local path and reported with a success
            // flag of true and empty strings for the other fields.
            val localMusic= FileUtils.getLocalMusic(songCode)
            //本地存在
            if (!StringUtils.isEmpty(localMusic)){
                //返回地址
                callBack.playSongCallBack(localMusic,"","","","","",true)
                return@launch
            }

            //获取不到本地歌曲
            val tryCatch = runCatching {
                getPlaySongAddress(map)
            }.getOrNull()
            // Any exception, including a NullPointerException from a null map in
            // getPlaySongAddress, leaves tryCatch null, so every field arrives null and the
            // success flag is false.
            callBack.playSongCallBack(tryCatch?.data,tryCatch?.playUrl2,tryCatch?.name,tryCatch?.singer,tryCatch?.msg,tryCatch?.defaulttype,tryCatch?.status_code=="200")
        }
    }

    /**
     * 收藏歌曲
     */
    fun collectSong(songCode: String?, callBack: PageHandlerCallBack) {
        mUiScope.launch {
            // Failures are reported through the callback with a false success flag; on "200" the
            // code joins the cached collect list. Only the code is known here, so no database row
            // is written.
            val songCodeMap = ParameterUtils.getCommonParameter()
            // getNotNullParam keeps a null code out of the request map, and signing runs on the
            // map after songCode is added.
            songCodeMap["songCode"] = StringUtils.getNotNullParam(songCode)
            val signatureAllParameter = ParameterUtils.getSignatureAllParameter(songCodeMap)
            val tryCatch = runCatching {
                getAddCollect(signatureAllParameter)
            }.getOrNull()
            if (tryCatch?.status_code == "200") {
                changeLocalCollectSongData(songCode, true)
            }
            // The second argument true marks this as an add; deleteCollectSong passes false in the
            // same position.
            callBack.collectSongCallBack(
                    tryCatch?.playUrl2, true,tryCatch?.msg,tryCatch?.status_code == "200")
        }
    }


    /**
     * 取消收藏
     */
    fun deleteCollectSong(@QueryMap map: Map<String, String>?, callBack: SearchSongCallBack<String>) {
        mUiScope.launch {
            // The map is sent as given, with no common parameters or signing added here, so the
            // caller must supply them.
            val tryCatch = runCatching {
                getDeleteCollect(map)
            }.getOrNull()
            if (null != tryCatch) {
                if (tryCatch.status_code == "200") {
                    // The cached code and the collect-table row are cleared only on status "200",
                    // keyed by the map's "songCode" entry.
                    changeLocalCollectSongData(map?.get("songCode"),false)
                    mCollectSongDao.deleteDataSongCode(map?.get("songCode"))

                }
            }
            callBack.collectSongCallBack(
                    tryCatch?.playUrl2, false,tryCatch?.msg,tryCatch?.status_code == "200")
        }
    }


    /**
     * 获取用户已唱的记录
     */
    fun alreadySongList(page:Int=1,callBack: AlreadySongCallBack?) {
        val signatureAllParameter = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())
        with(signatureAllParameter){
            // The page size of 30 must match the full-page test below; if they differ, paging
            // stops early or never continues.
            this["per_page"] = 30.toString()
            this["page"] = page.toString()
        }
        mUiScope.launch{
            val data = runCatching {
                // saveLocalAlreadySongData returns the same list it stores, so the response still
                // carries it.
                getAlreadySong(signatureAllParameter).apply {
                    //数据存到本地数据库
                    this.data?.data = saveLocalAlreadySongData(page,this.data?.data)
                }
            }.getOrNull()

            // A failed request or a null body reports nothing. Example: 65 songs arrive as pages
            // of 30, 30 and 5, and the short third page triggers the local read of all 65. With
            // exactly 60 songs, an empty page 3 ends the chain the same way.
            data?.data?.let { entity ->
                //整页则继续拉取下一页
                if (entity.data?.size == 30) {
                    // The next page is requested with the same callback, so the call that receives
                    // a short page reports the local list, if a callback was given.
                    alreadySongList(entity.current_page + 1,callBack)
                }else{
                    //取本地数据
                    callBack?.run {
                        localAlreadySongList(this)
                    }
                }
            }

        }
    }


    /**
     * 直接从本地拿已唱列表的歌
     */
    private fun localAlreadySongList(callBack: AlreadySongCallBack?) {
        mUiScope.launch {
            val data = runCatching {
                getAlreadySongData()
            }.getOrNull()
            // Stored as a string, "0" when the read fails or the table is empty.
            UserProvider.getInstance().alreadySongSum = (data?.size ?: 0).toString()
            callBack?.alreadySongDataCallBack(data,"",true)
            // The refetch passes no callback, and that chain never reaches localAlreadySongList,
            // so this cannot loop.
            if (null == data || data.size == 0) {
                alreadySongList(1,null)
                UserProvider.getInstance().userPhone
            }
        }
    }


    /**
     * 获取本地已唱列表数据
     */
    private suspend fun getAlreadySongData(): List<SongSmallEntity>{
        return withContext(Dispatchers.IO) {
            mAlreadySongDao.rowQueryDataListDesc()
        }
    }

    /**
     * 本地存储数据
     */
    private suspend fun saveLocalAlreadySongData(page: Int, dbList: MutableList<SongSmallEntity>?): MutableList<SongSmallEntity>? {
        return withContext(Dispatchers.IO) {
            if (page == 1) {
                // Page 1 clears the table so the stored rows start fresh; later pages only append.
                mAlreadySongDao.deleteAllData()
            }
            dbList?.forEach {
                mAlreadySongDao.insertData(it)
            }
            dbList
        }
    }

    /**
     * Each wrapper moves its repository call to the IO dispatcher; map!! throws on a null map, and
     * the caller's runCatching turns that into a null result.
     */
    private suspend fun getAlreadySong(map: Map<String, String>?): BaseResultData<SongDataEntity> {
        return withContext(Dispatchers.IO) {
            repository.getAlreadySong(map!!)
        }
    }

    private suspend fun getAddCollect(@QueryMap map: Map<String, String>?): BaseResultData<String> {
        return withContext(Dispatchers.IO) {
            repository.getAddCollect(map!!)
        }
    }

    private suspend fun getDeleteCollect(@QueryMap map: Map<String, String>?): BaseResultData<String> {
        return withContext(Dispatchers.IO) {
            repository.getDeleteCollect(map!!)
        }
    }

    private suspend fun getPlaySongAddress(@QueryMap map: Map<String, String>?): BaseResultData<String> {
        return withContext(Dispatchers.IO) {
            repository.getPlaySongAddress(map!!)
        }
    }

    /**
     * 修改本地收藏列表
     */
    private fun changeLocalCollectSongData(songCode: String?, isAddData: Boolean) {
        // The cached list is read, edited and written back whole; a missing list starts as an
        // empty JSONArray.
        var arrayData = UserProvider.getInstance().collectSongArray
        if (arrayData == null){
            arrayData = JSONArray()
        }
        //歌曲编码
        if (!StringUtils.isEmpty(songCode)) {
            if (isAddData) {
                //添加数据
                if (!(arrayData.contains(songCode))) {
                    arrayData.add(songCode)
                }
            } else {
                arrayData.remove(songCode)
            }

            // Nothing is written when songCode is null or empty.
            UserProvider.getInstance().setCollectSongList(arrayData.toJSONString())

        }
    }

}
