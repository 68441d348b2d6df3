/*
 * Wraps the variety search endpoints of SearchService as suspend calls that return the service's
 * BaseResultData unchanged, leaving threading and error handling to the caller.
 */
package com.zalraren.ktv.ui.viewmodel.variety.repository

import com.zalraren.ktv.network.service.SearchService
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.zalraren.ktv.ui.viewmodel.variety.entity.VarietySortEntity
import com.dorrenor.base.BaseResultData
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.utils.StringUtils

import retrofit2.http.QueryMap

/**
 * The detail and topic-song calls add a leading argument made from a fixed code plus a new
 * StringUtils.getRandomUUID() value on every call; the collect, uncollect and add-song calls pass
 * only the query map.
 */
class VarietyDetailRepository constructor(private val api: SearchService) {

    /**
     * 综艺-综艺详情列表数据
     */
    suspend fun getVarietyDetail(map: Map<String, String>)
            : BaseResultData<VarietySortEntity> =
        api.getVarietyDetail("1008" + StringUtils.getRandomUUID(), map)

    /**
     * 综艺-专题歌曲列表
     */
    suspend fun getNewTopicsList(map: Map<String, String>)
            : BaseResultData<SongDataEntity> =
        api.getNewTopicsList("1007" + StringUtils.getRandomUUID(), map)

    /**
     * 会员收藏--添加歌曲到收藏
     */
    suspend fun getAddCollect(@QueryMap map: Map<String, String>)
            : BaseResultData<String> =
        api.getAddCollect(map)

    /**
     * 会员收藏--取消收藏
     */
    suspend fun getDeleteCollect(@QueryMap map: Map<String, String>)
            : BaseResultData<String> =
        api.getDeleteCollect(map)

    /**
     * 添加点歌单歌曲
     */
    suspend fun getAddAlreadySong(@QueryMap map: Map<String, String>)
            : BaseResultData<List<SongSmallEntity>> =
        api.getAddAlreadySong(map)


}
