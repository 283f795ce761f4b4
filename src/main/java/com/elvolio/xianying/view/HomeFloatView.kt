/*
 * Shows the current user challenge's HTML text in a floating badge and, on click, routes by the
 * challenge's daily_status to a tip dialog, a lottery dialog, a reward ad or the finish call.
 * Construction reads the stored challenge from UserManager and binds it, and RefreshEvent or
 * ChallengeRefreshEvent type 2 from the bus rebinds it from UserManager. A click goes through
 * handleClick to the companion's showChallengeDialog. Its update callback comes back into
 * bindChallenge with isRefresh set, so the new challenge is saved and ChallengeRefreshEvent(1) is
 * posted.
 */
package com.elvolio.xianying.view

import android.app.Activity
import android.content.Context
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.bytedance.sdk.commonsdk.biz.proguard.ads.InciteVideoAdManager
import com.bytedance.sdk.commonsdk.biz.proguard.ads.RewardVideoListener
import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager
import com.bytedance.sdk.commonsdk.biz.proguard.challenge.LocalTimeTracker
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.ChallengeApi
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.HomeLoginDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.LotteryDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.NetLoadDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.TaskTipDialog
import com.bytedance.sdk.commonsdk.biz.proguard.log.Logger
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.bus.BusEvent
import com.bytedance.sdk.commonsdk.biz.proguard.bus.EventBus
import com.bytedance.sdk.commonsdk.biz.proguard.bus.EventListener
import com.bytedance.sdk.commonsdk.biz.proguard.event.ChallengeRefreshEvent
import com.bytedance.sdk.commonsdk.biz.proguard.event.RefreshEvent
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.elvolio.mylibrary.baseView.QkConstraintLayout
import com.elvolio.xianying.bean.UserChallenge
import com.elvolio.xianying.databinding.ViewFloatTaskBinding
import com.elvolio.xianying.user.PrivacySettingActivity

/**
 * The view registers with EventBus at construction and again on each attach, and unregisters on
 * detach.
 */
class HomeFloatView(context: Context, attrs: AttributeSet?) : QkConstraintLayout(context, attrs), EventListener {
    /**
     * Inflated with attachToRoot true, so the layout's children are added to this view while the
     * property initialiser runs, before init reads mBinding.
     */
    var mBinding: ViewFloatTaskBinding = ViewFloatTaskBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set in init to the constructor context; handleClick dispatches only while it is non-null.
     */
    var mContext: Context? = null
    /**
     * Holds the last non-null challenge given to bindChallenge; handleClick reads it when the
     * badge is clicked.
     */
    private var challenge: UserChallenge? = null
    /**
     * Read at click time to supply noReportTime; while it is null, 0 is passed.
     */
    private var noReportTimeCallback: (() -> Int)? = null
    /**
     * Kept so onDetachedFromWindow can cancel a running shake; each shakeIcon call replaces it.
     */
    private var animator: ObjectAnimator? = null

    init {
        mContext = context
        challenge = UserManager.userChallenge
        mBinding.linearLayout.setOnClickListener {
            handleClick(context, this, it)
        }
        // The first bind uses the stored copy without isRefresh, so nothing is saved or posted
        // during construction.
        bindChallenge(challenge)
        EventBus.getInstance().register(this)
    }


    companion object {
        /**
         * Casts context to Activity, so a non-Activity context throws ClassCastException before
         * the ad is shown. The callback runs only when onRewardVerify gets true, and it receives
         * the ecpm that arrived last, or the initial value if none arrived first.
         */
        private fun showRewardAd(context: Context?, callback: (ecpm:String) -> Unit) {
            // last ecpm reported by the ad, handed to the callback once the reward is verified
            var reportedEcpm = ""
            val listener = object : RewardVideoListener() {
                override fun onEcpmReady(ecpm: String) {
                    super.onEcpmReady(ecpm)
                    reportedEcpm = ecpm
                    // Each ecpm is reported to ChallengeApi as soon as it arrives, whether or not
                    // the reward is verified later.
                    ChallengeApi.reportViewAd(ecpm) {
                        Logger.d("HomeFloatView","adShow4ChallengeTask")
                    }
                }
                override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, bundle: Bundle?) {
                    super.onRewardVerify(rewardVerify, rewardAmount, bundle)
                    if (rewardVerify) {
                        callback.invoke(reportedEcpm)
                    }
                }
            }
            InciteVideoAdManager.showAd(context as Activity, 2, listener)
        }

        /**
         * Returns true when it shows a dialog for daily_status 10, 15, 20, 25, 30, 33 or 35, and
         * false for a null challenge or any other status. showChallengeDialog reads a false result
         * together with status 40 as the cue to call finishChallenge. For 33 and 35 the button
         * callback posts RefreshEvent, so views on the bus rebind from UserManager.
         */
        fun showStatusDialog(context: Context, challenge: UserChallenge?, noReportTime: Int):Boolean{
            challenge?.let {
                // Statuses 10 and 25 share one return but get different dialogs. 10 passes
                // daily_tips unchanged with btnStatus 4 and the ad text. 25 turns null tips into
                // an empty string and uses btnStatus 1.
                if (it.daily_status == 10 || it.daily_status == 25){
                    if (it.daily_status == 10) {
                        val taskTipDialog = TaskTipDialog(
                            context,
                            it.daily_tips,
                            btnStatus = 4,
                            btn_3_text = it.ad_tips_text,
                            is_slide = it.is_slide
                        )
                        taskTipDialog.show()
                    } else {
                        val taskTipDialog = TaskTipDialog(context, it.daily_tips ?: "", btnStatus = 1)
                        taskTipDialog.show()
                    }
                    return true
                } else if (it.daily_status == 15) {
                    // Status 15 builds the same dialog as 10, plus is_force.
                    val taskTipDialog = TaskTipDialog(
                        context,
                        it.daily_tips ?: "",
                        btn_3_text = it.ad_tips_text,
                        btnStatus = 4,
                        is_slide = it.is_slide,
                        is_force = it.is_force
                    )
                    taskTipDialog.show()
                    return true
                } else if (it.daily_status == 20) {
                    val taskTipDialog = TaskTipDialog(context, it.daily_tips ?: "", btnStatus = 5)
                    taskTipDialog.show()
                    return true
                } else if (it.daily_status == 30) {
                    val taskTipDialog = TaskTipDialog(
                        context,
                        it.daily_tips ?: "",
                        btn_2_text = it.inviteButtonText(),
                        btnStatus = 2
                    )
                    taskTipDialog.show()
                    return true
                } else if (it.daily_status == 33) {
                    val taskTipDialog = TaskTipDialog(
                        context,
                        it.daily_tips ?: "",
                        btnStatus = 8,
                        btn_5_text = it.lotteryButtonText(),
                        btnClickCallback = {
                            EventBus.getInstance().post(RefreshEvent())
                        }
                    )
                    taskTipDialog.show()
                    return true
                } else if (it.daily_status == 35) {
                    val taskTipDialog = TaskTipDialog(
                        context,
                        it.daily_tips ?: "",
                        btnStatus = 7,
                        btn_2_text = it.inviteButtonText(),
                        btn_5_text = it.lotteryButtonText(),
                        btnClickCallback = {
                            EventBus.getInstance().post(RefreshEvent())
                        }
                    )
                    taskTipDialog.show()
                    return true
                }
            }

            return false
        }

        /**
         * Dispatches a click by daily_status. 20, 25, 30, 33 and 35 show a tip dialog, 36 opens
         * LotteryDialog, 10 and 15 play a reward ad, and 40 calls finishChallenge. A null
         * challenge or any other status does nothing. Unlike showStatusDialog, the 33, 35 and 36
         * paths hand the result's user_challenge to updatePageCallback.
         */
        fun showChallengeDialog(context: Context, challenge: UserChallenge?, noReportTime: Int, updatePageCallback: (challenge: UserChallenge?) -> Unit) {
            if (challenge != null && challenge.daily_status == 20) {
                val taskTipDialog = TaskTipDialog(context, challenge.daily_tips ?: "", btnStatus = 5)
                taskTipDialog.show()
            } else if(challenge != null && challenge.daily_status == 25) {
                val taskTipDialog = TaskTipDialog(context, challenge.daily_tips ?: "", btnStatus = 1)
                taskTipDialog.show()
            } else if(challenge != null && challenge.daily_status == 30) {
                val taskTipDialog = TaskTipDialog(context, challenge.daily_tips ?: "", btn_2_text = challenge.inviteButtonText(), btnStatus = 2)
                taskTipDialog.show()
            } else if(challenge != null && challenge.daily_status == 33) {
                val taskTipDialog = TaskTipDialog(context, challenge.daily_tips, btnStatus = 8, btn_5_text = challenge.lotteryButtonText(), btnClickCallback = { bean ->
                    updatePageCallback(bean.user_challenge)
                })
                taskTipDialog.show()
            } else if(challenge != null && challenge.daily_status == 35) {
                val taskTipDialog = TaskTipDialog(context, challenge.daily_tips, btnStatus = 7, btn_2_text = challenge.inviteButtonText(), btn_5_text = challenge.lotteryButtonText(), btnClickCallback = { bean ->
                    updatePageCallback(bean.user_challenge)
                })
                taskTipDialog.show()
            } else if (challenge != null && challenge.daily_status == 36) {
                LotteryDialog.show(context) { bean ->
                    updatePageCallback(bean.user_challenge)
                }
            } else if(challenge?.daily_status == 10 || challenge?.daily_status == 15) {
                // After a verified reward, the ecpm goes to reportChallengeHandle. The returned
                // challenge is bound first and then passed to showStatusDialog. For example, a
                // result with status 40 gets false, so finishChallenge runs without a second
                // click, while a result with status 20 shows its dialog and stops there.
                showRewardAd(context) { ecpm ->
                    ChallengeApi.reportChallengeHandle(ecpm) {
                        it?.let {
                            Logger.d("HomeFloatView","adVideoComplete4ChallengeTask")
                            updatePageCallback(it)
                            if (!showStatusDialog(context, it, noReportTime) && it.daily_status == 40) {
                                ChallengeApi.finishChallenge {
                                    it?.let {
                                        UserManager.updateUserWithdrawal(it.user_withdrawal)
                                        updatePageCallback(it.next_challenge)
                                        // If the next challenge has a status dialog, it is shown
                                        // instead of the finish message; otherwise the message is
                                        // shown with btnStatus 1.
                                        if (showStatusDialog(context, it.next_challenge, noReportTime)) { return@finishChallenge }
                                        val msg = it.message
                                        val taskTipDialog = TaskTipDialog(context, msg ?: "", btnStatus = 1)
                                        taskTipDialog.show()
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (challenge?.daily_status == 40) {
                // The load dialog is dismissed in the callback before the null check, so it closes
                // whether or not finishChallenge returns a result.
                val loadDialog = NetLoadDialog(context)
                loadDialog.show()
                ChallengeApi.finishChallenge {
                    loadDialog.dismiss()
                    it?.let {
                        UserManager.updateUserWithdrawal(it.user_withdrawal)
                        // The next challenge is bound through the callback before any dialog
                        // opens, so the badge already shows it behind the dialog.
                        updatePageCallback(it.next_challenge)
                        if (showStatusDialog(context, it.next_challenge, noReportTime)) { return@finishChallenge }
                        val msg = it.message
                        val taskTipDialog = TaskTipDialog(context, msg ?: "", btnStatus = 1)
                        taskTipDialog.show()
                    }
                }
            }

        }
    }

    override fun onEvent(event: BusEvent?) {
        // RefreshEvent always triggers a rebind, but ChallengeRefreshEvent triggers one only when
        // its type is 2.
        if (event is RefreshEvent || (event is ChallengeRefreshEvent && event.type == 2)) {
            // Rebinds from UserManager without isRefresh, so this path neither saves nor posts
            // ChallengeRefreshEvent.
            UserManager.userChallenge?.let { bindChallenge(it) }
        }
    }

    /**
     * Rotates imageView from 0 to -10 to 10 and back to 0 degrees over 500 ms. With repeatCount 2
     * it plays three times, 1500 ms in all.
     */
    fun shakeIcon() {
        animator = ObjectAnimator.ofFloat(mBinding.imageView, "rotation", 0f, -10f, 10f, 0f)
        animator?.duration = 500
        animator?.repeatCount = 2
        animator?.interpolator = AccelerateDecelerateInterpolator()
        animator?.start()
    }

    /**
     * A null challenge leaves the view as it is. When isRefresh is true, the challenge is
     * also saved and ChallengeRefreshEvent(1) is posted.
     */
    internal fun bindChallenge(challenge: UserChallenge?, isRefresh: Boolean = false) {
        challenge?.let {
            this.challenge = it
            // A null daily_text becomes an empty span; its length of 0 is below 5, so it gets the
            // 10 dp padding.
            val textSpan = Html.fromHtml(it.daily_text ?: "")
            mBinding.qkTextView.text = textSpan
            if (isRefresh) {
                // The save happens before the event is posted, so it is done by the time listeners
                // receive the event.
                UserManager.saveUserChallenge(it)
                EventBus.getInstance().post(ChallengeRefreshEvent(1))
            }

            // Status 20 starts a countdown. When it ends, the stored challenge is set to status 10
            // and RefreshEvent is posted. onEvent then rebinds with status 10, which takes the
            // resetData branch.
            if (challenge.daily_status == 20) {
                LocalTimeTracker.startCountdown(challenge) {
                    UserManager.userChallenge?.let {
                        it.daily_status = 10
                    }
                    EventBus.getInstance().post(RefreshEvent())
                }
            } else {
                // Every status other than 20 calls resetData, so leaving status 20 resets the
                // tracker.
                LocalTimeTracker.resetData()
            }
            // Text of 5 or more characters gets 6 dp of side padding, and shorter text gets 10 dp.
            // For example, a 4-character span gets 10 dp, converted with the application context.
            if (textSpan.length >= 5) {
                val padding = ScreenUtils.dpToPx(AppInitManager.getInstance().getApplication(), 6f)
                mBinding.qkTextView.setPadding(padding,0,padding,0)
            } else {
                val padding = ScreenUtils.dpToPx(AppInitManager.getInstance().getApplication(), 10f)
                mBinding.qkTextView.setPadding(padding,0,padding,0)
            }
        }
    }

    /** The fragments' and the player's name for [bindChallenge] after a fresh user info. */
    fun updateChallenge(challenge: UserChallenge?) = bindChallenge(challenge)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getInstance().register(this)
        // PrivacySettingActivity re-evaluates this view's visibility on every attach.
        PrivacySettingActivity.updateVisibility(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getInstance().unregister(this)
        // After detach the callback is gone, so any later click passes 0 as noReportTime.
        noReportTimeCallback = null
        // Stops any shake still running once the view leaves the window.
        animator?.cancel()
    }

    fun setNoReportTimeCallback(noReportValidTimeCallback: () -> Int) {
        noReportTimeCallback = noReportValidTimeCallback
    }

    /**
     * A logged-out user gets HomeLoginDialog and no dispatch. Otherwise noReportTime is read from
     * the callback at the moment of the click. The update callback binds with isRefresh true,
     * which saves the challenge and posts ChallengeRefreshEvent(1).
     */
    private fun handleClick(context: Context, view: HomeFloatView, targetView: View?) {
        if (!LoginManager.getInstance().isLogin()) {
            HomeLoginDialog(context, 2).show()
            return
        }
        // Dispatches with mContext rather than the context argument; init sets mContext to the
        // constructor context.
        view.mContext?.let { cx ->
            showChallengeDialog(cx, view.challenge, view.noReportTimeCallback?.invoke() ?: 0) {
                view.bindChallenge(it, true)
            }
        }
    }

}
