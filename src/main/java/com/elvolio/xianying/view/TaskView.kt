/*
 * Builds a top bar with two tap areas: one shows the user's amount and the other the current
 * challenge. Both are filled from UserManager at construction and rebound when the event bus
 * delivers a refresh. Taps go through companion functions that require login and otherwise show
 * HomeLoginDialog; a logged-in tap opens pocket-money, tip, lottery or finish-challenge flows
 * chosen by the challenge's withdrawal_type and status. bindData writes the held user and
 * challenge and their views, and with isRefresh it also saves them back to UserManager. After a
 * LoginEvent, a slide-in tip can appear once, and a delayed runnable hides it again.
 */
package com.elvolio.xianying.view

import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.bus.EventListener
import com.bytedance.sdk.commonsdk.biz.proguard.bus.EventBus
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.PocketMoneyDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.LotteryDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.TaskTipDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.HomeLoginDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.NetLoadDialog
import com.elvolio.mylibrary.baseView.QkConstraintLayout
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.User
import com.elvolio.xianying.bean.UserChallenge
import com.elvolio.xianying.databinding.ViewTopTaskBinding
import com.elvolio.xianying.user.PrivacySettingActivity
import kotlin.jvm.functions.Function0

/**
 * This top bar has two tap areas bound to the user and challenge held by UserManager. It registers for
 * events in init and unregisters in onDetachedFromWindow.
 */
class TaskView(context: Context, attrs: AttributeSet?) : QkConstraintLayout(context, attrs), EventListener {
    /**
     * Inflated in init with attachToParent true, so the layout's views become children of this
     * view.
     */
    var mBinding:ViewTopTaskBinding? = null
    /**
     * These hold the last non-null values passed to bindData, and the click handlers read them.
     * showChallengePopTips reads UserManager instead.
     */
    private var user: User? = null
    private var userChallenge: UserChallenge? = null
    private var hideRunnable:Runnable? = null
    init {
        // Inflation has to come before bindData, which writes every value through mBinding.
        mBinding = ViewTopTaskBinding.inflate(LayoutInflater.from(context),this,true)
        user = UserManager.user
        userChallenge = UserManager.userChallenge
        mBinding?.layoutTaskItem?.setOnClickListener {
            onFirstButtonClick(context,this,it)
        }
        mBinding?.layoutTaskRow?.setOnClickListener {
            onSecondButtonClick(context,this,it)
        }
        // Bound once from the UserManager snapshot, so the bar shows stored values before any
        // event arrives.
        bindData(user,userChallenge)
        EventBus.getInstance().register(this)
        // Hides the tip area; it is posted 8000 ms after the tip appears and removed on detach.
        hideRunnable = Runnable {
            mBinding?.frameContent?.clearAnimation()
            mBinding?.frameContent?.setVisibility(View.GONE)
        }
    }
    override fun onEvent(event: com.bytedance.sdk.commonsdk.biz.proguard.bus.BusEvent?) {
        // Rebinds on a RefreshEvent, or on a ChallengeRefreshEvent of type 1. bindData with isRefresh
        // posts ChallengeRefreshEvent(2), which this check ignores, so a refresh does not trigger a
        // second rebind.
        if (event is com.bytedance.sdk.commonsdk.biz.proguard.event.RefreshEvent || event is com.bytedance.sdk.commonsdk.biz.proguard.event.ChallengeRefreshEvent && event.type == 1) {
            // Reads fresh values from UserManager, not from the event. isRefresh stays false, so
            // nothing is saved or posted back.
            bindData(UserManager.user, UserManager.userChallenge)
        }
        if(event is com.bytedance.sdk.commonsdk.biz.proguard.event.LoginEvent){
            showChallengePopTips()
        }
    }

    /**
     * Only held here, and set to null on detach so the view drops its reference.
     */
    private var noReportTimeCallback: Function0<Int>? = null
    fun setNoReportTimeCallback(noReportValidTimeCallback: Function0<Int>) {
        noReportTimeCallback = noReportValidTimeCallback
    }
    fun updateVisibility(showRedPacket: Boolean, showChallenge: Boolean) {
        // 如果两个都不显示，应该直接隐藏掉
        if (!showRedPacket && !showChallenge) {
            visibility = View.GONE
            // visible lives in the companion object, so isShowing() reports what the most recent
            // updateVisibility call on any TaskView set.
            visible = false
            return
        }

        visibility = View.VISIBLE
        visible = true
        // 仅根据参数决定显示状态
        mBinding?.layoutTaskItem?.visibility = if (showRedPacket) View.VISIBLE else View.INVISIBLE
        mBinding?.layoutTaskRow?.visibility = if (showChallenge) View.VISIBLE else View.INVISIBLE
        // 只在两个都显示时添加背景，否则移除背景
        if (showRedPacket && showChallenge) {
            mBinding?.layoutTaskFooter?.helper?.setCornerRadius(20)?.setGradientOrientation(1)?.setGradient(Color.parseColor("#FF5201"),Color.parseColor("#FF6F00"))?.build()
        } else {
            // #00000000 has zero alpha, so the footer background becomes fully transparent.
            mBinding?.layoutTaskFooter?.helper?.setBackgroundColor(Color.parseColor("#00000000"))?.build()
        }
    }
    fun showChallengePopTips(){
        // The challenge is read fresh from UserManager, not from the bound field.
        val userChallenge = UserManager.userChallenge
        // The tip applies only when withdrawal_type is 20 and the user is logged in. Otherwise it
        // returns without touching popTipsShown, so a later call can still show it.
        if(userChallenge != null && userChallenge.withdrawal_type == 20){
            if(!LoginManager.getInstance().isLogin()){
                return
            }
            // popTipsShown is a companion field shared by every instance. Once it is true, the
            // stored key_challenge_pop_tips flag is not read again. The stored flag limits the tip
            // to one showing for as long as SpHelper keeps it.
            if(!popTipsShown){
                popTipsShown = com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper.getBoolean("key_challenge_pop_tips")
                if(!popTipsShown){
                    popTipsShown = true
                    mBinding?.frameContent?.visibility = View.VISIBLE
                    val animation = AnimationUtils.loadAnimation(mBinding?.frameContent!!.context, R.anim.slide_in_right)
                    mBinding?.frameContent?.startAnimation(animation)
                    com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper.putBoolean("key_challenge_pop_tips", true)
                    // Any pending hide is removed before posting again, so the tip stays visible
                    // for a full 8000 ms from this showing.
                    com.bytedance.sdk.commonsdk.biz.proguard.contextutil.MainHandler.getHandler().removeCallbacks(hideRunnable!!)
                    com.bytedance.sdk.commonsdk.biz.proguard.contextutil.MainHandler.getHandler().postDelayed(hideRunnable!!, 8000)
                }
            }
        }
    }
    /**
     * A null argument leaves that part's field and views unchanged. With isRefresh, the values are
     * also written back to UserManager, and for the challenge a ChallengeRefreshEvent(2) is posted.
     */
    fun bindData(user: User?, userChallenge: UserChallenge?, isRefresh:Boolean = false) {
        val userRef = user
        val userChallengeRef = userChallenge
        // 绑定挑战数据
        if (null != userChallengeRef) {
            this.userChallenge = userChallengeRef
            // bar_text is parsed as HTML, and a null becomes empty text. A null amount shows as
            // 0元.
            mBinding?.tvTaskSubtitle?.text = Html.fromHtml(userChallengeRef.bar_text ?: "")
            mBinding?.tvTaskStatus?.text = userChallengeRef.button_text ?: ""
            mBinding?.tvTaskCount?.text = "${userChallengeRef.amount ?: "0"}元"

            // 根据总天数决定显示
            if (userChallengeRef.total_days == 1) {
                mBinding?.tvTaskSubtitle?.visibility = View.GONE
            } else {
                mBinding?.tvTaskSubtitle?.visibility = View.VISIBLE
            }
            // Saving before posting means listeners get ChallengeRefreshEvent(2) only after
            // UserManager already holds the new challenge.
            if (isRefresh){
                UserManager.saveUserChallenge(userChallengeRef)
                EventBus.getInstance().post(com.bytedance.sdk.commonsdk.biz.proguard.event.ChallengeRefreshEvent(2))
            }
        }

        // 绑定红包数据
        if (null != userRef) {

            this.user = userRef

            // 处理金额文本大小
            val amount = userRef.amount
            // Amounts longer than 4 characters get 14, otherwise 16. For example, "12.50" gets 14
            // and "9.99" gets 16. The size goes through ScreenUtils.dpToPx and is applied in px.
            val textSize = if (amount.length > 4) 14f else 16f
            mBinding?.tvTaskTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils.dpToPx(com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager.getInstance().application, textSize).toFloat())
            mBinding?.tvTaskTitle?.text = "${amount}元"
            if (isRefresh){
                // Unlike the challenge branch, saving the user posts no event.
                UserManager.saveUser(userRef)
            }
        }
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        PrivacySettingActivity.updateVisibility(this)
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After this, onEvent no longer rebinds the detached view. Removing the pending hide keeps
        // the runnable from running after detach.
        EventBus.getInstance().unregister(this)
        noReportTimeCallback = null
        com.bytedance.sdk.commonsdk.biz.proguard.contextutil.MainHandler.getHandler().removeCallbacks(hideRunnable!!)
    }

    companion object {

        /**
         * Shared by every TaskView, and false until updateVisibility first runs.
         */
        private var visible:Boolean = false

        /**
         * When LoginManager.isLogin() fails, a HomeLoginDialog is shown instead: 1 for this button,
         * 2 for the second.
         */
        private fun onFirstButtonClick(context: Context,taskView:TaskView, view: View) {
            if (!LoginManager.getInstance().isLogin()) {
                HomeLoginDialog(context, 1).show()
            } else {
                PocketMoneyDialog.requestList(taskView.context)
            }
        }

        private fun onSecondButtonClick(context: Context, taskView:TaskView, view: View) {
            if (!LoginManager.getInstance().isLogin()) {
                HomeLoginDialog(context, 2).show()
            } else {
                // withdrawal_type 20 sends the tap to the pocket-money list with 2 and skips every
                // status branch below.
                if(taskView.userChallenge?.withdrawal_type == 20){ PocketMoneyDialog.requestList(taskView.context, 2);return }
                // With a null challenge, or a status not matched below, a logged-in tap does
                // nothing.
                val status = taskView.userChallenge?.status
                // A null bar_tips gives the tip dialogs empty content.
                val content = taskView.userChallenge?.bar_tips ?: ""
                if (status == 20) {
                    TaskTipDialog(taskView.context,content, type = 1).show()
                } else if (status == 30) {
                    TaskTipDialog(taskView.context,content, type = 2).show()
                } else if (status == 35) {
                    // The lottery callbacks passed for statuses 35, 33 and 36 are empty, so their
                    // results change nothing in this bar.
                    TaskTipDialog(taskView.context,content, type = 7, onLotteryResult = {
                    },).show()
                } else if (status == 33) {
                    TaskTipDialog(taskView.context,content, type = 8, onLotteryResult = {
                    },).show()
                } else if (status == 36) {
                    LotteryDialog.show(context) {
                    }
                } else if (status == 40) {
                    val netLoadDialog = NetLoadDialog(context)
                    netLoadDialog.show()
                    // The loading dialog is dismissed whether or not a result arrives; a null
                    // result leaves the bar unchanged. A result rebinds with isRefresh, so
                    // next_challenge is saved to UserManager.
                    com.bytedance.sdk.commonsdk.biz.proguard.challenge2.ChallengeApi.finishChallenge(callback = {
                        netLoadDialog.dismiss()
                        if (null != it) {
                            val content = it.message
                            TaskTipDialog(taskView.context,content ?: "", type = 1).show()
                            // The current user is passed back unchanged, so only the challenge
                            // part updates. A null next_challenge leaves the challenge as it was.
                            taskView.bindData(taskView.user,it.next_challenge,true)
                        }
                    })
                }
            }
        }
        fun isShowing(): Boolean {
            // Reflects the last updateVisibility call on any instance, not whether this view is
            // attached or on screen.
            return visible
        }
        /**
         * Starts false for each process. It becomes true after the first stored-flag read that
         * returns true, or after the tip is shown.
         */
        private var popTipsShown = false

    }
}
