package com.bytedance.sdk.commonsdk.biz.proguard.report

import android.util.Log

/**
 * Reports a caught exception instead of throwing it: its stack trace goes to the error log.
 */
object ExceptionReporter {
    @JvmStatic
    fun report(e: Throwable) {
        Log.e("ExceptionReporter", e.toString(), e)
    }
}
