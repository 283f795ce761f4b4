/*
 * Declares an empty open base class with no members.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.filesystem

open class PathBase()
