/*
 * Shares one default-network callback among all listeners. The first register installs it with the
 * ConnectivityManager, and the unregister that empties the list removes it. The manager comes from
 * the Application held by AppInitManager, so that Application must be set before any call here.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.contextutil

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Watches the default network: registered listeners hear true when it becomes available and
 * false when it is lost.
 */
object NetworkMonitor {
    fun interface Listener {
        fun onNetworkChanged(available: Boolean)
    }

    /**
     * Copy-on-write, so the system callback can iterate over the listeners while others are added
     * or removed.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    private fun manager() =
        AppInitManager.getInstance().application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean = manager().activeNetworkInfo?.isConnected == true

    @JvmStatic
    fun register(listener: Listener) {
        listeners.add(listener)
        if (networkCallback == null) {
            val callback = object : ConnectivityManager.NetworkCallback() {
                // Each change goes to every listener registered at that moment, on the callback's
                // thread rather than the main thread.
                override fun onAvailable(network: Network) = listeners.forEach { it.onNetworkChanged(true) }
                override fun onLost(network: Network) = listeners.forEach { it.onNetworkChanged(false) }
            }
            networkCallback = callback
            manager().registerDefaultNetworkCallback(callback)
        }
    }

    @JvmStatic
    fun unregister(listener: Listener) {
        listeners.remove(listener)
        val callback = networkCallback
        if (listeners.isEmpty() && callback != null) {
            networkCallback = null
            manager().unregisterNetworkCallback(callback)
        }
    }
}
