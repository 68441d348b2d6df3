/*
 * Opens one OkHttp websocket per doConnect call and turns its life cycle into EventBus posts:
 * SocketConnectStatus on open, close or failure, and the decoded payload on each message. OkHttp
 * runs these callbacks on its own thread, so subscribers receive them off the main thread unless
 * they ask otherwise.
 */
package com.zalraren.ktv.socket

import com.google.gson.Gson
import com.zalraren.ktv.socket.entity.SocketConnectStatus
import com.dorrenor.event.WebSocketResultEvent
import com.dorrenor.utils.ParameterUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.greenrobot.eventbus.EventBus

/**
 * The second connection kind (connect_sort 2): the server push over OkHttp's websocket, each
 * message posted as the WebSocketDataEvent that WebSocketService posts for the first kind.
 */
class WebSocketClient {

    fun doConnect() {
        // The base URL comes from the ktv.ws.url system property, with a fixed fallback when that
        // property is unset. The signature parameters for kind 2 are appended as they are.
        val url = System.getProperty("ktv.ws.url", "ws://socket.example/connection.ws") + ParameterUtils.getWebSocketSignatureParameter(2)
        // A fresh OkHttpClient is built on every call, and the returned WebSocket is not kept.
        // Nothing here can send on or close the connection, and calling doConnect twice opens two
        // sockets.
        OkHttpClient().newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                EventBus.getDefault().post(SocketConnectStatus(true))
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                // Gson returns null for empty text, and a null result or null data posts nothing.
                // Only the data object is posted, not the wrapper.
                Gson().fromJson(text, WebSocketResultEvent::class.java)?.data?.let { EventBus.getDefault().post(it) }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                EventBus.getDefault().post(SocketConnectStatus(false))
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // OkHttp reports a connection's end through either onClosed or onFailure, not
                // both, so each connection posts false once.
                EventBus.getDefault().post(SocketConnectStatus(false))
            }
        })
    }
}
