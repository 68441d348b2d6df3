/*
 * Reports the outcome of collecting a song back to its caller.
 */
package com.zalraren.ktv.ui.viewmodel.handler

interface PageHandlerCallBack {
    /**
     * 收藏歌曲回调
     */
    fun collectSongCallBack(info: String?, isCollect: Boolean, msg: String?, isSuccess: Boolean)

}
