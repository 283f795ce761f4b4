/*
 * Stores values in SharedPreferences wrapped in JSON objects that carry an absolute expiry time
 * under "expire_ts". The put methods turn a relative expireMillis into that timestamp, with -1
 * meaning no expiry. The get methods return the value only while it is unexpired and remove the
 * entry on the first read after expiry.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cache

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject

/**
 * 可过期的SharedPreferences存储封装
 */
class ExpiringSpCache(applicationContext: Application, spName: String) {

    /**
     * Stays null if the factory returns null; every read then gives null and every write is
     * skipped.
     */
    private var prefs: SharedPreferences? = null

    init {
        prefs = SharedPrefsFactory.openSharedPreferences(applicationContext, spName, Context.MODE_PRIVATE)
    }

    /**
     * 读取 [CacheModel] 类型的缓存
     * @param key key
     * @param clazz 类的原始类型
     */
    fun <T : CacheModel> getModel(key: String, clazz: Class<T>): T? {
        // Text that is not JSON fails inside runCatching and gives null, but the entry is not
        // removed.
        return runCatching {
            prefs?.getString(key, null)?.let {
                JSONObject(it).let { jsonObject ->
                    val expireTS = jsonObject.optLong("expire_ts")
                    // Valid when -1 or a positive future time; a missing expire_ts reads as 0 and
                    // counts as expired. Stored at T with 60000 ms, it is returned at T+59999 and
                    // removed at T+60000.
                    if (expireTS == -1L || expireTS > 0 && System.currentTimeMillis() < expireTS) {
                        return@let CacheModel.fromJson(jsonObject, clazz)
                    } else {
                        // 过期了
                        prefs?.edit()?.remove(key)?.apply()
                        return@let null
                    }
                }
            }
        }.getOrNull()
    }

    /**
     * 读取 [String] 类型的缓存
     * @param key key
     */
    fun getString(key: String): String? {
        return runCatching {
            prefs?.getString(key, null)?.let {
                JSONObject(it).let { jsonObject ->
                    val expireTS = jsonObject.optLong("expire_ts")
                    if (expireTS == -1L || expireTS > 0 && System.currentTimeMillis() < expireTS) {
                        // A null stored through putString leaves no "data" key, since
                        // JSONObject.put drops a null value, so this returns an empty string.
                        return@let jsonObject.optString("data")
                    } else {
                        // 过期了
                        prefs?.edit()?.remove(key)?.apply()
                        return@let null
                    }
                }
            }
        }.getOrNull()
    }

    /**
     * 存储 [CacheModel] 类型的缓存
     * @param key key
     */
    fun putModel(key: String, data: CacheModel, expireMillis: Long) {
        // An expireMillis of 0 or any negative value other than -1 gives a time not in the future,
        // so the next read removes the entry.
        data.toJson().apply {
            put(
                "expire_ts",
                if (expireMillis == -1L) -1L else System.currentTimeMillis() + expireMillis
            )
        }.also { jsonObject ->
            prefs?.edit()?.putString(key, jsonObject.toString())?.apply()
        }
    }

    /**
     * 存储 [String] 类型的缓存
     * @param key key
     */
    fun putString(key: String, data: String?, expireMillis: Long) {
        JSONObject().apply {
            put("data", data)
            put(
                "expire_ts",
                if (expireMillis == -1L) -1L else System.currentTimeMillis() + expireMillis
            )
        }.also {
            prefs?.edit()?.putString(key, it.toString())?.apply()
        }
    }
}
