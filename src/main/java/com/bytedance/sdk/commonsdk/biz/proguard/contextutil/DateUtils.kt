package com.bytedance.sdk.commonsdk.biz.proguard.contextutil

import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    /**
     * True when today differs from the day stored for [key] by the last call (or none was), and
     * stores today for the next call.
     */
    @JvmStatic
    fun isNewDay(key: String): Boolean {
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val dayKey = key + "_day"
        if (SpHelper.getString(dayKey) == today) return false
        SpHelper.putString(dayKey, today)
        return true
    }

    @JvmStatic
    fun getHourOfDay(date: Date): Int = Calendar.getInstance().apply { time = date }.get(Calendar.HOUR_OF_DAY)
}
