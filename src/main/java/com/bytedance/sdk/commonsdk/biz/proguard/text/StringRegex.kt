/*
 * Builds a Regex from a string, with no option, one option, or a set of options.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.text

private fun String.toRegex(): Regex = Regex(this)

private fun String.toRegex(option: RegexOption): Regex = Regex(this, option)

private fun String.toRegex(options: Set<RegexOption>): Regex = Regex(this, options)
