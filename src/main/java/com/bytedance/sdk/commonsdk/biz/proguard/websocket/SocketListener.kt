package com.bytedance.sdk.commonsdk.biz.proguard.websocket

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Listener of the app's one WebSocket. onConnectTimeout tells the end of a connection: true when
 * it was closed, false when it failed (no connection, or dropped).
 */
open class SocketListener : WebSocketListener() {

    open fun onConnectTimeout(connectTimeOut: Boolean) {
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        onConnectTimeout(true)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        onConnectTimeout(false)
    }
}
