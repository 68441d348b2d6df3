/*
 * Retrofit declarations for song and singer search, singer types, catalogues, rankings, topic song
 * lists, variety and origin pages, favourites, and the ordered and played lists. Each method is a
 * suspend call that returns a BaseResultData body. The GET searches, the topic-song requests and
 * the variety request carry a @Tag, and the rest do not. Several paths are also declared in
 * HomeService, sometimes with other result types, so a server path change may need edits in both
 * interfaces.
 */
package com.zalraren.ktv.network.service

import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.zalraren.ktv.ui.viewmodel.original.entity.OriginListMoreEntity
import com.zalraren.ktv.ui.viewmodel.search.entity.SearchSingerEntity
import com.zalraren.ktv.ui.viewmodel.search.entity.SearchSongEntity
import com.zalraren.ktv.ui.viewmodel.singer.entity.SingerTypeEntity
import com.zalraren.ktv.ui.viewmodel.song.entity.SongListSortEntity
import com.zalraren.ktv.ui.viewmodel.variety.entity.VarietySortEntity
import com.zalraren.ktv.user.UserInfoEntity
import com.dorrenor.base.BaseResultData
import com.dorrenor.entity.SongSmallEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Tag

/**
 * Searches, singers, song lists, favourites and the ordered list. A String @Tag is the request id
 * RequestTagManager cancels by.
 */
interface SearchService {
    /**
     * The same two user/device overloads as in HomeService: a GET without arguments, or a POST
     * when given a body.
     */
    @GET("user/device")
    suspend fun getUserInfo(): BaseResultData<UserInfoEntity>

    @POST("user/device")
    suspend fun getUserInfo(@Body body: RequestBody): BaseResultData<UserInfoEntity>

    @GET("songs")
    suspend fun getSearchSong(@Tag tag: String, @QueryMap map: Map<String, String>): BaseResultData<SearchSongEntity>

    @POST("songs")
    suspend fun getSearchSong(@QueryMap map: Map<String, String>, @Body body: RequestBody): BaseResultData<SearchSongEntity>

    /**
     * getHotSearchSong hits the same songs GET with the same types as getSearchSong, so only the
     * caller's map tells them apart. getSearchHotSinger mirrors getSearchSinger in the same way.
     */
    @GET("songs")
    suspend fun getHotSearchSong(@Tag tag: String, @QueryMap map: Map<String, String>): BaseResultData<SearchSongEntity>

    @GET("singers")
    suspend fun getSearchSinger(@Tag tag: String, @QueryMap map: Map<String, String>): BaseResultData<SearchSingerEntity>

    @GET("singers")
    suspend fun getSearchHotSinger(@Tag tag: String, @QueryMap map: Map<String, String>): BaseResultData<SearchSingerEntity>

    @GET("zysingers")
    suspend fun getZYSingerType(@QueryMap map: Map<String, String>): BaseResultData<SearchSingerEntity>

    @GET("topics/singtypeimg")
    suspend fun getSingerType(@QueryMap map: Map<String, String>): BaseResultData<List<SingerTypeEntity>>

    /**
     * catalogues is declared in HomeService too, where its data is a list of
     * SongStandCatalogueEntity. Gson fills only the fields each type declares, so the two readings
     * of one answer can hold different fields.
     */
    @GET("catalogues")
    suspend fun getCatalogueList(@QueryMap map: Map<String, String>): BaseResultData<List<SingerTypeEntity>>

    @GET("catalogue/topics")
    suspend fun getCatalogueTopicsList(@QueryMap map: Map<String, String>): BaseResultData<HomeBodyDataAreaEntity>

    /**
     * This is the only method here whose data is typed as MutableList, so callers may edit the
     * returned list in place.
     */
    @GET("rankings")
    suspend fun getRankingMoreList(@QueryMap map: Map<String, String>): BaseResultData<MutableList<SongListSortEntity>>

    @GET("topics/topicssong")
    suspend fun getNewTopicsList(@Tag tag: String, @QueryMap map: Map<String, String>): BaseResultData<SongDataEntity>

    @GET("topics/topicssong")
    suspend fun getSongList(@Tag tag: String, @QueryMap map: Map<String, String>): BaseResultData<SongDataEntity>

    @GET("topics/variety")
    suspend fun getVarietyDetail(@Tag tag: String, @QueryMap map: Map<String, String>): BaseResultData<VarietySortEntity>

    @GET("topics/originmore")
    suspend fun getOriginListMore(@QueryMap map: Map<String, String>): BaseResultData<OriginListMoreEntity>

    @GET("addfavorites")
    suspend fun getAddCollect(@QueryMap map: Map<String, String>): BaseResultData<String>

    @GET("deletefavorites")
    suspend fun getDeleteCollect(@QueryMap map: Map<String, String>): BaseResultData<String>

    /**
     * The ordered-list requests from here down repeat HomeService's paths and types one for one,
     * all as GETs with a query map.
     */
    @GET("addalreadysongs")
    suspend fun getAddAlreadySong(@QueryMap map: Map<String, String>): BaseResultData<List<SongSmallEntity>>

    @GET("deletealreadysongs")
    suspend fun getDeleteAlreadySong(@QueryMap map: Map<String, String>): BaseResultData<SongDataEntity>

    @GET("prioralreadysongs")
    suspend fun getTopAlreadySong(@QueryMap map: Map<String, String>): BaseResultData<SongDataEntity>

    @GET("addplaysongs")
    suspend fun getAddAlreadySongPlay(@QueryMap map: Map<String, String>): BaseResultData<SongDataEntity>

    @GET("alreadysongs")
    suspend fun getAlreadySong(@QueryMap map: Map<String, String>): BaseResultData<SongDataEntity>

    @GET("playsongsurl")
    suspend fun getPlaySongAddress(@QueryMap map: Map<String, String>): BaseResultData<String>

    @GET("clearalreadysongs")
    suspend fun getClearAlreadySong(@QueryMap map: Map<String, String>): BaseResultData<String>

    /**
     * clearplaysongs has no counterpart in HomeService, which only reads the playsongs list.
     */
    @GET("clearplaysongs")
    suspend fun getClearHistorySong(@QueryMap map: Map<String, String>): BaseResultData<String>
}
