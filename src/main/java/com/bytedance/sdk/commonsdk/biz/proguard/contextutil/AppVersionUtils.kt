package com.bytedance.sdk.commonsdk.biz.proguard.contextutil

import android.content.Context
import android.content.pm.PackageManager

object AppVersionUtils {
    /** The installed versionName of this app, or "" when it has none. */
    @JvmStatic
    fun getVersionName(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
