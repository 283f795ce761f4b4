/*
 * Hosts a short-drama player built by DJXSdk in a fragment and drives it from intent extras and
 * from the companion object, whose currentDrama, starMode and enterFrom are read when the player
 * is built. buildDetailConfig builds the unlock listener, the player listener and the optional
 * draw-ad provider into one config, then creates the widget that init places in the container.
 * Player events move a shared episode index, video duration and duration-in-seconds, which the
 * danmaku, star and barrage-send paths read. Locked episodes are unlocked at once for VIP users;
 * other users go through a dialog and a reward ad, and a verified reward may bring a red-packet
 * popup. The ViewTimeReporter counts watch time while a video plays, and the challenge views are
 * refreshed on each resume.
 */
package com.elvolio.xianying.csj.drama

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import com.bytedance.sdk.commonsdk.biz.proguard.ads.InciteVideoAdManager
import com.bytedance.sdk.commonsdk.biz.proguard.ads.RewardVideoListener
import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager
import com.bytedance.sdk.commonsdk.biz.proguard.barrage.BarrageVideoUtils
import com.bytedance.sdk.commonsdk.biz.proguard.bus.EventBus
import com.bytedance.sdk.commonsdk.biz.proguard.challenge.HomeFloatHelper
import com.bytedance.sdk.commonsdk.biz.proguard.challenge.ViewTimeReporter
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.ChallengeApi
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.MainHandler
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.SystemBarHelper
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.danmaku.DanmakuController
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.NetLoadDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.PlayerSpeedDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.UnlockInciteVideoDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.WithdrawSuccessDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.WxLoginDialog
import com.bytedance.sdk.commonsdk.biz.proguard.drama.AdListenerAdapter
import com.bytedance.sdk.commonsdk.biz.proguard.drama.DramaListenerAdapter
import com.bytedance.sdk.commonsdk.biz.proguard.drama.DramaPlayer
import com.bytedance.sdk.commonsdk.biz.proguard.event.RefreshEvent
import com.bytedance.sdk.commonsdk.biz.proguard.log.Logger
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.bytedance.sdk.commonsdk.biz.proguard.span.SpanTextBuilder
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXCustomView
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaAdCustomProvider
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.DramaItemBean
import com.elvolio.xianying.bean.ReportDramaViewBean
import com.elvolio.xianying.databinding.DramaActivityDetailBinding
import com.elvolio.xianying.databinding.LayoutDramaDetailOverBinding
import com.elvolio.xianying.dialog.BarrageDialog
import com.elvolio.xianying.view.barrage.model.DanmakuEntity
import java.util.ArrayList

@Route(path = "/elvolio/video/detail")
class DramaDetailActivity : AppCompatActivity() {
    private var widget: IDJXWidget? = null
    private var binding: DramaActivityDetailBinding? = null
    private var initialized = false
    /**
     * Watch-time counter: play and continue events start its countdown, while pause and video-over
     * cancel it. Its running total is read by totalViewTime, and a chosen play speed is passed to
     * it.
     */
    private val controller by lazy { ViewTimeReporter() }

    //免费集数(默认3集)
    private val freeSetCount by lazy { intent.getIntExtra("key_drama_free_set", 3) }

    //锁定集数(默认3)
    private val lockSetCount by lazy { intent.getIntExtra("key_drama_lock_set", 3) }

    //传入开始播放时长
    private val playDuration by lazy {
        // The extra is in seconds and the widget expects milliseconds, so an extra of 30 becomes
        // 30000.
        intent.getIntExtra("key_drama_play_duration", 0) * 1000
    }

    //无限滑动功能
    private val isInfinityEnabled by lazy {
        intent.getBooleanExtra("key_drama_enable_infinity", true)
    }

    //是否自定义上报
    private val isCustomReport by lazy {
        intent.getBooleanExtra("key_custom_report_page", false)
    }

    //解锁广告模式(默认MODE_SPECIFIC)
    private val unlockAdMode by lazy {
        (intent.getSerializableExtra("key_drama_ad_mode") as? DJXDramaUnlockAdMode)
            ?: DJXDramaUnlockAdMode.MODE_SPECIFIC
    }

    /**
     * Defaults to -1 and reaches the widget params as a string, so an absent extra becomes "-1".
     */
    private val fromGid by lazy { intent.getLongExtra("from_gid", -1) }
    /**
     * Used only together with insertDrawAdConfig: when true, buildDetailConfig installs the
     * draw-ad provider.
     */
    private val isInsertDrawAd by lazy {
        intent.getBooleanExtra("key_drama_insert_draw_ad", false)
    }
    private val insertDrawAdConfig by lazy {
        intent.getStringExtra("key_drama_insert_draw_ad_config")
    }
    /**
     * Built once on first use and wrapped in DramaListenerAdapter in buildDetailConfig. Its
     * callbacks keep currentIndex, videoDuration and durationSeconds up to date for the barrage
     * and star actions.
     */
    private val playerListener by lazy {
        object : IDJXDramaListener() {
            override fun onDJXSeekTo(fromIndex: Int, position: Long) {
                super.onDJXSeekTo(fromIndex, position)
                BarrageVideoUtils.reset()
            }

            override fun onDJXVideoCompletion(params: MutableMap<String, Any>?) {
                super.onDJXVideoCompletion(params)
            }

            override fun onDJXVideoOver(params: MutableMap<String, Any>?) {
                super.onDJXVideoOver(params)
                params?.let {
                    // Hard casts: if any of these three entries is missing or has another type, a
                    // cast exception is thrown.
                    val drama_id = it["drama_id"] as Long
                    val index = it["index"] as Int
                    val video_duration = it["video_duration"] as Int
                    controller.reportSpeedViewTime(
                        drama_id,
                        index,
                        video_duration
                    ) { t: ReportDramaViewBean? ->
                        if (t != null && t.is_refresh == 1) {
                            // The server reply decides whether other screens refresh: only
                            // is_refresh == 1 posts a RefreshEvent.
                            EventBus.getInstance()
                                .post(RefreshEvent())
                        }
                    }
                }
                controller.cancelCountdown()
                // -1 marks that no episode is playing between videos. Play and continue set the
                // real index again.
                currentIndex = -1
                BarrageVideoUtils.reset()
                binding?.danmuView?.setPaused(true)
            }

            override fun onDJXVideoContinue(params: MutableMap<String, Any>?) {
                super.onDJXVideoContinue(params)
                // If the index entry is missing or is not an Int, episode 1 is assumed.
                currentIndex = params?.get("index") as? Int ?: 1
                controller.startCountdown()
            }

            override fun onDJXVideoPause(params: MutableMap<String, Any>?) {
                super.onDJXVideoPause(params)
                controller.cancelCountdown()
            }

            override fun onDJXVideoPlay(params: MutableMap<String, Any>?) {
                super.onDJXVideoPlay(params)
                controller.startCountdown()
                currentIndex = params?.get("index") as? Int ?: 1
                // videoDuration is stored here so that the next onDurationChange can pass it to
                // BarrageVideoUtils.
                videoDuration = params?.get("video_duration") as? Int ?: 0
            }

            override fun onDurationChange(duration: Long) {
                super.onDurationChange(duration)
                binding?.danmuView?.setPaused(false)
                // Milliseconds to whole seconds, truncated: for example 95400 becomes 95. The same
                // value is the position sent with a star or a new barrage.
                durationSeconds = duration.toInt() / 1000
                BarrageVideoUtils.onDurationChange(
                    danmakuController,
                    drama?.id ?: 0,
                    videoDuration,
                    currentIndex,
                    durationSeconds
                )
            }

            override fun onDJXRequestStart(params: Map<String, Any>?) {
                super.onDJXRequestStart(params)
                // A new request means the previous index no longer applies, so it is cleared until
                // the next play event.
                currentIndex = -1
            }

            override fun onDJXPageChange(fromIndex: Int, params: Map<String, Any?>?) {
                super.onDJXPageChange(fromIndex, params)
            }

            override fun createCustomView(
                parent: ViewGroup?,
                dims: Map<String, Any>?
            ): View? {
                // The overlay is built only when the key_drama_insert_custom_view extra is true;
                // otherwise the SDK's default view is used. A null parent or null dims returns no
                // view.
                return if (intent.getBooleanExtra("key_drama_insert_custom_view", false)) {
                    if (parent == null || dims == null) return null
                    val binding = LayoutDramaDetailOverBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    binding.tvTitle.text = dims["title"].toString()
                    binding.tvEpisode.text = "第" + dims["index"] + "集"
                    // Building the overlay also shows the activity's own episode bar, with the
                    // title and total episode count taken from the same dims.
                    this@DramaDetailActivity.binding?.layoutEpisodeBar?.visibility = View.VISIBLE
                    this@DramaDetailActivity.binding?.tvDramaTitle?.text =
                        "《" + dims["title"] + "》共" + dims["total"] + "集"
                    // The episode entry and the episode select both use one picker callback.
                    val itemClick = DramaItemClickCallback(this@DramaDetailActivity)
                    this@DramaDetailActivity.binding?.layoutEpisodeEntry?.setOnClickListener { itemClick(it) }
                    this@DramaDetailActivity.binding?.layoutEpisodeSelect?.setOnClickListener { itemClick(it) }
                    this@DramaDetailActivity.binding?.tvEpisodeTotal?.text = SpanTextBuilder.create()
                        .append("总共")
                        .append("${dims["total"]}")
                        .color(
                            ContextCompat.getColor(
                                AppInitManager.getInstance().application,
                                R.color.color_0887FF
                            )
                        )
                        .append("集")
                        .build()

                    // The icon is set from starMode only for logged-in users; otherwise the
                    // layout's own image stays.
                    if (LoginManager.get().isLoggedIn()) {
                        if (starMode == 1) {
                            binding.ivStar.setImageResource(R.mipmap.ic_star)
                        } else {
                            binding.ivStar.setImageResource(R.mipmap.ic_un_star)
                        }
                    }

                    binding.ivStar.setOnClickListener {
                        if (!LoginManager.get().isLoggedIn()) {
                            WxLoginDialog(this@DramaDetailActivity).show()
                            return@setOnClickListener
                        }
                        // starMode lives in the companion object, so it is shared by every
                        // instance. It changes only after the server confirms the call, so a
                        // failed call leaves both the icon and the mode as they were.
                        if (starMode == 1) {
                            // cancelStar takes the drama id as a string, while addStar below casts
                            // it to Long.
                            DramaApi.cancelStar(
                                dims["drama_id"].toString(),
                                object : ResultCallback<String>() {
                                    override fun onFailure(code: Int, msg: String?) {
                                        super.onFailure(code, msg)
                                    }

                                    override fun onSuccess(t: String?) {
                                        super.onSuccess(t)
                                        starMode = 2
                                        binding.ivStar.setImageResource(R.mipmap.ic_un_star)
                                    }

                                }
                            )
                        } else {
                            // Hard casts on drama_id and index, with the latest durationSeconds
                            // passed as the watch position.
                            DramaApi.addStar(
                                dims["drama_id"] as Long,
                                dims["index"] as Int,
                                durationSeconds,
                                object : ResultCallback<String>() {
                                    override fun onFailure(code: Int, msg: String?) {
                                        super.onFailure(code, msg)
                                    }

                                    override fun onSuccess(t: String?) {
                                        super.onSuccess(t)
                                        starMode = 1
                                        binding.ivStar.setImageResource(R.mipmap.ic_star)
                                    }
                                }
                            )
                        }
                    }
                    binding.root
                } else {
                    super.createCustomView(parent, dims)
                }
            }
        }
    }
    /**
     * Passed to homeFloatView as a method reference, so it reads the counter's total each time it
     * is called.
     */
    private fun totalViewTime(): Int = controller.getTotalViewTime()
    /**
     * Copied from the companion's currentDrama in onCreate. The episode picker changes its index
     * before replaying it.
     */
    private var drama: DJXDrama? = null
    private var danmakuController: DanmakuController? = null
    private val drawAdPositions: MutableList<Int> = ArrayList()
    /**
     * Holds the dialog most recently opened by unlockFlowStart. It is dismissed when the unlock
     * flow ends with no status or when a reward is verified.
     */
    private var unlockDialog: UnlockInciteVideoDialog? = null

    // 激励广告是否已发放奖励
    private var rewarded = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        SystemBarHelper.setStatusBarLight(this, true)
        val bind = DramaActivityDetailBinding.inflate(layoutInflater)
        this.binding = bind
        setContentView(bind.root)
        // If currentDrama is null at this point, buildDetailConfig creates no widget and the
        // container stays empty.
        this.drama = currentDrama
        danmakuController = DanmakuController(this)
        // The danmaku view is prepared and bound to its controller before BarrageVideoUtils
        // connects, so incoming items already have a view to draw on.
        bind.danmuView?.prepare()
        danmakuController?.bindView(bind.danmuView)
        BarrageVideoUtils.connect()
        // The player is built only when the SDK has started. Otherwise only the side controls from
        // initViewState are set up.
        if (DJXSdk.isStartSuccess()) {
            init()
        }
        initViewState()
        bind.homeFloatView?.setNoReportTimeCallback(::totalViewTime)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending runnable keeps it from touching the views after the activity is
        // gone.
        binding?.ivSpeedTip?.clearAnimation()
        MainHandler.getHandler().removeCallbacks(hideSpeedTipRunnable)
        widget?.destroy()
        controller.onTaskFinished()
        BarrageVideoUtils.disconnect()
        binding?.danmuView?.release()
    }

    private var rewardPopup: WithdrawSuccessDialog? = null
    override fun onResume() {
        super.onResume()
        // A pending reward popup is shown once. isShown() keeps it from showing again on later
        // resumes.
        if (rewardPopup?.isShown() == false) {
            rewardPopup?.show()
        }
        // Runs on every resume, so the task timer and challenge views pick up any change made
        // while the activity was in the background.
        refreshChallenge()
    }

    private fun init() {
        // Guard so that the config, the widget and the fragment transaction are built only once
        // per activity.
        if (initialized) return
        buildDetailConfig()
        // widget is null when there was no drama, in which case no fragment is added but the
        // activity is still marked initialized.
        widget?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_drama_container, it.fragment).commit()
        }
        initialized = true
    }

    private fun buildDetailConfig() {
        // The ad mode, the free episode count and the unlock listener go into obtain. The display
        // options are then set in apply, and also builds the widget from the finished config.
        DJXDramaDetailConfig.obtain(
            unlockAdMode,
            freeSetCount,
            object : IDJXDramaUnlockListener {
                override fun unlockFlowEnd(
                    params: DJXDrama,
                    status: IDJXDramaUnlockListener.UnlockErrorStatus?,
                    extendParams: Map<String, Any?>?
                ) {
                    Logger.d(
                        DramaDetailActivity.TAG,
                        "unlockFlowEnd: $params, code: $status, map: $extendParams"
                    )
                    // Only a null status dismisses the unlock dialog; any error status leaves it
                    // showing.
                    if (status == null) {
                        unlockDialog?.dismiss()
                    }
                }

                override fun unlockFlowStart(
                    params: DJXDrama,
                    callBack: IDJXDramaUnlockListener.UnlockCallback,
                    extendParams: Map<String, Any?>?
                ) {
                    val user = UserManager.user
                    // VIP users skip the dialog: lockSetCount episodes are confirmed at once with
                    // the pay-member method, without an ad.
                    if (user != null && user.is_vip == 1) {
                        val unlockInfo = DJXDramaUnlockInfo(
                            params.id,
                            lockSetCount,
                            DJXDramaUnlockMethod.METHOD_PAY_MEMBER,
                            true
                        )
                        callBack.onConfirm(unlockInfo)
                        return
                    }
                    // Each locked episode opens a new dialog and overwrites the field. The user's
                    // choice comes back through UnlockResultCallback.
                    unlockDialog = UnlockInciteVideoDialog(
                        this@DramaDetailActivity,
                        lockSetCount,
                        "10",
                        UnlockResultCallback(
                            params,
                            this@DramaDetailActivity,
                            callBack
                        )
                    )
                    unlockDialog?.show()
                }

                override fun showCustomAd(
                    drama: DJXDrama,
                    callback: IDJXDramaUnlockListener.CustomAdCallback
                ) {
                    // Captured by the listener: set in onEcpmReady and sent later with
                    // finishRedPacketAd.
                    var rewardEcpm = ""
                    InciteVideoAdManager.showAd(
                        this@DramaDetailActivity,
                        1,
                        object : RewardVideoListener() {
                            override fun onAdClosed() {
                                // An ad closed with no reward reports an unrewarded result. Once
                                // any reward has been granted in this activity, later closes no
                                // longer do. rewarded is only ever set to true here.
                                if (rewarded) return
                                callback.onRewardVerify(DJXRewardAdResult(false))
                            }

                            override fun onError(code: Int, msg: String?) {
                                callback.onRewardVerify(DJXRewardAdResult(false))
                            }

                            // Every ad that reports an ecpm increases the shared unlock counter,
                            // tells the SDK the ad is showing and reports the view.
                            override fun onEcpmReady(ecpm: String) {
                                super.onEcpmReady(ecpm)
                                UnlockInciteVideoDialog.unlockCount++
                                rewardEcpm = ecpm
                                callback.onShow("")
                                ChallengeApi.reportRedPacketView(ecpm) {}
                            }

                            override fun onRewardVerify(
                                rewardVerify: Boolean,
                                rewardAmount: Int,
                                bundle: Bundle?
                            ) {
                                // Order matters: the flag is set before the SDK is told, so a
                                // close that follows this reward does not also report failure.
                                unlockDialog?.dismiss()
                                rewarded = true
                                callback.onRewardVerify(DJXRewardAdResult(true))
                                val oldUser = UserManager.user
                                // Read before the request, so the popup gets both the balance
                                // before the reward and the new one returned by the server.
                                val oldAmount = oldUser?.red_packet_amount ?: 0.0
                                DramaApi.finishRedPacketAd(rewardEcpm) {
                                    // A null response ends here; otherwise the returned user is
                                    // saved before any toast or popup is decided.
                                    if (it == null) return@finishRedPacketAd
                                    UserManager.saveUser(it.user)
                                    // When ads are limited or the user is pure, the user is saved
                                    // but no toast or popup follows.
                                    if (AdConfig.isLimited() || it.user.is_pure == 1) return@finishRedPacketAd
                                    // A zero award shows only the server message; a nonzero award
                                    // updates the task view and prepares the popup.
                                    if (it.award_amount == 0) {
                                        ToastUtils.show(it.message)
                                    } else {
                                        binding?.taskView?.bindData(it.user, null, true)
                                        // Created but not shown here; onResume shows it when the
                                        // activity is next resumed.
                                        rewardPopup = WithdrawSuccessDialog(
                                            this@DramaDetailActivity,
                                            2,
                                            it.message,
                                            binding?.taskView?.mBinding?.ivTaskIcon,
                                            binding?.taskView?.mBinding?.tvTaskTitle,
                                            oldAmount,
                                            it.user.red_packet_amount
                                        )
                                    }
                                }
                            }
                        })
                }
            }
        ).apply {
            // Each display option comes from its own extra and is false when the extra is absent.
            infiniteScrollEnabled(isInfinityEnabled)
            listener(DramaListenerAdapter(playerListener))
            adListener(AdListenerAdapter())
            hideLikeButton(intent.getBooleanExtra("key_drama_hide_like_button", false))
            hideFavorButton(intent.getBooleanExtra("key_drama_hide_favor_button", false))
            hideRewardDialog(intent.getBooleanExtra("key_drama_hide_reward_dialog", false))
            hideBack(intent.getBooleanExtra("key_drama_hide_back", false), null)
            hideTopInfo(intent.getBooleanExtra("key_drama_hide_top_info", false))
            hideBottomInfo(intent.getBooleanExtra("key_drama_hide_bottom_info", false))
            hideMore(intent.getBooleanExtra("key_drama_hide_more", false))
            hideCellularToast(intent.getBooleanExtra("key_drama_hide_cellular_toast", false))
            // The four layout values default to -1 and are passed to the SDK as they are when
            // their extras are absent.
            setScriptTipsTopMargin(intent.getIntExtra("key_drama_script_top_margin", -1))
            setIcpTipsBottomMargin(intent.getIntExtra("key_drama_icp_bottom_margin", -1))
            setTopOffset(intent.getIntExtra("key_drama_top_offset", -1))
            setBottomOffset(intent.getIntExtra("key_drama_bottom_offset", -1))
            if (isCustomReport) {
                setCustomReport { context: Context?, dramaId: Long ->
                    onCustomReport(context!!, dramaId)
                }
            }
            if (isInsertDrawAd) {
                adCustomProvider(object : IDJXDramaAdCustomProvider {
                    override fun getDetailAdDrawView(): IDJXCustomView {
                        return DrawAdView(this@DramaDetailActivity)
                    }


                    override fun getDetailDrawAdPositions(): List<Int?>? {
                        // For example, a config of "3,6" gives the positions [3, 6]. With no
                        // config the method returns null.
                        insertDrawAdConfig?.let { return parseIntList(it) }
                        return null
                    }
                })
            }
        }.also {
            // The widget is made only when a drama exists, starting at its index and at
            // playDuration in milliseconds, and tagged with the shared enterFrom.
            this.drama?.let { drama ->
                widget = DJXSdk.factory().createDramaDetail(
                    DJXWidgetDramaDetailParams.obtain(
                        drama.id,
                        drama.index,
                        it
                    ).currentDuration(playDuration).fromGid("" + fromGid)
                        .from(enterFrom)
                )
            }
        }
    }

    private fun refreshChallenge() {
        HomeFloatHelper.refresh(
            binding?.homeFloatView, binding?.taskView
        ) {
            // Zero is used when the user has no challenge. The callback runs when the task time is
            // reached.
            controller.initTask(
                UserManager.userChallenge?.taskNeedTime ?: 0
            ) {
                binding?.homeFloatView?.shakeIcon()
                // After a finished task, the user is fetched again and the timer restarts with the
                // new task time, so challenges follow one after another.
                UserRequest.fetchUserInfo {
                    controller.initTask(
                        UserManager.userChallenge?.taskNeedTime ?: 0
                    )
                    binding?.taskView?.bindData(it?.user, it?.user_challenge)
                    binding?.homeFloatView?.updateChallenge(it?.user_challenge)
                }
            }
        }
    }

    private fun parseIntList(str: String): List<Int> {
        // An empty string gives an empty list. Each comma-separated part must be a plain integer:
        // "3,6" gives [3, 6], while "3, 6" throws NumberFormatException because of the space.
        if (str.isEmpty()) return emptyList()
        val parts = str.split(",")
        val list = ArrayList<Int>()
        for (part in parts) {
            val value = part.toInt()
            list.add(value)
        }
        return list
    }

    // 自定义上报
    private fun onCustomReport(context: Context, dramaId: Long) {
    }

    /**
     * Draw-ad view given to the SDK through adCustomProvider. Only bindHolder builds a view; the
     * other callbacks only log.
     */
    internal class DrawAdView(private val context: Context) : IDJXCustomView {
        private var notifyCallback: IDJXCustomView.IDJXNotifyListener? = null
        /**
         * Returns a full-size layout holding one black text line. A tap calls notifyDelete on the
         * listener set through notifyListener, and does nothing if none has been set.
         */
        override fun bindHolder(position: Int, drawAdId: Int): View {
            Logger.d(TAG, "DramaDrawAdView bindHolder")
            val textView = TextView(context)
            val text = String.format("这是一个伪 Draw 广告")
            textView.text = text
            textView.setTextColor(Color.BLACK)
            textView.setOnClickListener { if (notifyCallback != null) notifyCallback!!.notifyDelete() }
            val linearLayout = LinearLayout(context)
            linearLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            linearLayout.setBackground(
                context.getDrawable(R.color.default_window_bg)
            )
            linearLayout.setVerticalGravity(Gravity.CENTER)
            linearLayout.addView(textView)
            return linearLayout
        }

        override fun createHolder(position: Int, drawAdId: Int) {
            Logger.d(TAG, "DramaDrawAdView createHolder")
        }

        override fun notifyListener(notifyListener: IDJXCustomView.IDJXNotifyListener) {
            notifyCallback = notifyListener
        }

        override fun onDestroy() {
            Logger.d(TAG, "DramaDrawAdView onDestroy")
        }

        override fun selectHolder(position: Int, dramaId: Int) {
            Logger.d(TAG, "DramaDrawAdView selectHolder")
        }
    }

    private var speedDialog: PlayerSpeedDialog? = null
    private var durationSeconds = 0 // onDurationChange 回调值(秒)
    private var videoDuration = 0 // 视频时长
    private var currentIndex = 1 // 初始播放第一集
    private fun initViewState() {
        val adMode = AdConfig.getAdMode()
        // Ad mode 1 swaps the episode entry for the speed control. Any other mode shows the entry
        // and hides speed.
        if (adMode == 1) {
            binding?.layoutEpisodeEntry?.visibility = View.GONE
            binding?.layoutSpeed?.visibility = View.VISIBLE
            // The tip shows at most once: the static flag covers this process, and the stored
            // preference covers later launches.
            if (!speedTipShown) {
                speedTipShown = SpHelper.getBoolean("key_play_speed_pop_tips")
                if (!speedTipShown) {
                    speedTipShown = true
                    binding?.layoutSpeedTip?.visibility = View.VISIBLE
                    SpHelper.putBoolean("key_play_speed_pop_tips", true)
                    val animation = AnimationUtils.loadAnimation(this, R.anim.rotate_forever)
                    binding?.ivSpeedTip?.startAnimation(animation)
                    // The tip hides itself after 8000 ms. onDestroy removes this runnable if it
                    // has not run yet.
                    MainHandler.getHandler().postDelayed(hideSpeedTipRunnable, 8000)
                }
            }
        } else {
            binding?.layoutEpisodeEntry?.visibility = View.VISIBLE
            binding?.layoutSpeed?.visibility = View.GONE
        }

        // The dialog gets the episode and second being played. The sent text is shown at once as a
        // SEND_TYPE item.
        binding?.layoutBarrageSend?.setOnClickListener {
            BarrageDialog(
                this,
                drama?.id ?: 0,
                currentIndex,
                durationSeconds
            ) {
                val danmakuItem = DanmakuEntity()
                danmakuItem.text = it
                danmakuItem.type = DanmakuController.SEND_TYPE
                BarrageVideoUtils.dispatchDanmaku(danmakuController, danmakuItem)
            }.show()
        }

        // The stored value defaults to 1, so barrage is shown until the user turns it off. Only 1
        // means shown.
        val showBarrage = SpHelper.getInt("key_barrage_show", 1)
        binding?.ivBarrageSwitch?.isSelected = (showBarrage == 1)
        binding?.danmuView?.setHidden(showBarrage != 1)
        // A tap flips the switch, stores 1 or 0 and hides or shows the view to match.
        binding?.layoutBarrageSwitch?.setOnClickListener {
            val isShow = binding?.ivBarrageSwitch?.isSelected ?: false
            binding?.ivBarrageSwitch?.isSelected = !isShow
            SpHelper.putInt("key_barrage_show", if (binding?.ivBarrageSwitch?.isSelected ?: false) 1 else 0)
            binding?.danmuView?.setHidden(!(binding?.ivBarrageSwitch?.isSelected ?: false))
        }

        binding?.btnSpeed?.setOnClickListener {
            // Created on first tap and reused after that, so any later speed choice goes to the
            // same callback.
            if (speedDialog == null) {
                speedDialog = PlayerSpeedDialog(this, SpeedSelectCallback(this))
            }
            speedDialog?.show()
        }
    }

    /** The episode entry: a list of the drama's episodes; the chosen one plays from its start. */
    private class DramaItemClickCallback(private val activity: DramaDetailActivity) : (View) -> Unit {
        override fun invoke(view: View) {
            val drama = activity.drama ?: return
            // Labels are numbered from 1: a drama with a total of 5 gives 第1集 to 第5集, and choosing
            // the third item (which = 2) sets index 3.
            val episodes = Array(drama.total) { "第${it + 1}集" }
            AlertDialog.Builder(activity).setItems(episodes) { _, which ->
                drama.index = which + 1
                // The extras are copied so the intent stays unchanged, and the play duration is
                // reset to 0 so the chosen episode starts at its beginning before this activity
                // finishes.
                val extras = Bundle(activity.intent.extras ?: Bundle())
                extras.putInt("key_drama_play_duration", 0)
                DramaPlayer.play(drama, starMode, extras)
                activity.finish()
            }.show()
        }
    }

    /** The unlock dialog's answer: 1 watches the reward ad for [lockSetCount] episodes, 2 cancels. */
    private class UnlockResultCallback(
        private val drama: DJXDrama,
        private val activity: DramaDetailActivity,
        private val callBack: IDJXDramaUnlockListener.UnlockCallback
    ) : (Int) -> Unit {
        /**
         * Only a result of 1 confirms the unlock; every other value cancels it.
         */
        override fun invoke(result: Int) {
            if (result == 1) {
                callBack.onConfirm(
                    DJXDramaUnlockInfo(drama.id, activity.lockSetCount, DJXDramaUnlockMethod.METHOD_AD, false)
                )
            } else {
                callBack.onCancel()
            }
        }
    }

    /** The chosen play speed also weights the watch time from now on. */
    private class SpeedSelectCallback(private val activity: DramaDetailActivity) : (Float) -> Unit {
        override fun invoke(speed: Float) = activity.controller.setPlaySpeed(speed)
    }

    /**
     * Kept as a field so that the same instance posted in initViewState is the one removed in
     * onDestroy.
     */
    private val hideSpeedTipRunnable = Runnable {
        binding?.ivSpeedTip?.clearAnimation()
        binding?.layoutSpeedTip?.visibility = View.GONE
    }

    companion object {
        /**
         * Static, so once the tip has been checked it is not checked again while the process
         * lives, even across new activities.
         */
        private var speedTipShown = false
        private const val TAG = "DramaDetailActivity"
        /**
         * Read once in onCreate, so it must hold the drama before the activity is created.
         */
        var currentDrama: DJXDrama? = null

        /**
         * Passed to the widget params with .from when the widget is built.
         */
        var enterFrom: DJXWidgetDramaDetailParams.DJXDramaEnterFrom =
            DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT

        //1收藏 2不收藏
        var starMode: Int = 2

        fun requestDrama(id: Long, callBack: (DJXDrama?) -> Unit) {
            // When the SDK has not started, the callback gets null at once and no request is sent.
            if (!DJXSdk.isStartSuccess()) {
                callBack(null)
                return
            }
            DJXSdk.service().requestDrama(listOf(id),
                object : IDJXService.IDJXCallback<List<DJXDrama?>?> {
                    override fun onSuccess(data: List<DJXDrama?>?, others: DJXOthers?) {
                        var drama: DJXDrama? = null
                        // Only the first returned drama is used. An empty or null list gives null,
                        // as an error does.
                        if (data != null && data.isNotEmpty()) {
                            drama = data.first()
                        }
                        callBack(drama)
                    }

                    override fun onError(code: DJXError) {
                        Logger.d(TAG, "request failed, code = " + code.code + ", msg = " + code.msg)
                        callBack(null)
                    }
                })
        }

        fun start(context: Context?, dramaItemBean: DramaItemBean) = launch(context, dramaItemBean)

        fun start(context: Context?, id: Long, videoNum: Int, viewDuration: Int, inStar: Int) =
            launchWithParams(context, id, videoNum, viewDuration, inStar)

        fun launch(context: Context?, dramaItemBean: DramaItemBean) {
            launchWithParams(
                context,
                dramaItemBean.platform_collection_id,
                dramaItemBean.videoNum,
                dramaItemBean.view_duration,
                dramaItemBean.in_star
            )
        }

        fun launchWithParams(
            context: Context?,
            id: Long,
            videoNum: Int,
            viewDuration: Int,
            inStar: Int
        ) {
            // A null context returns before any dialog or request.
            if (context == null) return
            // The loading dialog stays up until the request answers, whether with a drama or null.
            val loadDialog = NetLoadDialog(context).apply { show() }
            requestDrama(id) {
                loadDialog.dismiss()
                if (it == null) return@requestDrama
                // videoNum becomes the starting episode. viewDuration goes in under the same key
                // this activity reads as seconds.
                it.index = videoNum
                val bundle = Bundle()
                bundle.putInt("key_drama_play_duration", viewDuration)
                DramaPlayer.play(it, inStar, bundle)
            }
        }

        /**
         * Mode 1 shows the starred icon. Any other value shows the unstarred one, which matches
         * the 1/2 meaning of starMode.
         */
        fun updateStarIcon(view: ImageView?, mode: Int) {
            if (mode == 1) {
                view?.setImageResource(R.mipmap.ic_star)
            } else {
                view?.setImageResource(R.mipmap.ic_un_star)
            }
        }
    }
}
