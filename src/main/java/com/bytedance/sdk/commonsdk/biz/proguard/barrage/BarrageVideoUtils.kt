/*
 * Keeps a WebSocket link that streams barrage text keyed by playback second, and reports playback
 * progress to the server. connect fetches a socket URL and registers one network listener that
 * refetches and reconnects whenever the network comes back; a timeout while the network is up also
 * triggers a refetch. Incoming barrage messages are merged into the shared barrageDataMap, and
 * each progress tick passed to onDurationChange sends a progress report and hands that second's
 * texts to the BarrageCallback. reset clears the per-video state so second lookups start over, and
 * disconnect closes the socket and drops the listener.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.barrage

import android.text.TextUtils
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.GsonUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.NetworkMonitor
import com.bytedance.sdk.commonsdk.biz.proguard.danmaku.BarrageCallback
import com.bytedance.sdk.commonsdk.biz.proguard.log.Logger
import com.google.gson.reflect.TypeToken
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.websocket.SocketListener
import com.bytedance.sdk.commonsdk.biz.proguard.websocket.WebSocketClient
import com.elvolio.xianying.bean.SendWebSocketBean
import com.elvolio.xianying.bean.SendWebSocketDramaBean
import com.elvolio.xianying.view.barrage.model.DanmakuEntity
import okhttp3.WebSocket
import org.json.JSONObject

object BarrageVideoUtils {
    /**
     * Set by the first merge into an empty map and by reset; cleared only when a catch-up delivery
     * finds at least one entry.
     */
    private var needRefresh: Boolean = false
    /**
     * Keys are playback seconds as decimal strings, and values are expected to be lists of
     * strings. It stays null until the first barrage message arrives.
     */
    private var barrageDataMap: MutableMap<String, Any>? = null
    private var connectCallback: NetworkMonitor.Listener? = null
    /**
     * True until the first progress report after start or reset.
     */
    private var firstSend: Boolean = true
    /**
     * Grows until reset, so seeking back to a second already handled shows nothing for it again.
     */
    private var processedSeconds = mutableListOf<Int>()
    private class ConnectUrlCallback {
        companion object {
            fun connectUrl(url: String?) {
                url?.let {
                    WebSocketClient.connect(it, BarrageSocketListener())
                }
            }
        }

        private class BarrageSocketListener : SocketListener() {
            override fun onConnectTimeout(connectTimeOut: Boolean) {
                Logger.log("BarrageVideoUtils", "connectUrlTimeOut isClose=$connectTimeOut")
                // A retry happens only when the flag is false and the device reports network; in
                // every other case nothing is retried here.
                if (!connectTimeOut) {
                    val networkAvailable = NetworkMonitor.isNetworkAvailable()
                    Logger.log("BarrageVideoUtils", "connectUrlTimeOut networkAvailable=$networkAvailable")
                    if (networkAvailable) {
                        BarrageVideoUtils.fetchUrlAndConnect()
                    }
                }
            }


            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                var data: MutableMap<String, Any>? = null
                // Empty text and any message whose type is not barrage leave data null and are
                // ignored; text that is not valid JSON makes JSONObject throw.
                text.takeIf { !TextUtils.isEmpty(it) }?.let {
                    val jsonObj = JSONObject(it)
                    if ("barrage" == jsonObj.optString("type")) {
                        val dataStr = jsonObj.optString("data")
                        // Under this Any type, Gson turns JSON arrays into lists and numbers into
                        // Double.
                        val type = object : TypeToken<Map<String, Any>>() {}.type
                        data = GsonUtils.gson().fromJson(dataStr, type)
                    }
                }
                data?.let {
                    BarrageVideoUtils.mergeBarrageData(it)
                }
            }
        }
    }


    fun disconnect() {
        Logger.log("BarrageVideoUtils", "disconnect")
        WebSocketClient.close()
        // Unregistering stops later network changes from reopening the socket after disconnect.
        connectCallback?.let {
            NetworkMonitor.unregister(it)
            connectCallback = null
        }
    }

    private fun fetchUrlAndConnect() {
        UserRequest.fetchWebSocketUrl(ConnectUrlCallback.Companion::connectUrl)
    }

    private fun onNetworkChanged(available: Boolean): Boolean {
        Logger.log("BarrageVideoUtils", "onNetworkChanged=$available")
        if (available) {
            fetchUrlAndConnect()
        }
        return false
    }

    fun dispatchDanmaku(danmuCallback: BarrageCallback?, danmakuEntity: DanmakuEntity) {
        danmuCallback?.onDanmaku(danmakuEntity)
    }


    fun onDurationChange(danmuCallback: BarrageCallback?, dramaId: Long, videoDuration: Int, episodeNum: Int, currentProgress: Int) {
        // A switch value of 0 turns off both reporting and dispatch.
        if (AdConfig.barrageSwitch() == 0) {
            return
        }

        // Returning here happens before the second is recorded, so the same second can still be
        // handled on a later call.
        if (episodeNum == -1) {
            Logger.log("BarrageVideoUtils", "onDurationChange return")
            return
        }
        // each second is handled only once
        if (!processedSeconds.contains(currentProgress)) {
            processedSeconds.add(currentProgress)
        } else {
            return
        }
        // Example: progress 25 gives 30, a multiple of ten, so 30 is reported; progress 27 gives
        // 32 and nothing is sent.
        val currentVideoDuration = currentProgress + 5
        // the first call sends the progress rounded down to ten seconds,
        // later calls send only when progress + 5 is a multiple of ten
        if (!firstSend && (currentVideoDuration % 10 == 0)) {
            firstSend = false
            WebSocketClient.send(
                GsonUtils.gson().toJson(
                    SendWebSocketBean(
                        GsonUtils.gson().toJson(
                            SendWebSocketDramaBean(
                                0,
                                dramaId,
                                0,
                                episodeNum,
                                videoDuration,
                                currentVideoDuration
                            )
                        ),
                        "barrage"
                    )
                ),
                null
            )
        } else if (firstSend) {
            // Integer division rounds down, so 37 becomes 30.
            val finalProgress = currentProgress / 10 * 10
            firstSend = false
            WebSocketClient.send(
                GsonUtils.gson().toJson(
                    SendWebSocketBean(
                        GsonUtils.gson().toJson(
                            SendWebSocketDramaBean(
                                0,
                                dramaId,
                                0,
                                episodeNum,
                                videoDuration,
                                finalProgress
                            )
                        ),
                        "barrage"
                    )
                ),
                null
            )
        }
        var data: MutableList<String>? = null
        // after new data arrives, deliver everything up to the current second once
        if (needRefresh) {
            // Keys must be numeric strings, because toInt throws otherwise. Example: with keys 3,
            // 8 and 12 and progress 10, the lists for 3 and 8 are joined into one list.
            data = barrageDataMap?.filterKeys {
                it.toInt() <= currentProgress
            }?.flatMap {
                it.value as Iterable<String>
            }?.toMutableList()?.takeIf { it.isNotEmpty() }?.let {
                // While no entry up to the current second exists, needRefresh stays set, so a
                // later tick tries the catch-up again.
                needRefresh = false
                it
            }
        }
        // Otherwise only this exact second's entry is shown; a value that is not a list gives
        // null.
        if (data.isNullOrEmpty()) {
            data = barrageDataMap?.let {
                it[currentProgress.toString()] as? MutableList<String>
            }
        }
        data?.forEach {
            val danmaku = DanmakuEntity(
            )
            danmaku.text = it
            dispatchDanmaku(danmuCallback, danmaku)
        }
        Logger.log(
            "BarrageVideoUtils",
            "currentVideoDuration=$currentProgress,data=$data"
        )
    }

    fun mergeBarrageData(barrageData: MutableMap<String, Any>) {
        // The first map is stored by reference and marks a catch-up; later maps overwrite any keys
        // that already exist.
        if (barrageDataMap == null) {
            barrageDataMap = barrageData
            needRefresh = true
        } else {
            barrageDataMap?.putAll(barrageData)
        }

        Logger.log("BarrageVideoUtils", "barrageDataMap=$barrageDataMap")
    }

    fun reset() {
        Logger.log("BarrageVideoUtils", "reset")
        processedSeconds.clear()
        // The map is emptied but stays non-null, so the next merge goes through putAll while
        // needRefresh is still true from here.
        barrageDataMap?.clear()
        firstSend = true
        needRefresh = true
    }

    fun connect() {
        if (AdConfig.barrageSwitch() == 0) {
            return
        }
        fetchUrlAndConnect()
        // The listener is registered only once, but every connect call still fetches a new URL.
        if (connectCallback == null) {
            val callback = NetworkMonitor.Listener { available ->
                onNetworkChanged(available)
            }
            connectCallback = callback
            NetworkMonitor.register(callback)
        }
    }

}
