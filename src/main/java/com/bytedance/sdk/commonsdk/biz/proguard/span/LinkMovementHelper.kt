package com.bytedance.sdk.commonsdk.biz.proguard.span

import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod

/** The movement method that lets clickable spans in a TextView receive taps. */
object LinkMovementHelper {
    @JvmStatic
    fun getInstance(): MovementMethod = LinkMovementMethod.getInstance()
}
