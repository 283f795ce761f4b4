/*
 * Counts daily use while the stored adolescent-mode flag is on. Once an hour of use is reached, or
 * the clock leaves 7:00–21:59, it stops counting and shows a password dialog. refreshMode resets
 * the per-day values when DateUtils reports a new day and returns early if today is already
 * unlocked. Otherwise it resumes useTime from storage and starts the per-second timer on the main
 * handler.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.session

import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.DateUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.MainHandler
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.AdolescentPasswordDialog
import com.bytedance.sdk.commonsdk.biz.proguard.base.ActivityStack
import com.bytedance.sdk.commonsdk.biz.proguard.log.Logger
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import java.util.Date

object AdolescentUseManager {
    private const val TAG = "AdolescentUseManager"

    var useTime = 0L

    fun refreshMode() {
        val isOpen = SpHelper.getBoolean("key_adolescent_mode", false)
        Logger.d(TAG, "isOpen=$isOpen")
        if (isOpen) {
            var isNewDay= DateUtils.isNewDay("key_adolescent_mode")
            if(isNewDay){
                Logger.d(TAG,"new day")
                SpHelper.putLong("key_adolescent_today_use_time", 0L)
                SpHelper.putBoolean("key_adolescent_today_unlock", false)
            }
            val isUnlock = SpHelper.getBoolean("key_adolescent_today_unlock",false)
            Logger.d(TAG,"isUnlock=$isUnlock")
            if (isUnlock) {
                return
            }
            useTime = SpHelper.getLong("key_adolescent_today_use_time")
            Logger.d(TAG,"useTime=$useTime")
            startUseTimer()
        }
    }

    fun startUseTimer() {
        Logger.d(TAG,"startAdolescentUseTime")
        // Removing first keeps at most one pending tick, so calling this twice does not make time
        // count double.
        MainHandler.getHandler().removeCallbacks(useTimer)
        MainHandler.getHandler().postDelayed(useTimer, 1000)
    }

    fun stopUseTimer() {
        Logger.d(TAG,"stopAdolescentUseTime")
        MainHandler.getHandler().removeCallbacks(useTimer)
    }

    private val useTimer = object : Runnable {
        override fun run() {
            // Ticks are posted 1000 ms apart, so useTime is roughly seconds of use, and 3600 means
            // one hour.
            useTime += 1
            SpHelper.putLong("key_adolescent_today_use_time", useTime)
            val hourOfDay = DateUtils.getHourOfDay(Date())
            Logger.d(TAG,"useTime=${useTime},hourOfDay=${hourOfDay}")
            // keep counting while under one hour of use and between 7:00 and 21:59
            if (useTime < 3600L && (hourOfDay) < 22 && (hourOfDay) > 6) {
                MainHandler.getHandler().postDelayed(this, 1000)
            }else {
                // Not rescheduling here ends the timer. If no activity is on top, no dialog
                // appears, and counting stays stopped until startUseTimer runs again.
                val topActivity = ActivityStack.getInstance().getTopActivity()
                if (topActivity!=null) {
                    // The dialog's callback sets today's unlock flag, which makes refreshMode
                    // return before restarting the timer for the rest of the day.
                    var adolescentPasswordDialog= AdolescentPasswordDialog(topActivity,true,
                        { SpHelper.putBoolean("key_adolescent_today_unlock", true) }
                    )
                    adolescentPasswordDialog.show()
                }
            }
        }
    }
}
