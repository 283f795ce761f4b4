/*
 * Counts seconds of playback on the main handler and turns them into view-time reports and a
 * task-completion callback. startCountdown starts a self-reposting one-second tick, and
 * cancelCountdown stops it. Each tick grows the speed, per-video and task counters. setPlaySpeed
 * and reportSpeedViewTime fold seconds into a speed-weighted total, while reportSmallVideoViewTime
 * sends raw seconds.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.challenge

import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.MainHandler
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.PlayerSpeedDialog
import com.bytedance.sdk.commonsdk.biz.proguard.log.Logger
import com.elvolio.xianying.bean.ReportDramaViewBean

class ViewTimeReporter {

    private var currentIndexViewTime = 0f  // 当前剧集观看次数
    /**
     * Reset to 0 whenever it is folded into currentIndexViewTime, so it only holds time at the
     * current playSpeed.
     */
    private var speedViewTime = 0// 当前播放倍速的观看次数 单位秒
    private var smallVideoViewTime = 0//单集观看次数
    /**
     * Only grows while taskNeedTime is positive, and only the first initTask resets it.
     */
    private var totalViewTime = 0   //总观看次数
    private var taskNeedTime = 0
    private var started = false
    private var playSpeed = DEFAULT_PLAY_SPEED


    private val tickTask = object : Runnable {
        override fun run() {
            speedViewTime++
            smallVideoViewTime++
            if (taskNeedTime > 0) {
                totalViewTime++
            }
            Logger.log(
                "ReportLookUtils",
                "run currentDramaPlaySpeedViewTime=$speedViewTime,totalViewTime=$totalViewTime,taskNeedTime=$taskNeedTime"
            )
            // The equality check fires the callback once, when the target is reached. The tick
            // keeps running afterward and the count moves past the target.
            if (taskNeedTime > 0 && totalViewTime == taskNeedTime) {
                onTaskFinished(true)
            }

            MainHandler.getHandler().postDelayed(this, 1000)
        }
    }

    fun onTaskFinished(complete: Boolean=false){
        // Leaving the screen stops the count; reaching the target hands over to the caller.
        if (complete) finishCallback?.invoke() else cancelCountdown()
    }

    fun cancelCountdown() {
        Logger.log("ReportLookUtils", "cancelCountDown")
        val handler = MainHandler.getHandler()
        handler.removeCallbacks(tickTask)
    }


    fun getTotalViewTime(): Int {
        return totalViewTime
    }

    /**
     * Counters are reset only on the first call. Later calls only replace the callback and target,
     * so totalViewTime carries over. speedViewTime is never reset here.
     */
    fun initTask(
        needTime: Int,
        callback: (() -> Unit)? = null
    ) {
        finishCallback = callback
        if (!started) {
            playSpeed = PlayerSpeedDialog.getCurrentSpeed()
            currentIndexViewTime = 0f // 当前剧集观看次数
            smallVideoViewTime = 0//单集观看次数
            totalViewTime = 0 //总观看次数
            started = true
        }
        taskNeedTime = needTime
        Logger.log(
            "ReportLookUtils",
            "init currentIndexViewTime=$currentIndexViewTime,totalViewTime=$totalViewTime,taskNeedTime=$taskNeedTime"
        )
    }

    fun reportSpeedViewTime(
        dramaId: Long,
        dramaIndex: Int,
        videoDuration: Int,
        callback: (value: ReportDramaViewBean?) -> Unit
    ) {
        Logger.log(
            "ReportLookUtils",
            "reportCurrentIndexDramaViewTime currentDramaPlaySpeed = $playSpeed,currentDramaPlaySpeedViewTime=$speedViewTime"
        )
        // Example: 10 ticks at speed 1 followed by setPlaySpeed(2f) leaves 10. Five more ticks
        // give 10 + 5*2 = 20, which is sent as 20. When the total is 0, nothing is sent and
        // callback is never called.
        currentIndexViewTime += speedViewTime * playSpeed
        if (currentIndexViewTime > 0) {
            DramaApi.reportDramaView(
                dramaId,
                dramaIndex,
                videoDuration,
                Math.round(currentIndexViewTime)
            ) { callback(it) }
            speedViewTime = 0
            currentIndexViewTime = 0f
        }
    }

    fun reportSmallVideoViewTime(
        dramaId: Long, dramaIndex: Int,
        videoDuration: Int

    ) {
        Logger.log(
            "ReportLookUtils",
            "reportCurrentIndexVideoViewTime currentSmallVideoViewTime=$smallVideoViewTime"
        )
        // Sends unweighted seconds and ignores the response.
        if (smallVideoViewTime > 0) {
            DramaApi.reportVideoView(
                dramaId, dramaIndex, videoDuration, smallVideoViewTime
            ) { }
            smallVideoViewTime = 0
        }
    }

    fun setPlaySpeed(speed: Float) {
        Logger.log(
            "ReportLookUtils",
            "setPlaySpeed currentDramaPlaySpeed = $playSpeed,currentDramaPlaySpeedViewTime=$speedViewTime"
        )
        // Seconds counted at the old speed are weighted before the speed changes, so the new speed
        // does not scale them.
        currentIndexViewTime += speedViewTime * playSpeed
        Logger.log("ReportLookUtils", "setPlaySpeed currentIndexViewTime = $currentIndexViewTime")
        speedViewTime = 0
        playSpeed = speed

    }

    /**
     * 观看倒数计时
     */
    fun startCountdown() {
        Logger.log("ReportLookUtils", "startCountdown")
        val handler = MainHandler.getHandler()
        // Removing first keeps repeated starts from running two tick loops. The first tick lands
        // one second later.
        handler.removeCallbacks(tickTask)
        handler.postDelayed(tickTask, 1000)

    }


    private var finishCallback: (() -> Unit)? = null

    companion object {
        const val DEFAULT_PLAY_SPEED = 1f;
    }

}
