package com.bytedance.sdk.commonsdk.biz.proguard.websocket

import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import okhttp3.Request
import okhttp3.WebSocket

/** Holds the app's one WebSocket, opened on the URL that the server gives (/v1/ws/url). */
object WebSocketClient {
    private var webSocket: WebSocket? = null

    /** Closes any open socket, then opens one on [url]. */
    fun connect(url: String, listener: SocketListener) {
        close()
        webSocket = HttpClient.getInstance().okHttp
            .newWebSocket(Request.Builder().url(url).build(), listener)
    }

    /** Queues [text]; [result] learns whether it was queued (false with no open socket). */
    fun send(text: String, result: ((Boolean) -> Unit)?) {
        val queued = webSocket?.send(text) ?: false
        result?.invoke(queued)
    }

    fun close() {
        webSocket?.close(1000, null)
        webSocket = null
    }
}
