package com.dorrenor.event

/**
 * 点歌后webSocket发送服务器的结果
 */
data class WebSocketResultEvent(
        var code: String?,
        var data: WebSocketDataEvent?,
        var msg: String?
)
