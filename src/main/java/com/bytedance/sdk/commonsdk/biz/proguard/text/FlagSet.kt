/*
 * A collection of FlagValue elements that adds no members of its own.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.text

interface FlagSet : Collection<FlagValue> {
}
