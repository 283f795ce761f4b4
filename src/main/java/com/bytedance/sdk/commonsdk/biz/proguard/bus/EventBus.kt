package com.bytedance.sdk.commonsdk.biz.proguard.bus

import android.os.Handler
import android.os.Looper

/**
 * The app's event bus: listeners and callbacks registered here receive each posted event on the
 * main thread.
 */
class EventBus private constructor() {

    private val listeners = mutableListOf<Any>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun register(listener: EventListener) = add(listener)

    fun register(callback: (BusEvent) -> Unit) = add(callback)

    fun unregister(listener: EventListener) = remove(listener)

    fun unregister(callback: (BusEvent) -> Unit) = remove(callback)

    fun post(event: BusEvent) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { post(event) }
            return
        }
        // A copy, so a listener may unregister itself while the event is delivered.
        val copy = synchronized(listeners) { listeners.toList() }
        for (listener in copy) {
            @Suppress("UNCHECKED_CAST")
            when (listener) {
                is EventListener -> listener.onEvent(event)
                else -> (listener as (BusEvent) -> Unit).invoke(event)
            }
        }
    }

    private fun add(listener: Any) = synchronized(listeners) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    private fun remove(listener: Any) = synchronized(listeners) { listeners.remove(listener) }

    companion object {
        private val instance = EventBus()

        @JvmStatic
        fun getInstance(): EventBus = instance
    }
}
