package com.bytedance.sdk.commonsdk.biz.proguard.event

import com.bytedance.sdk.commonsdk.biz.proguard.bus.BusEvent

/** The saved challenge changed; [type] names the view that saved it (1 the float, 2 the task view). */
class ChallengeRefreshEvent(val type: Int) : BusEvent()
