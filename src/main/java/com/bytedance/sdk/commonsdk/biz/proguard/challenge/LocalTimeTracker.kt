/*
 * Waits on the main handler until a challenge's countdown in seconds has passed, then runs one
 * stored callback. startCountdown stores the callback and posts tickRunnable once a second. The
 * runnable counts hasWaitTime up until it passes needWaitTime. resetData clears the callback and
 * removes pending ticks; a new callback is only stored after that.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.challenge

import com.bytedance.sdk.commonsdk.biz.proguard.log.Logger
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.MainHandler
import com.elvolio.xianying.bean.UserChallenge

object LocalTimeTracker {

    private var needWaitTime = 0
    var hasWaitTime = 0
    private var pendingCallback: (() -> Unit)? = null

    fun startCountdown(
        userChallenge: UserChallenge,
        callback: () -> Unit,
    ) {
        // While a callback is pending, the new callback is never stored, and it runs only when the
        // new countdown is zero or less.
        if (pendingCallback != null) {
            //已在计时中，只更新需要等待的时长
            needWaitTime = userChallenge.countdown
            // The running tick loop keeps going and now counts toward the new target from zero.
            hasWaitTime = 0
            if (needWaitTime <= 0) {
                callback.invoke()
            }
            return
        }

        pendingCallback = callback
        needWaitTime = userChallenge.countdown
        hasWaitTime = 0
        Logger.log(
            "UseAppLocalTimeUtils",
            "needWaitTime=$needWaitTime,,hasWaitTime=$hasWaitTime"
        )
        if (needWaitTime <= 0) {
            callback.invoke()
            return
        }

        MainHandler.getHandler().postDelayed(tickRunnable, 1000L)
    }


    fun resetData() {
        Logger.log("UseAppLocalTimeUtils", "resetData")
        pendingCallback = null
        MainHandler.getHandler().removeCallbacks(tickRunnable)
    }


    private val tickRunnable = object : Runnable {
        override fun run() {
            hasWaitTime++
            Logger.log(
                "UseAppLocalTimeUtils",
                "needWaitTime=$needWaitTime,hasWaitTime=$hasWaitTime"
            )
            // The test is strict: a countdown of 3 fires on the fourth tick, about four seconds
            // in. After it fires no tick is reposted, and pendingCallback stays set until
            // resetData.
            if (hasWaitTime > needWaitTime) {
                pendingCallback?.invoke()
            } else {
                MainHandler.getHandler().postDelayed(this, 1000L)
            }
        }
    }
}
