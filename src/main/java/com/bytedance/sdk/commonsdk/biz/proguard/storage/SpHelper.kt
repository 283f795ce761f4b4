/*
 * Reads and writes typed values in one private SharedPreferences file, looked up from the current
 * Application on every access.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.storage

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager

/**
 * The app's key-value store: one SharedPreferences file of the running Application.
 */
object SpHelper {
    private const val SP_NAME = "elvolio_sp"

    /**
     * This is a getter, not a cached field, so each call asks the Application again.
     */
    private val sp: SharedPreferences
        get() = AppInitManager.getInstance().application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean = sp.getBoolean(key, default)

    /**
     * Reading a key stored with another type throws ClassCastException.
     */
    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, default: Int = 0): Int = sp.getInt(key, default)

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, default: Long = 0L): Long = sp.getLong(key, default)

    /**
     * The elvis covers a stored null, so callers always get a non-null string.
     */
    @JvmStatic
    @JvmOverloads
    fun getString(key: String, default: String = ""): String = sp.getString(key, default) ?: default

    /** The stored value of any type, or null when the key is absent. */
    @JvmStatic
    fun getValue(key: String): Any? = sp.all[key]

    /**
     * apply writes to disk in the background; the new value is visible to readers at once.
     */
    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    @JvmStatic
    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    /**
     * A null value removes the key, as SharedPreferences does for putString(key, null).
     */
    @JvmStatic
    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    @JvmStatic
    fun remove(key: String) = sp.edit().remove(key).apply()
}
