/*
 * Reports a play-song result: both video paths, song name, singer, pictures, message and success
 * flag.
 */
package com.zalraren.ktv.ui.viewmodel.handler

interface VideoDetailHandlerCallBack {
    /**
     * 播放歌曲回调
     */
    fun playSongCallBack(
        videoPath: String?,
        videoLowPath: String?,
        name: String?,
        singer: String?,
        msg: String?,
        pictureSet: String?,
        isSuccess: Boolean
    )


}
