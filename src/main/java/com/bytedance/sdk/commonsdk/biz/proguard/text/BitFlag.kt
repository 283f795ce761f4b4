/*
 * Describes a flag through an integer value and a mask.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.text

interface BitFlag {
    fun getValue(): Int
    fun getMask(): Int
}
