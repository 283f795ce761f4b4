package com.bytedance.sdk.commonsdk.biz.proguard.popup

/** A dialog that [DialogHelper] can close from outside. */
interface Dismissible {
    fun prepare()
    fun close()
}
