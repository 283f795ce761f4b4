package com.bytedance.sdk.commonsdk.biz.proguard.bus

/** Receives every event posted on [EventBus] while registered. */
interface EventListener {
    fun onEvent(event: BusEvent?)
}
