/*
 * Wraps HomeService for the home screen. Each suspend method passes its argument, unchanged, to
 * the HomeService method of the same name and returns that call's BaseResultData as it is. The
 * class keeps no state besides the api reference, so calls need no set order and can run
 * concurrently. Unlike the area repositories, it builds no prefixed id here.
 */
package com.zalraren.ktv.ui.viewmodel.home.repository

import com.zalraren.ktv.network.service.HomeService
import com.zalraren.ktv.ui.viewmodel.home.entity.AdvertisementEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.AnnounceEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.zalraren.ktv.user.TokenUserInfoEntity
import com.zalraren.ktv.user.UserInfoEntity
import com.dorrenor.base.BaseResultData
import com.dorrenor.entity.SongSmallEntity
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Part
import retrofit2.http.QueryMap

class HomeRepository(private val api: HomeService) {
    /**
     * Calling with no argument resolves to this overload.
     */
    suspend fun getUserInfo(): BaseResultData<UserInfoEntity> = api.getUserInfo()
    /**
     * The RequestBody is sent unchanged.
     */
    suspend fun getUserInfo(body: RequestBody): BaseResultData<UserInfoEntity> =
        api.getUserInfo(body)

    //收藏歌单
    suspend fun getCollectSongList(map: Map<String, String>?): BaseResultData<SongDataEntity> =
        api.getCollectSongList(map)

    //播放歌单
    suspend fun getPlaySongList(map: Map<String, String>?): BaseResultData<SongDataEntity> =
        api.getPlaySongList(map)

    //已点列表
    suspend fun getAlreadySong(map: Map<String, String>?): BaseResultData<SongDataEntity> =
        api.getAlreadySong(map)

    //删除已点列表
    suspend fun getDeleteAlreadySong(map: Map<String, String>?): BaseResultData<SongDataEntity> =
        api.getDeleteAlreadySong(map)

    //置顶已点列表
    suspend fun getTopAlreadySong(map: Map<String, String>?): BaseResultData<SongDataEntity> =
        api.getTopAlreadySong(map)

    /**
     * The map goes through untouched, and a null map is passed on as null.
     */
    suspend fun getTestSong(map: Map<String, String>?): BaseResultData<SongDataEntity> =
        api.getTestSong(map)

    //切歌
    suspend fun getAddAlreadySongPlay(map: Map<String, String>?): BaseResultData<SongDataEntity> =
        api.getAddAlreadySongPlay(map)

    /**
     * Returns a single HomeBodyDataAreaEntity, not a list like the area repositories'
     * getHomeAreasBody.
     */
    suspend fun getTopicsTypeData(map: Map<String, String>?): BaseResultData<HomeBodyDataAreaEntity> =
        api.getTopicsTypeData(map)

    /**
     * This overload is the only one that takes a nullable map, so getUserInfo(null) resolves here
     * and returns TokenUserInfoEntity?, not UserInfoEntity.
     */
    suspend fun getUserInfo(map: Map<String, String>?): BaseResultData<TokenUserInfoEntity?> =
        api.getUserInfo(map)

    //领取体验权限
    suspend fun getReceiveVip(map: Map<String, String>?): BaseResultData<String> =
        api.getReceiveVip(map)

    //新歌首发-更多新歌
    suspend fun getNewTopicsList(map: Map<String, String>?): BaseResultData<SongDataEntity> =
        api.getNewTopicsList(map)

    //加点
    suspend fun getAddAlreadySong(@QueryMap map: Map<String, String>): BaseResultData<List<SongSmallEntity>> =
        api.getAddAlreadySong(map)

    /**
     * Returns a String result and calls a separate service method from getPlayAddress below.
     */
    suspend fun getPlaySongAddress(@QueryMap map: Map<String, String>): BaseResultData<String> =
        api.getPlaySongAddress(map)

    /**
     * Also returns a String, through its own HomeService call.
     */
    suspend fun getPlayAddress(@QueryMap map: Map<String, String>): BaseResultData<String> =
        api.getPlayAddress(map)

    suspend fun getAnnounce(@QueryMap map: Map<String, String>): BaseResultData<List<AnnounceEntity>> =
        api.getAnnounce(map)

    suspend fun getAdvertisement(@QueryMap map: Map<String, String>): BaseResultData<AdvertisementEntity> =
        api.getAdvertisement(map)

    /**
     * Unlike getDeleteAlreadySong, this takes a non-null map and returns a String result.
     */
    suspend fun getClearAlreadySong(@QueryMap map: Map<String, String>): BaseResultData<String> =
        api.getClearAlreadySong(map)

    /**
     * Sends exactly one multipart part per call.
     */
    suspend fun getUploadFile(@Part body: MultipartBody.Part): BaseResultData<String> =
        api.getUploadFile(body)

    /**
     * Takes no parameters and forwards the call as is.
     */
    suspend fun getIsUploadFile(): BaseResultData<String> =
        api.getIsUploadFile()
}
