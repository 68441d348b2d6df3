/*
 * Retrofit declarations for home areas and topics, the user/device record, the ordered and played
 * song lists, play links, announcements, adverts, file upload and language. Each method is a
 * suspend call that returns the parsed BaseResultData body. As Retrofit does for that return
 * shape, a non-2xx status throws HttpException. Most calls pass their arguments as a string query
 * map. Only the two home-area requests also take a @Tag, and only the user/device POST and the
 * upload send a body.
 */
package com.zalraren.ktv.network.service

import com.zalraren.ktv.ui.viewmodel.home.entity.AdvertisementEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.AnnounceEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.SongStandCatalogueEntity
import com.zalraren.ktv.user.TokenUserInfoEntity
import com.zalraren.ktv.user.UserInfoEntity
import com.dorrenor.base.BaseResultData
import com.dorrenor.entity.SongSmallEntity
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Tag

/**
 * Home pages, ordered list and play addresses. A String @Tag is the request id RequestTagManager
 * cancels by.
 */
interface HomeService {
    /**
     * The head request's data is typed as the HomeStaticAreaEntity list that
     * StaticAreaRowView.setData and ElderCountryView.setData accept. getHomeAreasBody is the
     * body-area counterpart.
     */
    @GET("home/areas/head")
    suspend fun getHomeAreasHear(@Tag tag: String, @QueryMap map: Map<String, String>?): BaseResultData<List<HomeStaticAreaEntity>>

    @GET("home/areas/body")
    suspend fun getHomeAreasBody(@Tag tag: String, @QueryMap map: Map<String, String>?): BaseResultData<List<HomeBodyDataAreaEntity>>

    @GET("topics/multisongs")
    suspend fun getMultiTopicsSong(@QueryMap map: Map<String, String>?): BaseResultData<List<SongDataEntity>>

    @GET("catalogues")
    suspend fun getSongStandCatalogueList(@QueryMap map: Map<String, String>?): BaseResultData<List<SongStandCatalogueEntity>>

    /**
     * getNewsTopicsSong and getNewTopicsList send the same GET to topics/topicssong with the same
     * types. They differ only in name and in the map the caller builds.
     */
    @GET("topics/topicssong")
    suspend fun getNewsTopicsSong(@QueryMap map: Map<String, String>?): BaseResultData<SongDataEntity>

    @GET("topics/topicssong")
    suspend fun getNewTopicsList(@QueryMap map: Map<String, String>?): BaseResultData<SongDataEntity>

    /**
     * There are three getUserInfo overloads, told apart by their parameters. The no-argument form
     * is a GET of user/device, and a RequestBody makes it a POST to the same path. A query map
     * goes to user/info, whose data is declared nullable.
     */
    @GET("user/device")
    suspend fun getUserInfo(): BaseResultData<UserInfoEntity>

    @POST("user/device")
    suspend fun getUserInfo(@Body body: RequestBody): BaseResultData<UserInfoEntity>

    @GET("user/info")
    suspend fun getUserInfo(@QueryMap map: Map<String, String>?): BaseResultData<TokenUserInfoEntity?>

    @GET("favorites")
    suspend fun getCollectSongList(@QueryMap map: Map<String, String>?): BaseResultData<SongDataEntity>

    @GET("playsongs")
    suspend fun getPlaySongList(@QueryMap map: Map<String, String>?): BaseResultData<SongDataEntity>

    /**
     * The ordered-list paths, alreadysongs and its add, delete, prior and clear variants plus
     * addplaysongs, are all GETs with their arguments in the query map. SearchService declares the
     * same paths with the same types.
     */
    @GET("alreadysongs")
    suspend fun getAlreadySong(@QueryMap map: Map<String, String>?): BaseResultData<SongDataEntity>

    @GET("deletealreadysongs")
    suspend fun getDeleteAlreadySong(@QueryMap map: Map<String, String>?): BaseResultData<SongDataEntity>

    @GET("prioralreadysongs")
    suspend fun getTopAlreadySong(@QueryMap map: Map<String, String>?): BaseResultData<SongDataEntity>

    @GET("songs/test")
    suspend fun getTestSong(@QueryMap map: Map<String, String>?): BaseResultData<SongDataEntity>

    @GET("addplaysongs")
    suspend fun getAddAlreadySongPlay(@QueryMap map: Map<String, String>?): BaseResultData<SongDataEntity>

    @GET("topics/typedata")
    suspend fun getTopicsTypeData(@QueryMap map: Map<String, String>?): BaseResultData<HomeBodyDataAreaEntity>

    @GET("experience/receive")
    suspend fun getReceiveVip(@QueryMap map: Map<String, String>?): BaseResultData<String>

    /**
     * Unlike the other ordered-list calls, this one's data is a list of SongSmallEntity rather
     * than a SongDataEntity. From here on the query maps are non-null in the signatures.
     */
    @GET("addalreadysongs")
    suspend fun getAddAlreadySong(@QueryMap map: Map<String, String>): BaseResultData<List<SongSmallEntity>>

    @GET("playsongsurl")
    suspend fun getPlaySongAddress(@QueryMap map: Map<String, String>): BaseResultData<String>

    @GET("play")
    suspend fun getPlayAddress(@QueryMap map: Map<String, String>): BaseResultData<String>

    @GET("announce")
    suspend fun getAnnounce(@QueryMap map: Map<String, String>): BaseResultData<List<AnnounceEntity>>

    @GET("advertisement")
    suspend fun getAdvertisement(@QueryMap map: Map<String, String>): BaseResultData<AdvertisementEntity>

    @GET("clearalreadysongs")
    suspend fun getClearAlreadySong(@QueryMap map: Map<String, String>): BaseResultData<String>

    @Multipart
    @POST("fileUpload")
    suspend fun getUploadFile(@Part body: MultipartBody.Part): BaseResultData<String>

    @GET("fileUpload/check")
    suspend fun getIsUploadFile(): BaseResultData<String>

    @GET("language")
    suspend fun getLanguage(@QueryMap map: Map<String, String>): BaseResultData<String>
}
