/*
 * Forwards the catalogue and catalogue-topic list requests to SearchService and returns its
 * BaseResultData results as they come.
 */
package com.zalraren.ktv.ui.viewmodel.variety.repository

import com.zalraren.ktv.network.service.SearchService
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.singer.entity.SingerTypeEntity
import com.dorrenor.base.BaseResultData

import retrofit2.http.QueryMap

/**
 * Both methods hand the caller's query map to SearchService unchanged, so every request parameter
 * comes from the caller.
 */
class VarietyMoreRepository constructor(private val api: SearchService) {

    /**
     * 更多-类目列表
     */
    suspend fun getCatalogueList(@QueryMap map: Map<String, String>)
            : BaseResultData<List<SingerTypeEntity>> =
        api.getCatalogueList(map)

    /**
     * 更多列表
     */
    suspend fun getCatalogueTopicsList(@QueryMap map: Map<String, String>)
            : BaseResultData<HomeBodyDataAreaEntity> =
        api.getCatalogueTopicsList(map)

}
