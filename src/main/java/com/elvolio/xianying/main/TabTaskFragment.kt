/*
 * Shows the task tab: a challenge card, the user's profile and balances, a challenge list and a
 * three-tab withdrawal rank, all filled from UserManager state and from ChallengeApi callbacks.
 * onCreateView inflates the binding and runs initViews, which registers this fragment with
 * EventBus and LoginManager and wires every click handler. onResume and onHiddenChanged ask
 * HomeFloatHelper to refresh the float container, and its topAdExposed flag reaches refreshData as
 * showRank. refreshData writes cached values to the views at once, and when showRank is true it
 * also fetches the challenge list and the rank for selectedTab. Challenge clicks go through
 * showChallengeDialog, whose lottery and finish callbacks call refreshData(true) again.
 */
package com.elvolio.xianying.main

import com.bytedance.sdk.commonsdk.biz.proguard.bus.EventBus
import com.bytedance.sdk.commonsdk.biz.proguard.router.Router
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.sdk.commonsdk.biz.proguard.challenge.HomeFloatHelper
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.bytedance.sdk.commonsdk.biz.proguard.bus.EventListener
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ClickUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ImageLoader
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.MainHandler
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.PocketMoneyDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.InviteCodeDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.WxLoginDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.InviteFriendDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.LotteryDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.TaskTipDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.HomeLoginDialog
import com.elvolio.xianying.R
import com.elvolio.xianying.databinding.FragmentTaskBinding
import com.elvolio.xianying.bean.UserChallenge
import com.elvolio.xianying.main.adapter.ChallengeListAdapter
import com.elvolio.xianying.main.adapter.WithdrawRankAdapter
import com.elvolio.xianying.view.HomeFloatView

/**
 * Tab screen that shows challenge state, user info and the withdrawal rank. It receives EventBus
 * events (onEvent) and LoginManager's onLogin and onLogout once registered in initViews and
 * onHiddenChanged.
 */
class TabTaskFragment : Fragment(), LoginManager.LoginListener, EventListener {

    /**
     * Set in onCreateView. Every other use goes through ?., so calls made before inflation change
     * nothing.
     */
    private var binding: FragmentTaskBinding? = null

    /**
     * Created on the first non-empty challenge list and then reused. Later lists only replace its
     * data through setList.
     */
    private var challengeAdapter: ChallengeListAdapter? = null

    /**
     * Built the same way as challengeAdapter, from the first non-empty rank list.
     */
    private var withdrawRankAdapter: WithdrawRankAdapter? = null

    /**
     * The rank tab last requested, from 1 to 3. loadWithdrawRank writes it, and refreshData reads
     * it, so a later refresh reloads the tab the user picked. It starts at 1 to match selectTab(1)
     * in initViews.
     */
    private var selectedTab = 1

    /**
     * True until the first onResume float callback runs. That first callback passes true as
     * isChallengePop, so the status popup can appear on the first resume of this instance; later
     * resumes pass false.
     */
    private var firstLoad = true

    /**
     * Called from btnChallenge and from challenge list rows, both after a login check. Most
     * branches use context!!, so it must run while the fragment is attached. Only status 40 makes
     * a server call before it shows anything.
     */
    private fun showChallengeDialog(
        userChallenge: UserChallenge?
    ) {
        // Status codes map to dialogs as follows: 10 to type 3, 20 by daily_status, 30 to type 2,
        // 35 to type 7, 33 to type 8, 36 to LotteryDialog, and 40 to the withdrawal request. A null challenge
        // or any other status shows nothing.
        if (userChallenge != null && userChallenge.status == 10) {
            //第一次挑战开始的时候
            TaskTipDialog(context!!, userChallenge.activity_name, userChallenge.activity_desc, type = 3).show()
        } else if (userChallenge != null && userChallenge.status == 20) {
            //每天挑战
            if (userChallenge.daily_status == 10 || userChallenge.daily_status == 15) {
                // Daily status 10 or 15 shows the tip with a button whose text comes from
                // ad_tips_text, or is empty when that is null.
                TaskTipDialog(
                    context!!,
                    userChallenge.daily_tips,
                    buttonText = userChallenge?.ad_tips_text ?: "",
                    type = 4
                ).show()
            } else if (userChallenge.daily_status == 20) {
                ///挑战错过只提示，隐藏看视频按钮
                TaskTipDialog(
                    context!!,
                    userChallenge.daily_tips ?: "",
                    type = 5
                ).show()
            } else {
                // Any other daily_status, null included, gets the plain type 1 tip.
                TaskTipDialog(context!!, userChallenge.daily_tips ?: "", type = 1).show()
            }
        } else if (userChallenge != null && userChallenge.status == 30) {
            //补卡
            TaskTipDialog(
                context!!,
                userChallenge.bar_tips ?: "",
                type = 2
            ).show()
        } else if (userChallenge != null && userChallenge.status == 35) {
            //进入转盘领取奖励
            TaskTipDialog(
                context!!,
                userChallenge.bar_tips ?: "",
                type = 7,
                onLotteryResult = {
                    refreshData(true)
                }).show()
        } else if (userChallenge != null && userChallenge.status == 33) {
            //进入转盘领取奖励
            TaskTipDialog(
                context!!,
                userChallenge.bar_tips ?: "",
                type = 8,
                onLotteryResult = {
                    refreshData(true)
                }).show()
        } else if (userChallenge != null && userChallenge.status == 36) {
            //转盘部分可以抽奖
            LotteryDialog.show(context!!) {
                // After the lottery, refreshData(true) reloads both the challenge list and the
                // rank.
                refreshData(true)
            }
        } else if (userChallenge != null && userChallenge.status == 40) {
            //全部通过，提现
            com.bytedance.sdk.commonsdk.biz.proguard.challenge2.ChallengeApi.finishChallenge {
                // A null result shows no dialog and skips the refresh; a tab that has left its
                // screen by the answer shows no dialog either.
                if (it != null) {
                    // The server message appears twice, first as a toast and then as a type 1
                    // dialog.
                    ToastUtils.show(it.message)
                    context?.let { c ->
                        TaskTipDialog(
                            c,
                            it.message ?: "",
                            type = 1
                        ).show()
                    }

                    // UserManager is updated before refreshData runs, because refreshData reads
                    // the withdrawal totals and the challenge card from UserManager.
                    UserManager.updateUserWithdrawal(it.user_withdrawal)
                    UserManager.saveUserChallenge(it.next_challenge)
                    refreshData(true)
                }
            }
        }
    }

    private fun copyToClipboard(text: String) {
        // Empty text returns early, so nothing is copied and no toast is shown.
        if (TextUtils.isEmpty(text)) {
            return
        }
        val clipboardManager = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "cpc" is only the ClipData label. The copied content is text.
        val clipData = ClipData.newPlainText("cpc", text)
        clipboardManager.setPrimaryClip(clipData)
        ToastUtils.show("已复制到剪切板")
    }

    /**
     * Exposes the balance view to other code. It is null before onCreateView.
     */
    fun getAmountView(): TextView? {
        return binding?.tvAmount
    }

    /**
     * Works in two phases: a synchronous fill from UserManager, then, only when showRank is true,
     * network loads whose callbacks write to the views later. isChallengePop only matters together
     * with showRank.
     */
    fun refreshData(showRank: Boolean = false, isChallengePop: Boolean = false) {
        // bar_text is parsed as HTML, so markup in it styles the label. A null value gives empty
        // text.
        binding?.tvBarText?.text = Html.fromHtml(UserManager.userChallenge?.bar_text ?: "")
        binding?.tvButtonText?.text = UserManager.userChallenge?.button_text ?: ""
        // A null amount renders as "0元". An amount of 50 renders as "50元".
        binding?.tvChallengeAmount?.text = "${(if (UserManager.userChallenge?.amount == null) 0 else UserManager.userChallenge?.amount) ?: 0}元"
        // The bar text is hidden only when total_days is exactly 1. A null value or any other
        // count keeps it visible.
        binding?.tvBarText?.visibility =
            if (UserManager.userChallenge?.total_days == 1) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // Missing withdrawal data shows "0.0" for both the month and total values.
        binding?.tvMonthRmb?.text = UserManager.userWithdrawal?.month_rmb ?: "0.0"
        binding?.tvTotalRmb?.text = UserManager.userWithdrawal?.total_rmb ?: "0.0"
        // Review mode swaps layoutNormal for layoutSimple, so exactly one of the two is visible
        // after each refresh.
        if (AdConfig.isReviewMode()) {
            binding?.layoutNormal?.visibility = View.GONE
            binding?.layoutSimple?.visibility = View.VISIBLE
        } else {
            binding?.layoutNormal?.visibility = View.VISIBLE
            binding?.layoutSimple?.visibility = View.GONE
        }
        // let runs even when user is null. Each field is read with ?., so a missing user gets the
        // placeholder avatar, "请登录" and a "0元" balance.
        UserManager.user.let {
            if (!TextUtils.isEmpty(it?.avatar)) {
                // The avatar value is appended to the prefix returned by AdConfig.getIMAGE_BASE_URL().
                ImageLoader.getInstance().load(binding?.ivAvatar, AdConfig.getIMAGE_BASE_URL() + it?.avatar)
            } else {
                // An empty or null avatar loads a fixed placeholder resource instead of a URL.
                ImageLoader.getInstance().loadPlaceholder(binding?.ivAvatar, 2131689496)
            }

            if (TextUtils.isEmpty(it?.nickname)) {
                binding?.tvNickname?.text = "请登录"
            } else {
                binding?.tvNickname?.text = it?.nickname ?: ""
            }

            //说vip是有效状态才显示
            if (it?.is_vip == 1) {
                // The VIP time text is written only here. Its visibility is left to the ivVip
                // click toggle.
                binding?.ivVip?.visibility = View.VISIBLE
                binding?.tvVipTime?.text = "VIP有效时间:" + it?.vip_time
            } else {
                binding?.ivVip?.visibility = View.GONE
            }
            val amount = it?.amount
            // The size depends on the length of the amount string: more than 4 characters gives
            // 14dp, otherwise 16dp. "12.50" has 5 characters and gets 14dp, "9.9" gets 16dp. The
            // dp value is converted to pixels, so the size is set in PX units.
            binding?.tvAmount?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ScreenUtils.dpToPx(
                    com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager.getInstance().application,
                    if ((amount?.length ?: 0) > 4) 14f else 16f
                ).toFloat()
            )
            binding?.tvAmount?.text = "${amount ?: "0"}元"
        }

        // The layout managers are attached on the first refresh only, before either adapter is set
        // in the async callbacks below.
        if (binding?.rvChallenge?.layoutManager == null)
            binding?.rvChallenge?.layoutManager = LinearLayoutManager(context)
        if (binding?.rvRank?.layoutManager == null) {
            binding?.rvRank?.layoutManager = LinearLayoutManager(context)
        }

        //showRank加载列表
        if (showRank) {
            // The callback writes through binding?., so a late answer updates whatever view is
            // current. A null page leaves the list, the rules and the popup untouched.
            com.bytedance.sdk.commonsdk.biz.proguard.challenge2.ChallengeApi.getChallengeTaskList { pageBean ->
                if (pageBean != null) {
                    // rule_desc is rendered as HTML in webRule.
                    binding?.webRule?.loadData(pageBean.rule_desc, "text/html", "UTF-8")
                    if (!pageBean.list.isNullOrEmpty()) {
                        // The adapter and its click handler are created once. Later refreshes only
                        // hand it the new list through setList. An empty or null list leaves the
                        // previous rows as they were.
                        if (null == challengeAdapter) {
                            challengeAdapter = ChallengeListAdapter(pageBean.list)
                            // Logged-out users get the login dialog instead of a challenge dialog.
                            challengeAdapter?.setOnItemClickListener { adapter, view, position ->
                                if (!LoginManager.getInstance().isLogin()) {
                                    HomeLoginDialog(
                                        context!!,
                                        2
                                    ).show()
                                    return@setOnItemClickListener
                                }
                                // The row is read from the adapter's current data, so after
                                // setList a click uses the newest list.
                                val userChallenge = challengeAdapter?.data?.get(position)
                                userChallenge?.let {
                                    showChallengeDialog(it)
                                }
                            }
                            binding?.rvChallenge?.adapter = challengeAdapter
                        } else {
                            challengeAdapter?.setList(pageBean.list)
                        }
                    }
                    // The status popup needs both the caller's request (isChallengePop) and the
                    // server flag is_challenge_tips equal to 1. It is skipped once the fragment is
                    // detached.
                    if (isChallengePop) {
                        if (pageBean.is_challenge_tips == 1) {
                            //挑战状态弹窗文案
                            context?.let {
                                HomeFloatView.showStatusDialog(
                                    it,
                                    UserManager.userChallenge,
                                    0
                                )
                            }
                        }
                    }
                }
            }
            //加载提现排行
            if (AdConfig.isWithdrawRankShown()) {
                // The rank reloads the tab stored in selectedTab. When the rank is switched off,
                // only the footer is shown and layoutRank keeps its current visibility.
                loadWithdrawRank(selectedTab)
            } else {
                binding?.rankFooter?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 初始化所有控件及事件
     */
    private fun initViews() {
        //add event listeners
        EventBus.getInstance().register(this)
        // initViews runs on every onCreateView, so these registrations are made again each time
        // the view is created.
        LoginManager.getInstance().addLoginListener(this)

        binding?.btnSetting?.setOnClickListener {
            //设置
            Router.navigation("/elvolio/setting")
        }

        // A logged-out user gets WxLoginDialog. A logged-in user gets InviteCodeDialog with an
        // empty callback.
        binding?.btnRule?.setOnClickListener {
            //规则
            if (!LoginManager.getInstance().isLogin()) {
                activity?.let { WxLoginDialog(it).show() }
                return@setOnClickListener
            }
            activity?.let { InviteCodeDialog(it) { }.show() }
        }

        //展示和隐藏的逻辑
        if (TextUtils.isEmpty(UserManager.user?.invite_code ?: "")) {
            binding?.tvInviteCode?.visibility = View.GONE
        } else {
            binding?.tvInviteCode?.visibility = View.VISIBLE
        }

        // Shows "邀请码：" plus the code, followed by a styled " 复制" part. Tapping the view copies the
        // code through copyToClipboard.
        binding?.tvInviteCode?.text =
            com.bytedance.sdk.commonsdk.biz.proguard.span.SpanTextBuilder.create().append("邀请码：${UserManager.user?.invite_code ?: ""}")
                .append(" 复制").textSize(12).color(
                    ContextCompat.getColor(
                        com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager.getInstance().application,
                        R.color.color_mainColor
                    )
                ).build()

        // With the share switch at 0, help, rule and invite code are all hidden, and the invite
        // tip is skipped; otherwise the invite code keeps the check above.
        binding?.btnHelp?.visibility = View.VISIBLE
        binding?.btnRule?.visibility = View.VISIBLE
        if (AdConfig.getShareSwitch() == 0) {
            binding?.btnHelp?.visibility = View.GONE
            binding?.btnRule?.visibility = View.GONE
            binding?.tvInviteCode?.visibility = View.GONE
        } else if (!invitePopShown) {
            val isShow = SpHelper.getBoolean("key_invite_friend_pop_tips")
            invitePopShown = isShow
            // When the preference is false, the tip is shown and animated, the preference is set
            // to true, and hidePopTipRunnable hides the tip after 8000 ms. The tip therefore shows
            // at most once per install unless the preference is cleared.
            if (!isShow) {
                invitePopShown = true
                binding?.invitePopTip?.visibility = View.VISIBLE
                val translateAnim =
                    AnimationUtils.loadAnimation(activity, R.anim.challenge_translate_rule)
                binding?.invitePopTip?.startAnimation(translateAnim)
                SpHelper.putBoolean("key_invite_friend_pop_tips", true)

                //几秒后，隐藏view
                MainHandler.getHandler().postDelayed(hidePopTipRunnable, 8000)
            }
        }

        // InviteFriendDialog loads its own data before it appears.
        binding?.btnHelp?.setOnClickListener {
            //帮助
            activity?.let { InviteFriendDialog.fetchAndShow(it) }
        }

        // Tapping the avatar or the nickname only opens login while logged out. Logged-in users
        // get no action.
        binding?.ivAvatar?.setOnClickListener {
            //头像
            if (!LoginManager.getInstance().isLogin()) {
                activity?.let { WxLoginDialog(it).show() }
            }
        }
        binding?.tvNickname?.setOnClickListener {
            //昵称
            if (!LoginManager.getInstance().isLogin()) {
                activity?.let { WxLoginDialog(it).show() }
            }
        }
        binding?.btnWithdraw?.setOnClickListener {
            //提现 立即登录
            if (!LoginManager.getInstance().isLogin()) {
                // The withdraw button opens the login dialog with mode 1, while the challenge
                // paths use mode 2.
                activity?.let { HomeLoginDialog(it, 1).show() }
                return@setOnClickListener
            }
            context?.let { PocketMoneyDialog.requestList(it) }
        }
        // The null check returns early, so the context!! below can only run while the fragment is
        // attached.
        binding?.btnChallenge?.setOnClickListener {
            if (context == null) {
                return@setOnClickListener
            }
            if (!LoginManager.getInstance().isLogin()) {
                HomeLoginDialog(context!!, 2).show()
                return@setOnClickListener
            }
            // A null withdrawal_type counts as 0. Type 20 goes straight to PocketMoneyDialog with 2
            // instead of the challenge dialog.
            if ((UserManager.userChallenge?.withdrawal_type ?: 0) == 20) {
                //无门槛赛
                context?.let { PocketMoneyDialog.requestList(it, 2) }
                return@setOnClickListener
            }

            showChallengeDialog(UserManager.userChallenge)
        }
        //邀请码
        binding?.tvInviteCode?.setOnClickListener {
            //复制邀请码
            copyToClipboard(UserManager.user?.invite_code ?: "")
        }

        // Each tap flips tvVipTime between visible and gone.
        binding?.ivVip?.setOnClickListener {
            //显示隐藏详情
            binding?.tvVipTime?.apply { visibility = if (this.visibility == View.VISIBLE) View.GONE else View.VISIBLE }
        }

        //切换tab的逻辑
        selectTab(1)
        // selectTab restyles the tabs first. loadWithdrawRank then records the tab in selectedTab
        // and fetches its list. llTab2 and llTab3 follow the same steps.
        binding?.llTab1?.setOnClickListener {
            // A click is ignored when its tab is already selected, or when ClickUtils.isFastClick() returns true.
            if (binding?.llTab1?.isSelected == true) {
                return@setOnClickListener
            }
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            selectTab(1)
            loadWithdrawRank(1)
        }

        binding?.llTab2?.setOnClickListener {
            if (binding?.llTab2?.isSelected == true) {
                return@setOnClickListener
            }
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            selectTab(2)
            loadWithdrawRank(2)
        }

        binding?.llTab3?.setOnClickListener {
            if (binding?.llTab3?.isSelected == true) {
                return@setOnClickListener
            }
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            selectTab(3)
            loadWithdrawRank(3)
        }
    }

    /**
     * Reads binding when it fires, 8000 ms after posting, so it hides the tip in whichever view is
     * current at that time.
     */
    private var hidePopTipRunnable = Runnable {
        binding?.invitePopTip?.clearAnimation()
        binding?.invitePopTip?.visibility = View.GONE
    }

    private fun loadWithdrawRank(tab: Int) {
        // selectedTab is stored before the request, so a refresh that starts while the request is
        // pending uses the new tab.
        selectedTab = tab
        com.bytedance.sdk.commonsdk.biz.proguard.challenge2.ChallengeApi.getWithdrawRank(tab) { pageBean ->
            if (pageBean != null && !pageBean.list.isNullOrEmpty()) {
                binding?.layoutRank?.visibility = View.VISIBLE
                if (null == withdrawRankAdapter) {
                    withdrawRankAdapter = WithdrawRankAdapter(pageBean.list)
                    binding?.rvRank?.adapter = withdrawRankAdapter
                } else {
                    withdrawRankAdapter?.setList(pageBean.list)
                }
            } else {
                binding?.layoutRank?.visibility = View.GONE
            }
            binding?.rankFooter?.visibility = View.VISIBLE
        }
    }

    override fun onEvent(event: com.bytedance.sdk.commonsdk.biz.proguard.bus.BusEvent?) {
        // Only RefreshEvent and ChallengeRefreshEvent are handled. All other events are ignored.
        if (event is com.bytedance.sdk.commonsdk.biz.proguard.event.RefreshEvent || event is com.bytedance.sdk.commonsdk.biz.proguard.event.ChallengeRefreshEvent) {
            // Events are ignored while the fragment is hidden, or when UserManager.userChallenge has no challenge
            // data.
            if (isVisible && !isHidden && UserManager.userChallenge != null) {
                refreshData(true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A clickable root consumes touches, so taps on empty areas do not reach views below this
        // fragment.
        binding = FragmentTaskBinding.inflate(inflater, container, false)
            .also { it.root.isClickable = true }
        // initViews reads binding, so it must run after the assignment above.
        initViews()
        return binding!!.root
    }

    /**
     * Only calls super. EventBus and LoginManager are unregistered only in onHiddenChanged.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Each time the tab becomes shown, the float refresh passes isChallengePop as true, so the
     * status popup can appear on every return to this tab.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        //切换时取消监听
        if (!isHidden) {
            EventBus.getInstance().register(this)
            LoginManager.getInstance().addLoginListener(this)
            //只有对用户可见才监听首页浮框
            HomeFloatHelper.refresh(
                binding?.floatContainer,
                null
            ) { topAdExposed ->
                refreshData(topAdExposed, true)
            }
        } else {
            EventBus.getInstance().unregister(this)
            LoginManager.getInstance().removeLoginListener(this)
        }
    }

    /**
     * Only calls super.
     */
    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // isVisible is false while the fragment is hidden or its view is not attached. In that
        // case no float refresh runs and firstLoad stays true.
        if (isVisible) {
            HomeFloatHelper.refresh(
                binding?.floatContainer,
                null
            ) { topAdExposed ->
                refreshData(topAdExposed, firstLoad)
                firstLoad = false
            }
        }
    }

    /**
     * 切换排行tab的选中样式
     */
    private fun selectTab(tab: Int) {
        // All three tabs are first set unselected, with marks hidden, black text and a white
        // background. Only the requested tab is then restyled. A value outside 1 to 3 leaves all
        // three in the reset style.
        binding?.apply {
            llTab1.isSelected = false
            llTab2.isSelected = false
            llTab3.isSelected = false

            ivTab1Mark.visibility = View.GONE
            ivTab2Mark.visibility = View.GONE
            ivTab3Mark.visibility = View.GONE

            tvTab1.setTextColor(
                ContextCompat.getColor(
                    com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager.getInstance().application,
                    R.color.colorBlack
                )
            )
            tvTab2.setTextColor(
                ContextCompat.getColor(
                    com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager.getInstance().application,
                    R.color.colorBlack
                )
            )
            tvTab3.setTextColor(
                ContextCompat.getColor(
                    com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager.getInstance().application,
                    R.color.colorBlack
                )
            )

            // Rebuilding each helper with a white background removes the gradient a previously
            // chosen tab had.
            llTab1.helper?.setBackgroundColor(Color.parseColor("#FFFFFF"))?.build()
            llTab2.helper?.setBackgroundColor(Color.parseColor("#FFFFFF"))?.build()
            llTab3.helper?.setBackgroundColor(Color.parseColor("#FFFFFF"))?.build()
        }
        when (tab) {
            1 -> {
                binding?.apply {
                    ivTab1Mark.visibility = View.VISIBLE
                    tvTab1.setTextColor(
                        ContextCompat.getColor(
                            com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager.getInstance().application,
                            R.color.white
                        )
                    )
                    // The chosen tab gets white text, its mark, and a two-color gradient with
                    // radius 10 and orientation 1.
                    llTab1.helper?.setGradient(
                        Color.parseColor("#FF5201"),
                        Color.parseColor("#F98501")
                    )?.setCornerRadius(10)?.setGradientOrientation(1)?.build()
                }
            }
            2 -> {
                binding?.apply {
                    ivTab2Mark.visibility = View.VISIBLE
                    tvTab2.setTextColor(
                        ContextCompat.getColor(
                            com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager.getInstance().application,
                            R.color.white
                        )
                    )
                    llTab2.helper?.setGradient(
                        Color.parseColor("#FF5201"),
                        Color.parseColor("#F98501")
                    )?.setCornerRadius(10)?.setGradientOrientation(1)?.build()
                }
            }
            3 -> {
                binding?.apply {
                    ivTab3Mark.visibility = View.VISIBLE
                    tvTab3.setTextColor(
                        ContextCompat.getColor(
                            com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager.getInstance().application,
                            R.color.white
                        )
                    )
                    llTab3.helper?.setGradient(
                        Color.parseColor("#FF5201"),
                        Color.parseColor("#F98501")
                    )?.setCornerRadius(10)?.setGradientOrientation(1)?.build()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Empty. A logout does not refresh the view here; refreshes come from bus events and from
     * visibility changes.
     */
    override fun onLogout() {
    }

    /**
     * Empty, like onLogout. Login state is read again on the next refreshData and on each click.
     */
    override fun onLogin() {
    }

    /**
     * Holds invitePopShown, which outlives each fragment instance.
     */
    companion object {
        private var invitePopShown = false
    }
}
