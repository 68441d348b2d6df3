/*
 * Backs a variety topic detail screen: it loads the topic's details and its song list, and lets
 * the user favorite, unfavorite or queue a song. Each public method launches in mUiScope and calls
 * a suspend wrapper that switches to Dispatchers.IO for the repository call. runCatching with
 * getOrNull turns any thrown exception into a null response, so the callback still fires, with
 * null data and a false success flag. Success always means status_code equals "200". Local side
 * effects run only after the server succeeds: favorite changes update both the JSON cache in
 * UserProvider and CollectSongDao, and queued songs go to AlreadySongDao along with a counter.
 */
package com.zalraren.ktv.ui.viewmodel.variety

import com.alibaba.fastjson.JSONArray
import com.zalraren.ktv.db.AlreadySongDao
import com.zalraren.ktv.db.CollectSongDao
import com.zalraren.ktv.ui.viewmodel.home.entity.AddFirstAlreadyEvent
import com.zalraren.ktv.ui.viewmodel.search.SearchSongCallBack
import com.zalraren.ktv.ui.viewmodel.variety.repository.VarietyDetailRepository
import com.dorrenor.base.BaseViewModel
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.koin.java.KoinJavaComponent
import retrofit2.http.QueryMap

/**
 *
 * Description: 综艺详情
 */
class VarietyDetailViewModel(private val repository: VarietyDetailRepository) : BaseViewModel() {
    /**
     * Both DAOs are resolved through Koin lazily, on first access rather than at construction.
     */
    private val mAlreadySongDao: AlreadySongDao by KoinJavaComponent.inject(AlreadySongDao::class.java) //已点
    private val mCollectSongDao: CollectSongDao by KoinJavaComponent.inject(CollectSongDao::class.java) //收藏
    /*************************服务器*****************************/
    /**
     * 获取综艺详情
     */
    fun varietyDetail(code: String?, callBack: VarietyDetailCallBack?) {
        val parameter = ParameterUtils.getCommonParameter()
        // The topic code is added before signing, so it is part of the map handed to
        // getSignatureAllParameter.
        parameter["treetopics_code"] = StringUtils.getNotNullParam(code)
        mUiScope.launch {
            // On failure the response is null, so the callback gets a null name, data and msg, and
            // false.
            runCatching { getVarietyDetail(ParameterUtils.getSignatureAllParameter(parameter)) }.getOrNull().run {
                //返回数据
                callBack?.songSortListCallback(this?.data?.name, this?.data, this?.msg, this?.status_code == "200")
            }
        }
    }

    /**
     * 获取专题歌曲列表
     */
    fun newTopicsList(map: MutableMap<String, String>, callBack: VarietyDetailCallBack?) {
        mUiScope.launch {
            // The song list gets its favorite marks before the callback sees it, so the screen can
            // show favorite state straight away.
            runCatching { getNewTopicsList(map).apply {
                this.data?.data= getCollectMusicList(this.data?.data)
            } }.getOrNull().run {
                //返回数据
                callBack?.songListCallback(this?.data, this?.msg, this?.status_code == "200")
            }
        }
    }

    /**
     * 收藏歌曲
     *
     * @param songEntity SongSmallEntity?
     */
    fun collectSong(songEntity: SongSmallEntity?, callBack: SearchSongCallBack<String>) {
        mUiScope.launch {
            // The song code is added first and the map is signed afterwards, so the signed map
            // includes songCode.
            var parameter = ParameterUtils.getCommonParameter()
            parameter["songCode"] = StringUtils.getNotNullParam(songEntity?.code)
            parameter = ParameterUtils.getSignatureAllParameter(parameter)
            runCatching { getAddCollect(parameter) }.getOrNull().run {
                //(服务器+本地)处理收藏数据
                if (this?.status_code == "200") {
                    // The cache and the database change only after a "200" response, which keeps
                    // local state matching the server.
                    changeLocalCollectSongData(songEntity?.code, true) //本地
                    songEntity?.is_favorite="1"// 标记为已收藏
                    mCollectSongDao.insertData(songEntity) //本地数据入库
                }
                // The true argument tells the callback this result is for adding a favorite, and
                // it is reported whether or not the request succeeded.
                callBack.collectSongCallBack(this?.playUrl2, true, this?.msg, this?.status_code == "200")
            }
        }
    }

    /**
     * 添加已点歌曲
     *
     */
    fun addAlreadySong(songEntity: SongSmallEntity?, callBack: SearchSongCallBack<String>) {
        val mutableMap = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())
        // Here codes is put into the map returned by getSignatureAllParameter, after signing has
        // run.
        mutableMap["codes"] = StringUtils.getNotNullParam(songEntity?.code)
        mUiScope.launch {
            runCatching { getAddAlreadySong(mutableMap) }.getOrNull().run {
                val isSucceed = this?.status_code == "200"
                //本地已点数据
                if (isSucceed) {
                    this?.data?.let { list ->
                        mAlreadySongDao.insertData(list[0]) //本地数据入库
                        // The queued count is held as a string: "4" becomes "5", and an empty
                        // value becomes "1".
                        val sum = UserProvider.getInstance().alreadySongSum
                        if (!StringUtils.isEmpty(sum)) {
                            UserProvider.getInstance().alreadySongSum = "${sum.toInt() + 1}"

                        } else {
                            UserProvider.getInstance().alreadySongSum = "1"
                        }
                        //添加第一首已点歌
                        val isFirstAddAlreadySong =  UserProvider.getInstance().isFirstAddAlreadySong
                        // The event is posted whenever the flag reads true. This method does not
                        // reset the flag.
                        if (isFirstAddAlreadySong) {
                            EventBus.getDefault().post(AddFirstAlreadyEvent(true))
                        }
                    }
                }
                callBack.addAlreadySongCallBack(this?.data, this?.msg, isSucceed)
            }
        }
    }

    /*************************服务器*****************************/
    /**
     * 取消收藏歌曲
     */
    fun deleteCollectSong(@QueryMap map: MutableMap<String, String>, callBack: SearchSongCallBack<String>) {
        mUiScope.launch {
            runCatching { getDeleteCollect(map) }.getOrNull().run {
                //本地歌曲数据
                if (this?.status_code == "200") {
                    // The song code is read back from the request map, because unlike collectSong
                    // there is no entity to take it from.
                    changeLocalCollectSongData(map?.get("songCode"), false)
                    mCollectSongDao.deleteDataSongCode(map?.get("songCode")) //本地数据删除
                }
                // False marks this as a removal result for the shared collectSongCallBack.
                callBack.collectSongCallBack(this?.playUrl2, false, this?.msg, this?.status_code == "200")
            }
        }
    }

    /*************************协程*****************************/
    internal suspend fun getVarietyDetail(map: MutableMap<String, String>) = withContext(
            Dispatchers.IO) {
        repository.getVarietyDetail(map)
    }
    /**
     * 对查找出的歌进行收藏标记
     *
     * @param dataList List<SongSmall?>?
     * @return List<SongSmall?>?
     */
    internal suspend fun getCollectMusicList(dataList: MutableList<SongSmallEntity>?) = withContext(
            Dispatchers.IO) {
        dataList?.apply {
            UserProvider.getInstance().collectSongList?.run {
                // Each song is set to "1" if its code is in the cached favorite list and to "0"
                // otherwise. For example, with cached codes [A] and songs A and B, A gets "1" and
                // B gets "0". If the cached list is null, the songs keep their existing flags.
                val iterator = dataList.indices
                for (i in iterator) {
                    if (this.contains(dataList[i]?.code)) { //服务器（UserProvider) 有数据进行匹配
                        dataList[i]?.is_favorite = "1"
                    }else{
                        dataList[i]?.is_favorite = "0"
                    }
                }
            }
        }
        dataList
    }

    internal suspend fun getNewTopicsList(map: MutableMap<String, String>) =
        withContext(Dispatchers.IO) {
            repository.getNewTopicsList(map)
        }

    internal suspend fun getAddCollect(@QueryMap map: MutableMap<String, String>) =
        withContext(Dispatchers.IO) {
            repository.getAddCollect(map)
        }

    internal suspend fun getDeleteCollect(@QueryMap map: MutableMap<String, String>) = withContext(
            Dispatchers.IO) {
        repository.getDeleteCollect(map)
    }

    internal suspend fun getAddAlreadySong(@QueryMap map: MutableMap<String, String>) =withContext(Dispatchers.IO) {
        repository.getAddAlreadySong(map)
    }
    /*************************方法*****************************/
    /**
     * 根据是否收藏去修改本地（JSON)缓存
     *
     * @param songCode String?
     * @param isAdd Boolean
     */
    private fun changeLocalCollectSongData(songCode: String?, isAdd: Boolean) {
            // When there is no cached array, the method starts from an empty one, so the first
            // favorite creates the cache.
            val collectSongArray =UserProvider.getInstance().collectSongArray?: JSONArray()
            if (!StringUtils.isEmpty(songCode)) {
                if (isAdd) {
                    // The contains check stops the same code from being stored twice, and removing
                    // a code that is absent changes nothing.
                    if (!collectSongArray.contains(songCode)) {
                        collectSongArray.add(songCode)
                    }
                } else {
                    collectSongArray.remove(songCode)
                }
                // The cache is written back only when songCode is not empty, and in that case it
                // is written even if the array did not change.
                UserProvider.getInstance().setCollectSongList(collectSongArray.toJSONString())
            }

    }
}
