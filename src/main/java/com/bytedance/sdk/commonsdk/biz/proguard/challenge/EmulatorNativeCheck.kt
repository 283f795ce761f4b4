package com.bytedance.sdk.commonsdk.biz.proguard.challenge

import java.io.File

/** Looks for the files and pipes that the QEMU-based emulators put on the device. */
object EmulatorNativeCheck {

    private val EMULATOR_FILES = arrayOf(
        "/dev/socket/qemud",
        "/dev/qemu_pipe",
        "/system/lib/libc_malloc_debug_qemu.so",
        "/sys/qemu_trace",
        "/system/bin/qemu-props",
        "/dev/goldfish_pipe"
    )

    fun isNativeEmulator(): Boolean = EMULATOR_FILES.any { File(it).exists() }
}
