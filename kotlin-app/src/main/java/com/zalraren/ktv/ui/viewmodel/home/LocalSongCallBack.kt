/*
 * Reports the results of local song operations: playing a song, collecting, loading the already,
 * collected and history lists, clearing, deleting, topping and adding entries. List loaders pass a
 * nullable list, a message and a success flag. Actions on a single row also carry its position so
 * the receiver can update that row.
 */
package com.zalraren.ktv.ui.viewmodel.home

import com.dorrenor.entity.SongSmallEntity

interface LocalSongCallBack {

    /**
     * Gives a video path and a low one, an isDownload flag, and the song name, singer and
     * pictureSet.
     */
    fun playSongCallBack(
        videoPath: String?,
        videoLowPath: String?,
        msg: String?,
        isDownload: Boolean,
        name: String?,
        singerName: String?,
        pictureSet: String?,
        isSuccess: Boolean
    )

    /**
     * position ties the collect result to a row; isCollect carries the collect state reported with
     * it.
     */
    fun collectSongCallBack(
        position: Int,
        info: String?,
        isCollect: Boolean,
        msg: String?,
        isSuccess: Boolean
    )

    fun collectSongDataCallBack(
        info: List<SongSmallEntity>?, msg: String?, isSuccess: Boolean
    )

    fun alreadySongDataCallBack(info: List<SongSmallEntity>?, msg: String?, isSuccess: Boolean)

    fun historySongDataCallBack(info: List<SongSmallEntity>?, msg: String?, isSuccess: Boolean)

    /**
     * Delivers the three list counts together in one call.
     */
    fun localAllSumCallBack(alreadySum: Int, collectSum: Int, historySum: Int)

    fun clearAlreadySongCallBack(
        msg: String?, isSuccess: Boolean
    )

    fun clearHistorySongCallBack(
        msg: String?, isSuccess: Boolean
    )

    fun deleteAlreadySongCallBack(
        position: Int, id: String?, msg: String?, isSuccess: Boolean
    )

    fun topAlreadySongCallBack(
        position: Int, id: String?, msg: String?, isSuccess: Boolean
    )

    fun addAlreadySongCallBack(
        info: List<SongSmallEntity>?, msg: String?, isSuccess: Boolean
    )

    /**
     * Returns the added song with its position, for adding and then playing it.
     */
    fun addAlreadySongPlayCallBack(
        position: Int, songSmallEntity: SongSmallEntity?, msg: String?, isSuccess: Boolean
    )

}
