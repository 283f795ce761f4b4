package com.bytedance.sdk.commonsdk.biz.proguard.log

import android.util.Log

/**
 * The app's log: debug lines (d, debug, log) and info lines (i, info) to logcat.
 */
object Logger {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) = d(tag, msg)

    @JvmStatic
    fun log(tag: String, msg: String) = d(tag, msg)

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String) = i(tag, msg)
}
