/*
 * Defines callbacks through which song search actions report their results: adding, playing,
 * collecting and querying already-ordered songs. Every method has a nullable message and an
 * isSuccess flag.
 */
package com.zalraren.ktv.ui.viewmodel.search

import com.dorrenor.entity.SongSmallEntity

/**
 * T types the payload of the add and collect callbacks only; the already-ordered query always
 * returns SongSmallEntity lists.
 */
interface SearchSongCallBack<T> {
    /**
     * Both info and msg may be null, so branch on isSuccess first.
     */
    fun addSongCallBack(info: T?, msg: String?, isSuccess:Boolean)

    /**
     * 播放回调
     */
    fun playSongCallBack(videoPath :String?,
                         videoLowPath :String?,
                         msg :String?,
                         isDownload :Boolean,
                         name :String?,
                         singerName :String?,
                         pictureSet :String?,
                         isSuccess:Boolean)

    /**
     * 收藏歌曲的回调
     */
    fun collectSongCallBack(info :T?,
                            isCollect :Boolean,
                            msg :String?,
                            isSuccess:Boolean)
    /**
     * 查询当前点歌信息
     */
    fun addAlreadySongCallBack(info: List<SongSmallEntity>?,
                               msg: String?,
                               isSuccess:Boolean)

}
