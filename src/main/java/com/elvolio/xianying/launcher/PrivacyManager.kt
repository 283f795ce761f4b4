package com.elvolio.xianying.launcher

import android.app.Activity
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper

/** Whether the user agreed to the privacy agreement that the launcher asks for on a first run; kept in storage. */
object PrivacyManager {
    private const val KEY_AGREED = "key_privacy_agreed"

    fun isAgreed(): Boolean = SpHelper.getBoolean(KEY_AGREED)

    fun agree() = SpHelper.putBoolean(KEY_AGREED, true)

    /** The launcher hands on the answers to permission requests; it asks for none, so nothing waits for them. */
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}
}
