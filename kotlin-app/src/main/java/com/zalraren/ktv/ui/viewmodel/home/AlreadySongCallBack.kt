/*
 * Listener through which queued-song operations report back: song lists, deletion, moving to top,
 * adding to the player, and play addresses. Each method carries a message and a success flag, and
 * the delete, top and add methods also carry an integer position.
 */
package com.zalraren.ktv.ui.viewmodel.home

import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.dorrenor.entity.SongSmallEntity

interface AlreadySongCallBack {
    /**
     * 歌曲列表回调
     */
    fun songListCallback(data: SongDataEntity?, msg: String?, isSuccess: Boolean)

    /**
     * 数据请求结束
     */
    fun alreadySongDataCallBack(info: List<SongSmallEntity>?, msg: String?, isSuccess: Boolean)

    /**
     * 删除已点歌曲
     */
    fun deleteAlreadySongCallBack(position:Int,id: String?, msg: String?, isSuccess: Boolean)

    /**
     * 置顶已点歌曲
     */
    fun topAlreadySongCallBack(position:Int,id: String?, msg: String?, isSuccess: Boolean)

    /**
     * 添加已点播放工具
     */
    fun addAlreadySongPlayCallBack(position:Int,songSmallEntity: SongSmallEntity?, msg: String?, isSuccess: Boolean)


    /**
     * 播放歌曲回调
     */
    fun playSongCallBack(
        videoPath: String?,
        videoLowPath: String?,
        msg: String?,
        name: String?,
        singerName: String?,
        pictureSet: String?,
        isSuccess: Boolean
    )


}
