/*
 * One shared Gson, built once and reused by every caller.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.contextutil

import com.google.gson.Gson

object GsonUtils {
    private val instance = Gson()

    @JvmStatic
    fun gson(): Gson = instance
}
