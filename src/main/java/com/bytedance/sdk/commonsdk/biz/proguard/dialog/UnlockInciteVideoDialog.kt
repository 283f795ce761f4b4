/*
 * Offers to unlock a number of episodes by watching an ad and reports the outcome through
 * onResult: 1 means unlock, 2 means close or back. Depending on AdConfig and the shared
 * unlockCount, the action is a plain button, a button with a three-second auto-unlock countdown,
 * or a slide control. The countdown runs as a Runnable on MainHandler, and dismiss always removes
 * it, so no tick fires after the dialog closes.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.MainHandler
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import com.bytedance.sdk.commonsdk.biz.proguard.base.BaseDialog
import com.elvolio.xianying.databinding.DialogUnlockInciteVideoBinding
import ng.max.slideview.SlideView

class UnlockInciteVideoDialog(
    context: Context,
    private val episodeCount: Int,
    private val tipRewardMoney: String,
    val onResult: ((result: Int) -> Unit)?
) : BaseDialog(context) {
    private val binding: DialogUnlockInciteVideoBinding =
        DialogUnlockInciteVideoBinding.inflate(LayoutInflater.from(context))
    private var countdownSeconds = 3

    // Ticks once per second and unlocks automatically when the countdown reaches zero
    private val countdownTask = object : Runnable {
        override fun run() {
            countdownSeconds--
            if (countdownSeconds == 0) {
                dismiss()
                onResult?.invoke(1)
                return
            }
            binding.titleText.text = "解锁短剧 ${countdownSeconds}s"
            MainHandler.getHandler().postDelayed(this, 1000L)
        }
    }

    companion object UnlockInciteVideoCompanion {
        /**
         * Shared by all instances and only read in this class; with a value of 4, (4 + 1) % 5 is
         * 0, so the slide control is chosen if AdConfig allows it.
         */
        var unlockCount: Int = 0
    }

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        initView()
        window?.let {
            val attributes = it.attributes
            attributes.width = (ScreenUtils.getScreenWidth(context) * 4) / 5
            it.attributes = attributes
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun dismiss() {
        MainHandler.getHandler().removeCallbacks(countdownTask)
        super.dismiss()
    }

    override fun show() {
        super.show()
    }

    private fun initView() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // Back cancels the dialog: a close, as the close icon reports it.
        setOnCancelListener { onResult?.invoke(2) }
        binding.closeIcon.setOnClickListener { onCloseClick(it) }
        binding.slideView.setOnSlideCompleteListener { onSlideComplete(it) }
        // When enabled, every fifth unlock uses the slide control instead of the button
        val isUseSlide = AdConfig.isSlideUnlockEnabled() && ((unlockCount + 1) % 5 == 0)
        if (isUseSlide) {
            binding.titleText.visibility = View.GONE
            binding.slideView.visibility = View.VISIBLE
        } else {
            binding.titleText.visibility = View.VISIBLE
            binding.slideView.visibility = View.GONE
        }
        val buttonText = "看广告可解锁【${episodeCount}】集"
        val showCountdown = AdConfig.isCountdownEnabled()
        val title = if (showCountdown) "解锁短剧 ${countdownSeconds}s" else "解锁短剧"
        // titleText serves as the action button: with the countdown on and no slide, it reads
        // "解锁短剧 3s" and counts down; otherwise it shows the plain label.
        val showPlayButton = if (isUseSlide) true else !showCountdown
        val buttonTextFinal: String = if (showPlayButton) "解锁短剧" else title
        val titleTextFinal: String = "解锁短剧"
        binding.rewardText.text = titleTextFinal
        binding.titleText.text = buttonTextFinal
        binding.unlockText.text = ""
        binding.watchVideoText.text = buttonText
        // The slide layout never starts the countdown, so only the button layout can unlock on its
        // own.
        if (showCountdown && !isUseSlide) {
            MainHandler.getHandler().postDelayed(countdownTask, 1000L)
        }
        binding.titleText.setOnClickListener { onPlayNowClick(it) }
        onInitComplete()
    }

    /**
     * The pending tick is removed first so it cannot report 1 after this reports 2; Dialog.dismiss
     * does not call the cancel listener, so 2 is reported only once.
     */
    private fun onCloseClick(view: View?) {
        MainHandler.getHandler().removeCallbacks(countdownTask)
        onResult?.invoke(2)
        dismiss()
    }

    /**
     * Reports an unlock but, unlike the countdown and close paths, leaves the dialog open.
     */
    private fun onSlideComplete(view: SlideView?) {
        onResult?.invoke(1)
    }

    /**
     * Stops the countdown first so it cannot report a second unlock; this path also leaves the
     * dialog open.
     */
    private fun onPlayNowClick(view: View?) {
        MainHandler.getHandler().removeCallbacks(countdownTask)
        binding.titleText.text = "解锁短剧"
        onResult?.invoke(1)
    }

    fun onInitComplete() {
    }
}
