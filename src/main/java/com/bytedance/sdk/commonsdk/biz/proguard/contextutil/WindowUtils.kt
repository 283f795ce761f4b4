package com.bytedance.sdk.commonsdk.biz.proguard.contextutil

import android.app.Activity

object WindowUtils {
    /** The system status bar height in px, or 0 when the platform has none. */
    @JvmStatic
    fun getStatusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
