package com.bytedance.sdk.commonsdk.biz.proguard.event

import com.bytedance.sdk.commonsdk.biz.proguard.bus.BusEvent

/** The older short-video SDK finished starting. */
class DpStartEvent(val success: Boolean) : BusEvent()
