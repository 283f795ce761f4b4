/*
 * A match given by its index range, with a way to step to the next match.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.text

import kotlin.ranges.IntRange

interface MatchItem {
    val range: IntRange
    fun next(): MatchItem
}
