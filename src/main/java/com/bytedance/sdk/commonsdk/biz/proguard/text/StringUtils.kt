package com.bytedance.sdk.commonsdk.biz.proguard.text

object StringUtils {
    /** True for null and for "". */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
}
