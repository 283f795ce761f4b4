package com.bytedance.sdk.commonsdk.biz.proguard.contextutil

/** Called as the main screen is created, after the push SDK's app start; the screen needs nothing more of it. */
object MainStartHook {
    fun onMainCreate() {}
}
