/*
 * Lists the entries of this directory whose names match the glob, then closes the stream.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.filesystem

import java.nio.file.Files
import java.nio.file.Path

fun Path.listMatching(glob: String = "*"): List<Path> {
    return Files.newDirectoryStream(this, glob).use { it.toList() }
}
