/*
 * Forwards ranking, topic, song list, collection and added-song requests to SearchService and
 * returns each BaseResultData unchanged. getNewTopicsList and getSongList both add a leading
 * argument built from prefix 1007 and a new StringUtils.getRandomUUID value per call; the other
 * methods pass the map alone.
 */
package com.zalraren.ktv.ui.viewmodel.song.repository

import com.zalraren.ktv.network.service.SearchService
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.zalraren.ktv.ui.viewmodel.song.entity.SongListSortEntity
import com.dorrenor.base.BaseResultData
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.utils.StringUtils
import retrofit2.http.QueryMap

class SongListRepository(private val api: SearchService) {

    suspend fun getRankingMoreList(map: Map<String, String>): BaseResultData<MutableList<SongListSortEntity>> =
        api.getRankingMoreList(map)

    /**
     * Shares the 1007 prefix with getSongList; only the UUID part differs between calls.
     */
    suspend fun getNewTopicsList(map: Map<String, String>): BaseResultData<SongDataEntity> =
        api.getNewTopicsList("1007${StringUtils.getRandomUUID()}", map)

    suspend fun getSongList(map: Map<String, String>): BaseResultData<SongDataEntity> =
        api.getSongList("1007${StringUtils.getRandomUUID()}", map)

    //收藏
    suspend fun getAddCollect(@QueryMap map: Map<String, String>): BaseResultData<String> =
        api.getAddCollect(map)

    //删除收藏
    suspend fun getDeleteCollect(@QueryMap map: Map<String, String>): BaseResultData<String> =
        api.getDeleteCollect(map)

    suspend fun getAddAlreadySong(@QueryMap map: Map<String, String>): BaseResultData<List<SongSmallEntity>> =
        api.getAddAlreadySong(map)

    /**
     * Unlike getAddAlreadySong, answers with a SongDataEntity rather than a list of
     * SongSmallEntity.
     */
    suspend fun getAddAlreadySongPlay(map: Map<String, String>): BaseResultData<SongDataEntity> =
        api.getAddAlreadySongPlay(map)

}
