package com.zalraren.ktv.socket.entity

/** Posted by WebSocketClient when its connection opens (true) or ends (false). */
class SocketConnectStatus(val isConnect: Boolean)
