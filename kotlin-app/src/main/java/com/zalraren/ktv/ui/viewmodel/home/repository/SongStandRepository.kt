/*
 * Forwards song-station requests to HomeService. Only getHomeAreasHear builds an extra argument:
 * "1010" joined with StringUtils.getRandomUUID(), evaluated anew on every call. The other methods
 * pass their map or body through unchanged. The already-picked list methods call the same
 * HomeService endpoints as HomeRepository.
 */
package com.zalraren.ktv.ui.viewmodel.home.repository

import com.zalraren.ktv.network.service.HomeService
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.SongStandCatalogueEntity
import com.zalraren.ktv.user.UserInfoEntity
import com.dorrenor.base.BaseResultData
import com.dorrenor.utils.StringUtils
import okhttp3.RequestBody

/**
 * 歌曲站
 */
class SongStandRepository(private val api: HomeService) {
    /**
     * Mirrors the no-argument getUserInfo in HomeRepository.
     */
    suspend fun getUserInfo(): BaseResultData<UserInfoEntity> = api.getUserInfo()
    /**
     * The body overload is picked by argument type and forwards the RequestBody as is.
     */
    suspend fun getUserInfo(body: RequestBody): BaseResultData<UserInfoEntity> =
        api.getUserInfo(body)

    //歌曲站头部数据
    suspend fun getHomeAreasHear(map: Map<String, String>?): BaseResultData<List<HomeStaticAreaEntity>> =
        api.getHomeAreasHear("1010" + StringUtils.getRandomUUID(), map)

    //歌单分类
    suspend fun getSongStandCatalogueList(map: Map<String, String>?): BaseResultData<List<SongStandCatalogueEntity>> =
        api.getSongStandCatalogueList(map)

    //歌单歌曲数据
    suspend fun getNewsTopicsSong(map: Map<String, String>?): BaseResultData<SongDataEntity> =
        api.getNewsTopicsSong(map)

    //已点列表
    suspend fun getAlreadySong(map: Map<String, String>?): BaseResultData<SongDataEntity> =
        api.getAlreadySong(map)

    //删除已点列表
    suspend fun getDeleteAlreadySong(map: Map<String, String>?): BaseResultData<SongDataEntity> =
        api.getDeleteAlreadySong(map)

    //置顶已点列表
    suspend fun getTopAlreadySong(map: Map<String, String>?): BaseResultData<SongDataEntity> =
        api.getTopAlreadySong(map)

    //切歌
    suspend fun getAddAlreadySongPlay(map: Map<String, String>?): BaseResultData<SongDataEntity> =
        api.getAddAlreadySongPlay(map)
}
