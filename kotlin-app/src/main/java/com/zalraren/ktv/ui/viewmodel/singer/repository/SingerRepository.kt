/*
 * Thin suspend wrappers that forward user info, song and singer search, singer type, collection
 * and added-song requests to SearchService and hand back its BaseResultData unchanged. Four search
 * methods first build a leading argument from a fixed numeric prefix plus a fresh
 * StringUtils.getRandomUUID value; the others pass their arguments straight through. The only
 * state is the api reference, so no call order is required.
 */
package com.zalraren.ktv.ui.viewmodel.singer.repository

import com.zalraren.ktv.network.service.SearchService
import com.zalraren.ktv.ui.viewmodel.search.entity.SearchSingerEntity
import com.zalraren.ktv.ui.viewmodel.search.entity.SearchSongEntity
import com.zalraren.ktv.ui.viewmodel.singer.entity.SingerTypeEntity
import com.zalraren.ktv.user.UserInfoEntity
import com.dorrenor.base.BaseResultData
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.utils.StringUtils
import okhttp3.RequestBody
import retrofit2.http.QueryMap

class SingerRepository(private val api: SearchService) {
    suspend fun getUserInfo(): BaseResultData<UserInfoEntity> =
        api.getUserInfo()

    suspend fun getUserInfo(body: RequestBody): BaseResultData<UserInfoEntity> =
        api.getUserInfo(body)

    /**
     * Builds the prefix 100002 plus a new UUID string on every call; the map itself is passed
     * through untouched.
     */
    suspend fun getSearchSong(map: Map<String, String>): BaseResultData<SearchSongEntity> =
        api.getSearchSong("100002${StringUtils.getRandomUUID()}", map)
    suspend fun getHotSearchSong(map: Map<String, String>): BaseResultData<SearchSongEntity> =
        api.getHotSearchSong("100004${StringUtils.getRandomUUID()}",map)


    /**
     * Prefix 100005 here, versus 100003 for getSearchSinger below; both return SearchSingerEntity.
     */
    suspend fun getSearchHotSinger(map: Map<String, String>): BaseResultData<SearchSingerEntity> =
        api.getSearchHotSinger("100005${StringUtils.getRandomUUID()}",map)


    suspend fun getSearchSinger(map: Map<String, String>): BaseResultData<SearchSingerEntity> =
        api.getSearchSinger("100003${StringUtils.getRandomUUID()}",map)

    suspend fun getSingerType(map: Map<String, String>): BaseResultData<List<SingerTypeEntity>> =
        api.getSingerType(map)

    suspend fun getZYSingerType(map: Map<String, String>): BaseResultData<SearchSingerEntity> =
        api.getZYSingerType(map)

    /**
     * Unlike the one-argument getSearchSong, this overload adds no prefixed argument and sends the
     * map together with the request body.
     */
    suspend fun getSearchSong(
        @QueryMap map: Map<String, String>,
        body: RequestBody
    ): BaseResultData<SearchSongEntity> =
        api.getSearchSong(map,body)

    //收藏
    suspend fun getAddCollect(@QueryMap map: Map<String, String>): BaseResultData<String> =
        api.getAddCollect(map)
    //删除收藏
    suspend fun getDeleteCollect(@QueryMap map: Map<String, String>): BaseResultData<String> =
        api.getDeleteCollect(map)

    suspend fun getAddAlreadySong(@QueryMap map: Map<String, String>):BaseResultData<List<SongSmallEntity>> =
        api.getAddAlreadySong(map)
}
