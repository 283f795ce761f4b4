/*
 * Turns java.util.regex matcher results into MatchItem objects and IntRanges. The helpers return
 * null when there is no match, either from a given index or across the whole input. combineFlags
 * folds option flags into one int.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.text

import java.util.regex.MatchResult
import java.util.regex.Matcher
import kotlin.ranges.IntRange

/**
 * Matcher.find(index) resets the matcher before it searches, and it throws if index is outside the
 * input.
 */
private fun findFrom(matcher: Matcher, index: Int, input: CharSequence): MatchItem? = if (matcher.find(index)) MatchItemImpl(matcher, input) else null

private fun matchWhole(matcher: Matcher, input: CharSequence): MatchItem? = if (matcher.matches()) MatchItemImpl(matcher, input) else null

/**
 * end() is exclusive, so a match over 2..4 gives 2 until 5. An empty match at 5 gives the empty
 * range 5 until 5.
 */
private fun computeRange(result: MatchResult): IntRange = result.start() until result.end()

private fun computeGroupRange(result: MatchResult, group: Int): IntRange = result.start(group) until result.end(group)

// ORs together the values of all given flags
private fun combineFlags(options: Iterable<BitFlag>): Int {
    // With no options the result is 0.
    var v = 0
    for (o in options) v = v or o.getValue()
    return v
}
