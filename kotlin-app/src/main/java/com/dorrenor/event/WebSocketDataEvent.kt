/*
 * Bundles four nullable strings and a nullable WebSocketSongDataEvent, all five required as
 * arguments.
 */
package com.dorrenor.event

data class WebSocketDataEvent(
    var event: String?,
    var action: String?,
    var token: String?,
    var code: String?,
    var song: WebSocketSongDataEvent?
)
