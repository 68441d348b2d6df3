/*
 * Passes search, singer, user-info, favourite and already-picked requests straight to
 * SearchService and returns each BaseResultData unchanged, holding no state besides api. Four
 * map-only calls add a first argument built from a different fixed prefix per endpoint joined to
 * StringUtils.getRandomUUID(). Every method is suspend, so it must be called from a coroutine.
 */
package com.zalraren.ktv.ui.viewmodel.search.repository

import com.zalraren.ktv.network.service.SearchService
import com.zalraren.ktv.ui.viewmodel.search.entity.SearchSingerEntity
import com.zalraren.ktv.ui.viewmodel.search.entity.SearchSongEntity
import com.zalraren.ktv.user.UserInfoEntity
import com.dorrenor.base.BaseResultData
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.utils.StringUtils
import okhttp3.RequestBody
import retrofit2.http.QueryMap

/**
 * Description: 搜索页面接口Repository
 */
class SearchRepository(private val api: SearchService) {
    /**
     * Two overloads: this one sends no body, while the next forwards a caller-built RequestBody.
     */
    suspend fun getUserInfo(): BaseResultData<UserInfoEntity> {
        return api.getUserInfo()
    }

    suspend fun getUserInfo(body: RequestBody): BaseResultData<UserInfoEntity> {
        return api.getUserInfo(body)
    }

    /*
    * 搜索歌曲
    * */
    suspend fun getSearchSong(map: Map<String, String>): BaseResultData<SearchSongEntity> {
        // The string is rebuilt on each call, so every request gets fresh getRandomUUID() output
        // after the prefix.
        return api.getSearchSong("100002" + StringUtils.getRandomUUID(), map)
    }

    /*
* 热门点歌
* */
    suspend fun getHotSearchSong(map: Map<String, String>): BaseResultData<SearchSongEntity> {
        return api.getHotSearchSong(
            "100004" + StringUtils.getRandomUUID(),
            map
        )
    }

    /*
    * 搜索热门歌手
    * */
    suspend fun getSearchHotSinger(map: Map<String, String>): BaseResultData<SearchSingerEntity> {
        return api.getSearchHotSinger(
            "100005" + StringUtils.getRandomUUID(),
            map
        )
    }

    /*
    * 歌手列表
    * */
    suspend fun getSearchSinger(map: Map<String, String>): BaseResultData<SearchSingerEntity> {
        return api.getSearchSinger("100003" + StringUtils.getRandomUUID(), map)
    }

    /*
    * 搜索歌曲（带请求体）
    * */
    suspend fun getSearchSong(
        @QueryMap map: Map<String, String>,
        body: RequestBody
    ): BaseResultData<SearchSongEntity> {
        // Unlike the map-only overload, no prefixed string is generated here; map and body go
        // through as given.
        return api.getSearchSong(map, body)
    }

    /*
    * 添加收藏
    * */
    suspend fun getAddCollect(@QueryMap map: Map<String, String>): BaseResultData<String> {
        return api.getAddCollect(map);
    }

    /*
    * 移除收藏
    * */
    suspend fun getDeleteCollect(@QueryMap map: Map<String, String>): BaseResultData<String> {
        return api.getDeleteCollect(map);
    }

    /*
    * 获取已点列表
    * */
    suspend fun getAddAlreadySong(@QueryMap map: Map<String, String>): BaseResultData<List<SongSmallEntity>> {
        // Returns the list of already-picked songs as SongSmallEntity items, wrapped in
        // BaseResultData.
        return api.getAddAlreadySong(map);
    }

}
