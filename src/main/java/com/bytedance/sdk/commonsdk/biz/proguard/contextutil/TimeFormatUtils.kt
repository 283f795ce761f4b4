package com.bytedance.sdk.commonsdk.biz.proguard.contextutil

import java.util.Locale

object TimeFormatUtils {
    /** Seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    @JvmStatic
    fun format(seconds: Int): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%02d:%02d", m, s)
    }
}
