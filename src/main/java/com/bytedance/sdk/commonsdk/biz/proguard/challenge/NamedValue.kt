/*
 * Holds a mutable name with an optional, nullable string value.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.challenge

class NamedValue(var name: String, var value: String?)
