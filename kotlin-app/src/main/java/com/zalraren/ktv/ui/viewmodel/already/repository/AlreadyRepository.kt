/*
 * Wraps SearchService so callers get each network result as a BaseResultData without touching the
 * service directly. Every method is a suspend call that forwards its query map unchanged and
 * returns the service's result as is, with no caching or state kept between calls.
 */
package com.zalraren.ktv.ui.viewmodel.already.repository

import com.zalraren.ktv.network.service.SearchService
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.dorrenor.base.BaseResultData
import com.dorrenor.entity.SongSmallEntity

import retrofit2.http.QueryMap

class AlreadyRepository(private val api: SearchService) {

    /**
     * Top and delete return SongDataEntity, add returns a list of SongSmallEntity, and the
     * remaining calls return a plain String payload.
     */
    suspend fun getTopAlreadySong(map: Map<String, String>): BaseResultData<SongDataEntity> = api.getTopAlreadySong(map)
    suspend fun getDeleteAlreadySong(map: Map<String, String>): BaseResultData<SongDataEntity> = api.getDeleteAlreadySong(map)
    suspend fun getPlaySongAddress(@QueryMap map: Map<String, String>): BaseResultData<String> = api.getPlaySongAddress(map)
    suspend fun getAddAlreadySong(@QueryMap map: Map<String, String>): BaseResultData<List<SongSmallEntity>> = api.getAddAlreadySong(map)
    suspend fun getAddCollect(@QueryMap map: Map<String, String>): BaseResultData<String> = api.getAddCollect(map)
    suspend fun getDeleteCollect(@QueryMap map: Map<String, String>): BaseResultData<String> = api.getDeleteCollect(map)
    suspend fun getClearAlreadySong(@QueryMap map: Map<String, String>): BaseResultData<String> = api.getClearAlreadySong(map)
    suspend fun getClearHistorySong(@QueryMap map: Map<String, String>): BaseResultData<String> = api.getClearHistorySong(map)
}
