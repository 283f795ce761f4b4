/*
 * Builds a full-screen, transparent-backed tip dialog whose buttons, hint text and footer all
 * depend on the integer `type`. Construction inflates the binding and sets it as content, then
 * `initViews` wires the click handlers. `updateContent` then picks which buttons are visible and
 * builds the hint text from a countdown or the title, with an optional clickable link.
 * `showRecommendDrama` may load a three-column drama grid. Clicks are routed by `type`: 4 runs a
 * login or challenge flow, 7 and 8 open `LotteryDialog`, and 9 or other types share a page through
 * `WXManager` behind a `NetLoadDialog`. `UserManager.userChallenge` is read for the countdown,
 * link and drama flag, and `page` with `adapter` is shared between refresh and list loading.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.WithdrawRequester
import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager
import com.bytedance.sdk.commonsdk.biz.proguard.base.BaseDialog
import com.bytedance.sdk.commonsdk.biz.proguard.bus.EventBus
import com.bytedance.sdk.commonsdk.biz.proguard.challenge.LocalTimeTracker
import com.bytedance.sdk.commonsdk.biz.proguard.base.ActivityStack
import com.bytedance.sdk.commonsdk.biz.proguard.log.Logger
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ClickUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.GsonUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.TimeFormatUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.event.RefreshEvent
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.mainnav.MainNavManager
import com.bytedance.sdk.commonsdk.biz.proguard.router.Router
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.span.ColorClickSpan
import com.bytedance.sdk.commonsdk.biz.proguard.span.LinkMovementHelper
import com.bytedance.sdk.commonsdk.biz.proguard.span.SpanTextBuilder
import com.bytedance.sdk.commonsdk.biz.proguard.wechat.ShareCallback
import com.bytedance.sdk.commonsdk.biz.proguard.wechat.WXManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.DramaItemBean
import com.elvolio.xianying.bean.LotteryBean
import com.elvolio.xianying.csj.drama.DramaDetailActivity
import com.elvolio.xianying.databinding.DialogTaskTipBinding
import com.elvolio.xianying.main.adapter.HotVideoGridPopAdapter
import com.elvolio.xianying.view.HomeFloatView
import ng.max.slideview.SlideView

/**
 * `title` and `subTitle` are parsed as HTML. A `keyBlocked` of 1 swallows the back key and hides
 * the close icon. A `variant` of 1 swaps the tip button for a slide control, but only when `type`
 * is 4. `lotteryBean` supplies the share data and link data for `type` 9, and `onLotteryResult` is
 * passed on to `LotteryDialog`.
 */
class TaskTipDialog(
    mContext: Context,
    private val title: String,
    private val subTitle: String = "",
    private val buttonText: String = "",
    private val inviteButtonText: String = "邀 请",
    private val lotteryButtonText: String = "抽 奖",
    private val variant: Int = 0,
    val type: Int,
    private val keyBlocked: Int = 0,
    private val lotteryBean: LotteryBean? = null,
    private val onLotteryResult: ((bean: LotteryBean?) -> Unit)? = null,
) : BaseDialog(mContext) {

    /**
     * Nullable copy of the constructor context, kept apart from `Dialog.getContext()`. Click
     * handlers read this field, while inflation and sizing use `getContext()`.
     */
    private var context: Context? = mContext

    /**
     * Inflated on first access, which happens in `init` through `setContentView`, so every later
     * `binding` use sees the same views.
     */
    private val binding by lazy { DialogTaskTipBinding.inflate(LayoutInflater.from(getContext())) }

    /** The form HomeFloatView calls, with the tip's button names. */
    constructor(
        mContext: Context, title: String, btnStatus: Int, btn_2_text: String = "邀 请",
        btn_3_text: String = "", btn_5_text: String = "抽 奖", is_slide: Int = 0, is_force: Int = 0,
        btnClickCallback: ((LotteryBean) -> Unit)? = null,
    ) : this(mContext, title, "", btn_3_text, btn_2_text, btn_5_text, is_slide, btnStatus, is_force,
        onLotteryResult = btnClickCallback?.let { cb -> { bean: LotteryBean? -> if (bean != null) cb(bean) } })

    /**
     * Page index passed to `fetchDramaList`. It starts at 1, each refresh click adds 1, and it is
     * never reset.
     */
    private var page = 1
    /**
     * Created only when `showRecommendDrama` decides to show the footer. While it is null,
     * `loadDramaList` results are dropped by the safe calls.
     */
    private var adapter: HotVideoGridPopAdapter? = null

    /**
     * The content is set before `initViews` so that the bound views exist when listeners and text
     * are applied. The window is then stretched to the full screen size and anchored at the top.
     */
    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(binding.root)
        initViews()
        window?.let {
            // The attributes object is edited and then assigned back, because assigning it back is
            // what makes the window apply the new size.
            val wlp: WindowManager.LayoutParams = it.attributes
            wlp.width = ScreenUtils.getScreenWidth(getContext())
            wlp.height = ScreenUtils.getScreenHeight(getContext())
            window?.attributes = wlp
            window?.setGravity(Gravity.TOP)
            //这句代码是设置透明背景
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    companion object {}

    override fun dismiss() {
        super.dismiss()
    }

    override fun show() {
        super.show()
    }

    /**
     * Touching outside never closes the dialog. With `keyBlocked` equal to 1, the back key cannot
     * close it either, so the close icon (hidden in that case) or a button must do it.
     */
    private fun initViews() {
        setCanceledOnTouchOutside(false)
        if (keyBlocked == 1) {
            setOnKeyListener(BackKeyListener())
        }
        binding.closeIcon.setOnClickListener { onCloseClicked(it) }
        // Shared by the slide control and the type 4 primary button. It dismisses first. If the
        // user is not logged in, it shows `HomeLoginDialog` with mode 2 and stops. Otherwise it
        // opens the challenge dialog, stores the returned challenge in `UserManager` and posts a
        // `RefreshEvent` so listeners reload.
        val adClickGuideListener = View.OnClickListener {
            dismiss()
            context?.let { c ->
                if (!LoginManager.getInstance().isLogin()) {
                    HomeLoginDialog(c, 2).show()
                    return@OnClickListener
                }
                HomeFloatView.showChallengeDialog(c, UserManager.userChallenge, 0) { data ->
                    UserManager.userChallenge = data
                    EventBus.getInstance().post(RefreshEvent())
                }
            }
        }
        // A finished slide counts as a click on the guide listener, with the slide view passed as
        // the clicked view.
        binding.slideView.setOnSlideCompleteListener { onSlideComplete(adClickGuideListener, it) }

        binding.tipText.setOnClickListener { onPrimaryClicked(adClickGuideListener, it) }
        binding.titleText.setOnClickListener { onInviteClicked(it) }
        binding.actionText.setOnClickListener { onLotteryClicked(it) }
        binding.listContainer.setOnClickListener { onSecondaryClicked(it) }

        // Content is filled before the drama footer is decided; both read
        // `UserManager.userChallenge` as it is at construction time.
        context?.let { loadBanner(it, binding.bannerContainer) }
        updateContent()
        showRecommendDrama()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onSlideComplete(onClickListener: View.OnClickListener, slideView: SlideView) {
        onClickListener.onClick(slideView)
    }

    /**
     * Type 4 hands off to the guide listener. Type 9 with `is_share` equal to 1 shows a loader and
     * starts a share; this dialog stays open, and the callback closes only the loader. If the
     * context is not an `Activity`, that branch returns and nothing happens. Every other case
     * simply dismisses.
     */
    private fun onPrimaryClicked(onClickListener: View.OnClickListener, view: View) {
        if (type == 4) {
            onClickListener.onClick(view)
        } else if (type == 9 && lotteryBean != null && lotteryBean.is_share == 1) {
            val activity = context as? Activity ?: return
            val shareLoadDialog = NetLoadDialog(activity)
            shareLoadDialog.show()
            WXManager.getInstance().shareWebpage(
                activity, 0,
                lotteryBean.share_title ?: "",
                lotteryBean.share_desc ?: "",
                lotteryBean.share_img,
                lotteryBean.share_url,
                ShareDismissCallback(shareLoadDialog)
            )
        } else {
            dismiss()
        }
    }

    /**
     * `titleText` always dismisses. Only type 8 then opens the lottery, and `updateContent` hides
     * this view for type 7.
     */
    private fun onInviteClicked(view: View) {
        dismiss()
        if (type == 8) {
            context?.let { LotteryDialog.show(it, onLotteryResult) }
        }
    }

    /**
     * `updateContent` shows `actionText` in its type 7 branch, where it carries the lottery label.
     * Clicking it dismisses and then opens the lottery.
     */
    private fun onLotteryClicked(view: View) {
        dismiss()
        if (type == 7) {
            context?.let { LotteryDialog.show(it, onLotteryResult) }
        }
    }

    /**
     * Click on the list container. For type 8 it opens the lottery on top without dismissing this
     * dialog. For other types it shows a loader and fetches share info. If both the info and an
     * `Activity` context are available, the loader is closed by the share callback; if not, it is
     * closed right away.
     */
    private fun onSecondaryClicked(view: View) {
        val shareContext = context ?: return
        if (type == 8) {
            LotteryDialog.show(shareContext, onLotteryResult)
            return
        }
        val loadDialog = NetLoadDialog(shareContext)
        loadDialog.show()
        WithdrawRequester.fetchShareInfo { bean ->
            val activity = context as? Activity
            if (bean != null && activity != null) {
                WXManager.getInstance().shareWebpage(
                    activity, 0,
                    bean.title, bean.desc, bean.image, bean.url,
                    ShareResultDismissCallback(loadDialog)
                )
                return@fetchShareInfo
            }
            loadDialog.dismiss()
        }
    }

    /**
     * The item is cast before the fast-click check, so a rapid repeat still reads the item but
     * does not open the detail screen. The nullable `context` field is passed through as is.
     */
    private fun onDramaItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as DramaItemBean
        if (ClickUtils.isFastClick()) {
            return
        }
        DramaDetailActivity.start(context, item)
    }

    /**
     * Requests the next page of three items. If that page does not return exactly three, the grid
     * keeps its old items even though `page` has moved on.
     */
    private fun onRefreshClicked(view: View) {
        page++
        loadDramaList()
    }

    /**
     * Example: type 5 with `countdown` 300 and `hasWaitTime` 120 gives a `remaining` of 180. The
     * `{countdown}` token in `countdown_tips` is replaced by `TimeFormatUtils.format(180)`. If the
     * wait time is 0, `remaining` is 0 or less, or the tips are empty, the title HTML is used
     * instead. `needTime` is nonzero only for type 5.
     */
    private fun updateContent() {
        // The close icon is hidden while the back key is blocked
        if (keyBlocked == 1) {
            binding.closeIcon.visibility = View.GONE
        } else {
            binding.closeIcon.visibility = View.VISIBLE
        }
        var needTime = 0;
        if (type == 5) {
            val userChallenge = UserManager.userChallenge
            needTime = userChallenge?.countdown ?: 0;
        }

        val userChallenge = UserManager.userChallenge;
        // Link defaults come from the user challenge. In the title branch, type 9 replaces them
        // with the lottery link, which needs `is_link` equal to 1 and a non-empty text and URL.
        // The countdown branch keeps the challenge link.
        var hasLinks = userChallenge?.hasLinks() ?: false
        var linkText = userChallenge?.link_text ?: ""
        var linkUrl = userChallenge?.link_url ?: ""
        val remaining = needTime - LocalTimeTracker.hasWaitTime
        Logger.log(
            "TaskTipDialog",
            "taskNeedTime=$needTime,hasWaitTime=${LocalTimeTracker.hasWaitTime},remaining=$remaining"
        )
        val content = if (needTime > 0 && LocalTimeTracker.hasWaitTime > 0 && remaining > 0
            && !TextUtils.isEmpty(UserManager.userChallenge?.countdown_tips)
        ) {
            val formatTime = TimeFormatUtils.format(needTime - LocalTimeTracker.hasWaitTime)
            val countdownTips =
                UserManager.userChallenge?.countdown_tips
                    ?.replace("{countdown}", formatTime)
            Html.fromHtml(countdownTips)
        } else {
            Logger.log("rocs", "lotteryBean=" + GsonUtils.gson().toJson(lotteryBean))
            val resultTitle = Html.fromHtml(title)
            if (type == 9) {
                hasLinks = lotteryBean != null && lotteryBean.is_link == 1
                        && !TextUtils.isEmpty(lotteryBean.link_text)
                        && !TextUtils.isEmpty(lotteryBean.link_url)
                linkText = lotteryBean?.link_text ?: ""
                linkUrl = lotteryBean?.link_url ?: ""
            }
            resultTitle
        }
        val timeContent = Html.fromHtml(subTitle)
        binding.timeText.text = timeContent
        // With no subtitle, the time line is hidden and the hint text is set to 16dp, converted to
        // pixels.
        if (TextUtils.isEmpty(subTitle)) {
            binding.hintText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ScreenUtils.dpToPx(AppInitManager.getInstance().application, 16f).toFloat()
            )
            binding.timeText.visibility = View.GONE
        } else {
            binding.timeText.visibility = View.VISIBLE
        }
        // Types 2, 7 and 8 show the list container in place of the single tip button. Type 8
        // labels `cancelText` with the lottery text and type 2 with the invite text. Type 7 also
        // shows `actionText` as the lottery button and hides `titleText`.
        if (type == 2 || type == 8) {
            binding.listContainer.visibility = View.VISIBLE
            binding.tipText.visibility = View.GONE
            if (type == 8) {
                binding.cancelText.text = lotteryButtonText
            } else {
                binding.cancelText.text = inviteButtonText
            }
        } else if (type == 7) {
            binding.listContainer.visibility = View.VISIBLE
            binding.tipText.visibility = View.GONE
            binding.actionText.visibility = View.VISIBLE
            binding.titleText.visibility = View.GONE
            binding.actionText.text = lotteryButtonText
            binding.cancelText.text = inviteButtonText
        } else {
            binding.listContainer.visibility = View.GONE
            binding.tipText.visibility = View.VISIBLE
        }

        // Type 3 only recolours the hint and time text; all other types keep the layout colours.
        if (type == 3) {
            context?.let { c ->
                binding.hintText.setTextColor(
                    ContextCompat.getColor(
                        c,
                        R.color._FFC700
                    )
                )
                binding.timeText.setTextColor(
                    ContextCompat.getColor(
                        c,
                        R.color.white_two
                    )
                )
            }
        }

        // The slide control starts hidden, and only type 4 with `variant` 1 shows it again below.
        binding.slideView.visibility = View.GONE
        var textContent = content

        // Type 4 ignores any countdown and always shows the title. The button falls back to a
        // fixed label when `buttonText` is empty.
        if (type == 4) {
            textContent = Html.fromHtml(title)
            if (TextUtils.isEmpty(buttonText)) {
                binding.tipText.text = "知道了"
            } else {
                binding.tipText.text = buttonText
            }
            if (variant == 1) {
                binding.slideView.visibility = View.VISIBLE
                binding.tipText.visibility = View.GONE
            } else {
                binding.slideView.visibility = View.GONE
                binding.tipText.visibility = View.VISIBLE
            }
        }

        // Type 9 can override the tip button label. When `buttonText` is empty, the layout default
        // stays.
        if (type == 9 && !TextUtils.isEmpty(buttonText)) {
            binding.tipText.text = buttonText
        }

        // The link text is appended after the content and made clickable. A URL whose host equals
        // the app package goes through `Router.open`, and any other URL opens as a new-task
        // `ACTION_VIEW`. Only `ActivityNotFoundException` is caught and shown as a toast.
        // `LinkMovementHelper` is set so that clicks on the span reach the listener.
        if (hasLinks) {
            val listener = ColorClickSpan(Color.parseColor("#0099FF")) {
                try {
                    val parse = Uri.parse(linkUrl)
                    if (parse.host == "com.elvolio.xianying") {
                        Router.open(parse);
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW, parse)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context?.startActivity(intent)
                    }
                } catch (anf: ActivityNotFoundException) {
                    ToastUtils.show("未找到目标应用")
                }

            }
            val builder = SpanTextBuilder.create().append(textContent)
                .append(linkText).setClickSpan(binding.hintText, listener)
                .build()
            binding.hintText.movementMethod = LinkMovementHelper.getInstance()
            binding.hintText.text = builder
        } else {
            binding.hintText.text = textContent
        }
    }

    /**
     * The footer stays hidden unless `is_drama` is nonzero, the main nav is not on the recommend
     * or drama tab, and the top activity is not `DramaDetailActivity`. The layout manager and
     * adapter are created only once, while the item listener is set again on each call.
     */
    private fun showRecommendDrama() {
        binding.footerLayout.visibility = View.GONE
        val currentActivity = ActivityStack.getInstance().getTopActivity()
        Logger.log("TaskTipDialog", "showRecommendDrama currentActivity=$currentActivity")
        Logger.log(
            "TaskTipDialog",
            "showRecommendDrama isRecommendDrama=${UserManager.userChallenge?.is_drama}"
        )
        Logger.log(
            "TaskTipDialog",
            "showRecommendDrama isDramaTab=${MainNavManager.getInstance().isRecommendOrDramaSelected()}"
        )
        if ((UserManager.userChallenge?.is_drama ?: 0) == 0
            || MainNavManager.getInstance().isRecommendOrDramaSelected()
            || currentActivity is DramaDetailActivity
        ) {
            return
        }
        binding.footerLayout.visibility = View.VISIBLE
        if (binding.recyclerView.layoutManager == null) {
            binding.recyclerView.layoutManager = GridLayoutManager(getContext(), 3)
        }
        if (adapter == null) {
            adapter = HotVideoGridPopAdapter()
            binding.recyclerView.adapter = adapter
        }
        adapter?.setOnItemClickListener { adapter, view, position ->
            onDramaItemClick(adapter, view, position)
        }
        loadDramaList()
        binding.rewardText.setOnClickListener { onRefreshClicked(it) }
    }

    /**
     * Requests `page` with a size of 3 and category -1. Only a list of exactly three items is
     * applied, and it replaces the grid contents by clearing them and then adding the new items. A
     * null, short or long result leaves the grid unchanged.
     */
    private fun loadDramaList() {
        DramaApi.fetchDramaList(-1, page, 3) { data ->
            val list = data?.list
            if (list.isNullOrEmpty() || list.size != 3) {
                return@fetchDramaList
            }
            adapter?.data?.clear()
            adapter?.addData(list)
        }
    }

    // Consumes the back key so the dialog cannot be closed with it
    private class BackKeyListener : DialogInterface.OnKeyListener {
        /**
         * Returning true consumes the back key for both press and release, so the dialog stays
         * open. Other keys return false and get default handling.
         */
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true
            }
            return false
        }
    }

    /**
     * Used by the type 9 primary share. The loader is closed whether the share succeeds or fails,
     * and this dialog stays open.
     */
    private class ShareDismissCallback(
        private val loadDialog: NetLoadDialog
    ) : ShareCallback {
        override fun onSuccess() {
            loadDialog.dismiss()
        }

        override fun onFailure() {
            loadDialog.dismiss()
        }
    }

    /**
     * Used by the share in `onSecondaryClicked`. It closes the loader on either outcome.
     */
    private class ShareResultDismissCallback(
        private val loadDialog: NetLoadDialog
    ) : ShareCallback {
        override fun onSuccess() {
            loadDialog.dismiss()
        }

        override fun onFailure() {
            loadDialog.dismiss()
        }
    }
}
