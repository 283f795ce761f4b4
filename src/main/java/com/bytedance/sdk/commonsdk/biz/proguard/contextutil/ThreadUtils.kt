/*
 * Runs tasks on one shared cached thread pool, which reuses idle threads and starts new ones when
 * all are busy.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.contextutil

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadUtils {
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    /** Runs [task] on a worker thread. */
    @JvmStatic
    fun execute(task: () -> Unit) {
        executor.execute(task)
    }
}
