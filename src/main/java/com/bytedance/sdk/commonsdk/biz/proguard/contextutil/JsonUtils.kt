package com.bytedance.sdk.commonsdk.biz.proguard.contextutil

import com.google.gson.JsonParseException

object JsonUtils {
    /** Parses [json] into [clazz]; null for null, empty or malformed text. */
    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = try {
        GsonUtils.gson().fromJson(json, clazz)
    } catch (e: JsonParseException) {
        null
    }
}
