/*
 * Compares two characters, either exactly or ignoring case. With ignoreCase, characters that
 * differ are matched by their uppercase forms, then by the lowercase forms of those. Without
 * ignoreCase, only identical characters match.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.text

open class CharMatcher : StringMatchBase() {
    companion object {
        @JvmStatic
        fun charsEqual(expected: Char, actual: Char, ignoreCase: Boolean): Boolean {
            if (expected == actual) {
                return true
            }
            if (!ignoreCase) {
                return false
            }

            val upperExpected = Character.toUpperCase(expected)
            val upperActual = Character.toUpperCase(actual)
            // Some characters only match after lowercasing their uppercase forms, so both forms are compared.
            return upperExpected == upperActual ||
                    Character.toLowerCase(upperExpected) == Character.toLowerCase(upperActual)
        }
    }
}
