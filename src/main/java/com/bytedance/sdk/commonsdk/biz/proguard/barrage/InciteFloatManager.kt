/*
 * Shows a small tip window over an activity while a reward ad plays, and decides what happens when
 * the user closes it. show() clears any earlier float, timer and reward flags, then picks a
 * countdown length from AdConfig. It inflates the tip layout, adds it through addFloatView and
 * wires the close button to onCloseClicked. With a countdown, startCountdown rewrites the tip each
 * second, and when it ends it sets rewarded and invokes the stored rewardCallback. onRewardGranted
 * sets rewarded from outside, and release() drops the callback, the timer and the window.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.barrage

import android.app.Activity
import android.graphics.PixelFormat
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.InviteVideoRetainDialog
import com.bytedance.sdk.commonsdk.biz.proguard.log.Logger
import com.bytedance.sdk.commonsdk.biz.proguard.span.SpanTextBuilder
import com.elvolio.xianying.R

/**
 * 激励弹窗悬浮看信息
 */
class InciteFloatManager {

    companion object {
        private const val TAG = "InciteFloatManager"
    }

    private var windowManager: WindowManager? = null
    private var floatView: View? = null

    private var countDownTimer: CountDownTimer? = null
    private var tipText: TextView? = null
    private var rewardCallback: (() -> Unit)? = null
    /**
     * Set by the last timer tick, by onFinish or by onRewardGranted, and reset by show();
     * onCloseClicked and the close function read it to choose between the retain dialog, the toast
     * or a plain close.
     */
    private var rewarded = false

    /**
     * Only suppresses the "no reward" toast on close; show() resets it.
     */
    private var videoCompleted = false
    fun markVideoCompleted() {
        videoCompleted = true
    }

    fun addFloatView(windowManager: WindowManager, view: View) {
        // The type passed here is replaced just below with TYPE_APPLICATION. The window sits at
        // the top, 230dp from the start edge, is 70dp tall, and never takes focus.
        val params = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION
        params.format = PixelFormat.RGBA_8888
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ScreenUtils.dpToPx(AppInitManager.getInstance().application, 70f)
        params.y = 0
        params.x = ScreenUtils.dpToPx(AppInitManager.getInstance().application, 230f)
        params.gravity = Gravity.TOP or Gravity.START
        // WindowManager throws if the view is already attached, so show() calls removeView()
        // before adding a new float.
        windowManager.addView(view, params)
    }

    /**
     * Stops the timer, so onFinish will not run and this path never invokes rewardCallback.
     */
    fun onRewardGranted() {
        Logger.d(TAG, "csjReward")
        rewarded = true
        tipText?.text = buildRewardedText()
        stopCountdown()
    }

    fun release() {
        Logger.d(TAG, "destroy")
        // The callback is cleared before the timer is cancelled, so a late onFinish cannot invoke
        // it.
        rewardCallback = null
        stopCountdown()
        removeView()
    }

    /**
     * 获取倒计时时间，单位秒
     * @param type 1: 激励广告, 2: 插屏广告
     */
    private fun getCountdownSeconds(type: Int, cpm: String): Int {
        // Truncates toward zero, so "12.7" gives 12; text that is not a number gives 0, which
        // skips the limit check.
        val cpmValue = cpm.toDoubleOrNull()?.toInt() ?: 0
        // cpm 超过上限时不倒计时
        if (cpmValue > 0 && AdConfig.getCpmLimit() > 0 && cpmValue > AdConfig.getCpmLimit()) {
            return 0
        }
        return when (type) {
            1 -> {
                AdConfig.getInciteCountdown()
            }
            2 -> {
                AdConfig.getInterstitialCountdown()
            }
            else -> {
                // Any other type gets no countdown.
                0
            }
        }
    }

    private fun buildCountdownText(seconds: Int): CharSequence {
        return SpanTextBuilder.create()
            .append("${seconds}s后关闭\n")
            .append("即可")
            .append("获得奖励").color(ContextCompat.getColor(AppInitManager.getInstance().application, R.color.yellow_main))
            .build()
    }

    private fun buildRewardedText(): CharSequence {
        return SpanTextBuilder.create()
            .append("感谢观看\n")
            .append("奖励已发放")
            .color(ContextCompat.getColor(AppInitManager.getInstance().application, R.color.yellow_main))
            .build()
    }

    /**
     * 关闭按钮点击处理
     */
    private fun onCloseClicked(
        activity: Activity?,
        countdown: Int,
        manager: InciteFloatManager,
        inciteType: Int,
        closeFunction: () -> Unit,
        view: View,
    ) {
        // With a null activity a click does nothing.
        activity?.let {
            if (countdown == 0) {
                // A zero countdown means watch-full mode, where the retain dialog shows until a
                // reward has been marked; the dialog's callback then runs the same close.
                if (!manager.rewarded) {
                    // 未完成广告任务，弹出引导弹窗
                    val dialog = InviteVideoRetainDialog(
                        activity,
                        inciteType
                    ) {
                        closeFunction.invoke()
                    }
                    dialog.show()
                } else {
                    // 已经完成广告任务，直接关闭
                    closeFunction.invoke()
                }
            } else {
                // 倒计时模式，直接关闭
                closeFunction.invoke()
            }
        }
    }

    fun show(
        activity: Activity?,
        inciteType: Int,
        cpm: String,
        rewardCallback: (() -> Unit)?,
        closeCallback: (() -> Unit)?
    ) {
        // Returns before the reset, so a float left from an earlier call stays up.
        if (AdConfig.getInciteStrategy() == 1) {
            return
        }
        val countdownTime = getCountdownSeconds(inciteType, cpm)

        // Drops any float, reward state and timer left from an earlier call before a new one is
        // added.
        removeView()
        rewarded = false
        videoCompleted = false
        stopCountdown()

        windowManager = activity?.windowManager
        // A null activity ends here after the reset, with no window added.
        if (windowManager == null) return

        this.rewardCallback = rewardCallback

        floatView = View.inflate(activity, R.layout.layout_float_incite_tip, null)
        addFloatView(windowManager!!, floatView!!)
        tipText = floatView?.findViewById(R.id.tip_text)
        // Runs in order: the caller's close callback, then the toast if there is no reward, then
        // release() removes the window, then the activity finishes.
        val closeFunction: () -> Unit = {
            closeCallback?.invoke()
            if (!videoCompleted && !rewarded) {
                ToastUtils.show("未完成广告任务，无法获得奖励")
            }
            release()
            activity?.finish()
        }
        floatView?.findViewById<FrameLayout>(R.id.fl_close)?.setOnClickListener { view ->
            onCloseClicked(activity, countdownTime, this, inciteType, closeFunction, view)
        }

        Logger.d(TAG, "inciteType=$inciteType,countdownTime=$countdownTime")

        // No timer runs in this mode, so a reward can only come from onRewardGranted.
        if (countdownTime == 0) {
            tipText?.text = SpanTextBuilder.create()
                .append("观看完整视频\n")
                .append("即可")
                .append("获得奖励").color(ContextCompat.getColor(AppInitManager.getInstance().application, R.color.yellow_main))
                .build()
        } else {
            tipText?.text = buildCountdownText(countdownTime)
            startCountdown(countdownTime.toLong())
        }
    }

    fun removeView() {
        Logger.d(TAG, "removeView")
        if (windowManager != null && floatView != null) {
            // Removes the view synchronously; setting floatView to null makes a second call do
            // nothing, while windowManager is kept.
            windowManager!!.removeViewImmediate(floatView)
            floatView = null
        }
    }

    private fun startCountdown(time: Long) {
        // show() never passes 0 here, because zero takes the static-text branch.
        if (time < 0) return
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(time * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the value, so 4990 ms shows as 4.
                val seconds = millisUntilFinished / 1000
                Logger.d(TAG, "onTick $seconds")
                // A tick under one second already marks the reward, but rewardCallback fires only
                // in onFinish.
                if (seconds <= 0) {
                    rewarded = true
                    tipText?.text = buildRewardedText()
                } else {
                    tipText?.text = buildCountdownText(seconds.toInt())
                }
            }

            override fun onFinish() {
                Logger.d(TAG, "onFinish")
                rewarded = true
                tipText?.text = buildRewardedText()
                rewardCallback?.invoke()
            }
        }.apply {
            start()
        }
    }

    private fun stopCountdown() {
        Logger.d(TAG, "stopCountdown")
        countDownTimer?.cancel()
        // Clearing the field lets later calls here and in startCountdown run safely.
        countDownTimer = null
    }
}
