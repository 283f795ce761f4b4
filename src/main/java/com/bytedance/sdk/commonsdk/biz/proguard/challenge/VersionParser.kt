package com.bytedance.sdk.commonsdk.biz.proguard.challenge

/** Turns a version name such as "1.2.10" into a number that orders versions. */
object VersionParser {

    /** Up to four parts of up to three digits each; a missing or unreadable part counts as 0. */
    fun parse(version: String?): Long {
        val parts = (version ?: "").trim().removePrefix("v").removePrefix("V").split(".")
        var value = 0L
        for (i in 0 until 4) {
            val part = parts.getOrNull(i)?.takeWhile { it.isDigit() }?.toLongOrNull() ?: 0L
            value = value * 1000 + part.coerceAtMost(999)
        }
        return value
    }
}
