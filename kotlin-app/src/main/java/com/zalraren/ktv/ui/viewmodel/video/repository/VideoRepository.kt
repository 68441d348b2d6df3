/*
 * Forwards user-info, collected-song and requested-song-list operations to HomeService as suspend
 * calls whose BaseResultData results are returned as they come, without catching errors or
 * switching threads.
 */
package com.zalraren.ktv.ui.viewmodel.video.repository

import com.zalraren.ktv.network.service.HomeService
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.zalraren.ktv.user.UserInfoEntity
import com.dorrenor.base.BaseResultData

import okhttp3.RequestBody

/**
 * getUserInfo is overloaded: one form sends no parameters and the other sends an OkHttp
 * RequestBody; every song-list operation (query, delete, pin to top, replay) takes a query map and
 * is typed to return a SongDataEntity result.
 */
class VideoRepository constructor(private val api: HomeService) {

    /**
     * 获取用户信息
     */
    suspend fun getUserInfo(): BaseResultData<UserInfoEntity> =
        api.getUserInfo()

    /**
     * 获取用户信息
     */
    suspend fun getUserInfo(body: RequestBody): BaseResultData<UserInfoEntity> =
        api.getUserInfo(body)

    /**
     * 会员收藏--会员收藏歌曲列表
     */
    suspend fun getCollectSongList(map: Map<String, String>)
            : BaseResultData<SongDataEntity> =
        api.getCollectSongList(map)

    /**
     * 查询当前账号下已点歌单歌曲
     */
    suspend fun getAlreadySong(map: Map<String, String>)
            : BaseResultData<SongDataEntity> =
        api.getAlreadySong(map)

    /**
     * 删除已点歌单歌曲
     */
    suspend fun getDeleteAlreadySong(map: Map<String, String>)
            : BaseResultData<SongDataEntity> =
        api.getDeleteAlreadySong(map)

    /**
     * 置顶已点歌单歌曲
     */
    suspend fun getTopAlreadySong(map: Map<String, String>)
            : BaseResultData<SongDataEntity> =
        api.getTopAlreadySong(map)

    /**
     * 重播已唱歌单歌曲
     */
    suspend fun getAddAlreadySongPlay(map: Map<String, String>)
            : BaseResultData<SongDataEntity> =
        api.getAddAlreadySongPlay(map)

}
