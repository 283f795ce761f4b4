package com.bytedance.sdk.commonsdk.biz.proguard.config

/** What the local anti-cheat checks found during this run. */
object CheatConfig {
    /** The last emulator check's result. */
    var isEmulator = false

    /** A check flagged this device (SIM, emulator, root or debugging). */
    var hasCheat = false

    /** Whether the cheat tip was shown instead of an ad. */
    var showLocalCheat = false
}
