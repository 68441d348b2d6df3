/*
 * Forwards two catalogue queries to SearchService, one answering with a list of SingerTypeEntity
 * and one with a HomeBodyDataAreaEntity; the api reference is the only state.
 */
package com.zalraren.ktv.ui.viewmodel.singer.repository

import com.zalraren.ktv.network.service.SearchService
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.singer.entity.SingerTypeEntity
import com.dorrenor.base.BaseResultData
import retrofit2.http.QueryMap

class VarietySingerMoreRepository(private val api: SearchService) {

    /**
     * The map goes through without any added prefix argument.
     */
    suspend fun getCatalogueList(@QueryMap map: Map<String, String>): BaseResultData<List<SingerTypeEntity>> =
        api.getCatalogueList(map)

    suspend fun getCatalogueTopicsList(@QueryMap map: Map<String, String>): BaseResultData<HomeBodyDataAreaEntity> =
        api.getCatalogueTopicsList(map)
}
