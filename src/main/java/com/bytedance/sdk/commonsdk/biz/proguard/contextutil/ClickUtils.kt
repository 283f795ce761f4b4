package com.bytedance.sdk.commonsdk.biz.proguard.contextutil

import android.os.SystemClock

object ClickUtils {
    private const val MIN_INTERVAL_MS = 500L
    private var lastClickTime = -MIN_INTERVAL_MS

    /** True when this tap comes within 500 ms of the last accepted one, which callers then ignore. */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_INTERVAL_MS) return true
        lastClickTime = now
        return false
    }
}
