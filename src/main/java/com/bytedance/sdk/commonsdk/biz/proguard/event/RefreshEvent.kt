package com.bytedance.sdk.commonsdk.biz.proguard.event

import com.bytedance.sdk.commonsdk.biz.proguard.bus.BusEvent

/** The user or challenge data changed: screens showing them reload. */
class RefreshEvent : BusEvent()
