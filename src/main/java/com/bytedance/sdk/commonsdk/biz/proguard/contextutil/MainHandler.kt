package com.bytedance.sdk.commonsdk.biz.proguard.contextutil

import android.os.Handler
import android.os.Looper

/** The one Handler on the main thread. */
object MainHandler {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun getHandler(): Handler = handler
}
