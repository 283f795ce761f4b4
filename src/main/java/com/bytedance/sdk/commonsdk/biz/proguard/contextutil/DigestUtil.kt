package com.bytedance.sdk.commonsdk.biz.proguard.contextutil

import java.security.MessageDigest

object DigestUtil {
    /** MD5 of the UTF-8 bytes, as 32 lowercase hex digits. */
    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
