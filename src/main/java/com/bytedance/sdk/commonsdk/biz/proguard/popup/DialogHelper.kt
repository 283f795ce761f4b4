package com.bytedance.sdk.commonsdk.biz.proguard.popup

/** Keeps the open login dialogs, so that a finished login closes them all. */
object DialogHelper {

    private val dialogs = mutableListOf<Dismissible>()

    fun add(dialog: Dismissible) {
        if (!dialogs.contains(dialog)) dialogs.add(dialog)
    }

    fun remove(dialog: Dismissible) {
        dialogs.remove(dialog)
    }

    fun closeAll() {
        // close() removes each dialog from the list, so this walks a copy.
        dialogs.toList().forEach { it.close() }
    }
}
