package com.bytedance.sdk.commonsdk.biz.proguard.event

import com.bytedance.sdk.commonsdk.biz.proguard.bus.BusEvent

/** A content SDK finished starting. */
class SdkStartEvent(val success: Boolean) : BusEvent()
