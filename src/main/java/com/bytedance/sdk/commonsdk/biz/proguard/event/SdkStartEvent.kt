package com.bytedance.sdk.commonsdk.biz.proguard.event

import com.bytedance.sdk.commonsdk.biz.proguard.bus.BusEvent

/** The drama SDK finished starting. */
class SdkStartEvent(val success: Boolean) : BusEvent()
