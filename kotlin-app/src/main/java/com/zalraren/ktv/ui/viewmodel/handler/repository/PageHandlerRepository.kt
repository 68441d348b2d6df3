/*
 * Thin suspend pass-throughs to SearchService for the play address, adding or deleting collects
 * and fetching queued songs; each call forwards the query map as given.
 */
package com.zalraren.ktv.ui.viewmodel.handler.repository

import com.zalraren.ktv.network.service.SearchService
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.dorrenor.base.BaseResultData
import retrofit2.http.QueryMap

class PageHandlerRepository(private val api: SearchService) {

    suspend fun getPlaySongAddress(@QueryMap map: Map<String, String>) =
        api.getPlaySongAddress(map)

    suspend fun getAddCollect(@QueryMap map: Map<String, String>) =
        api.getAddCollect(map)

    suspend fun getDeleteCollect(@QueryMap map: Map<String, String>) =
        api.getDeleteCollect(map)

    /**
     * Only this method declares its return type; the others return whatever the SearchService call
     * returns.
     */
    suspend fun getAlreadySong(map: Map<String, String>): BaseResultData<SongDataEntity> =
        api.getAlreadySong(map)

}
