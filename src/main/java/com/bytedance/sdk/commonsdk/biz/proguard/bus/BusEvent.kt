package com.bytedance.sdk.commonsdk.biz.proguard.bus

/** The base of every event that goes through [EventBus]. */
open class BusEvent
