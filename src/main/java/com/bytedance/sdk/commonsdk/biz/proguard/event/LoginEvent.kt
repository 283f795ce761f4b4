package com.bytedance.sdk.commonsdk.biz.proguard.event

import com.bytedance.sdk.commonsdk.biz.proguard.bus.BusEvent

/** Posted by MainActivity once the login state is settled at start or after a login. */
class LoginEvent : BusEvent()
