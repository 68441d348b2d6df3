package com.dorrenor.event

/**
 * 点歌成功删除队列的人
 */
data class WebSocketSongDataEvent(
        var code: String?,
        var name: String?,
        var singer: String?,
        var is_pay: String?
)
