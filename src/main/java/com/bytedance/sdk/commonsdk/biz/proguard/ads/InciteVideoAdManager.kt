/*
 * Gates and plays rewarded video ads for two ad kinds: adType 1 uses the video beans and adType 2
 * uses the reward beans, each with a primary and a fallback bean held in shared fields. showAd
 * runs a fixed chain of checks: fast-click guard, local cheat count, a five-minute limit window, a
 * token check, and a stored cheat flag. It then asks ChallengeApi for an ad id and hands it to
 * requestAd, which builds the slot and loads the ad through the SDK. RewardVideoLoadListener shows
 * the ad once it loads and installs RewardInteractionListener. That listener schedules the
 * float-view runnables and makes sure the caller's reward callback fires at most once per ad.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ads

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.bytedance.sdk.commonsdk.biz.proguard.barrage.InciteFloatManager
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.ChallengeApi
import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ClickUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.DigestUtil
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.GsonUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.MainHandler
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.NetLoadDialog
import com.bytedance.sdk.commonsdk.biz.proguard.base.ActivityStack
import com.bytedance.sdk.commonsdk.biz.proguard.log.Logger
import com.bytedance.sdk.commonsdk.biz.proguard.config.CheatConfig
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.ViewAdBean
import com.elvolio.xianying.bean.ViewAdCheatBean

object InciteVideoAdManager {
    /**
     * Last ad handed over by the SDK load or cache callbacks; onAdShow and FloatViewRunnable read
     * its showing ecpm, falling back to "0" when it or its ecpm is null.
     */
    var rewardVideoAd: TTRewardVideoAd? = null
    var videoAdBean: ViewAdBean? = null
    var rewardAdBean: ViewAdBean? = null
    var videoFallbackBean: ViewAdBean? = null
    var rewardFallbackBean: ViewAdBean? = null
    /**
     * Null means not yet read from storage; isCsjCheat fills it, and
     * RewardVideoLoadListener.onError sets it on code 228; resetState leaves it as is.
     */
    var csjCheat: Boolean? = null
    /**
     * Kept in memory and persisted on each onEcpmReady; 0 makes showAd reread the stored count.
     */
    private var cheatLookCount: Int = 0
    /**
     * Set when the server answers is_limit == 1; paired with the stored
     * "key_incite_video_limit_time" timestamp that showAd compares against.
     */
    var limited: Boolean = false

    /**
     * 校验ad是否可用
     */
    private fun validateAd(adType: Int): Boolean {
        // A bean that is null passes, is_ad == 0 fails, and otherwise the md5 of
        // user_id_ad_time_ad_id_is_ad must equal ad_token; e.g. user 7, time 100, ad 5, is_ad 1
        // hashes "7_100_5_1". When both primary and fallback exist, both must pass; any adType
        // other than 1 or 2 returns true.
        if (adType == 1) {
            //判断后端返回的token是否一致
            videoAdBean?.let {
                if (it.is_ad != 0) {
                    if (DigestUtil.md5("${it.user_id}_${it.ad_time}_${it.ad_id}_${it.is_ad}") != it.ad_token) {
                        return false
                    }
                } else {
                    return false
                }
            }

            videoFallbackBean?.let {
                if (it.is_ad != 0) {
                    if (DigestUtil.md5("${it.user_id}_${it.ad_time}_${it.ad_id}_${it.is_ad}") != it.ad_token) {
                        return false
                    }
                } else {
                    return false
                }
            }
        }

        if (adType == 2) {
            //判断后端返回的token是否一致
            rewardAdBean?.let {
                if (it.is_ad != 0) {
                    if (DigestUtil.md5("${it.user_id}_${it.ad_time}_${it.ad_id}_${it.is_ad}") != it.ad_token) {
                        return false
                    }
                } else {
                    return false
                }
            }

            rewardFallbackBean?.let {
                if (it.is_ad != 0) {
                    if (DigestUtil.md5("${it.user_id}_${it.ad_time}_${it.ad_id}_${it.is_ad}") != it.ad_token) {
                        return false
                    }
                } else {
                    return false
                }
            }
        }

        return true
    }

    /**
     * 重置状态
     */
    fun resetState() {
        // Clears the loading flags, the limit window and all four beans so the next showAd starts
        // unrestricted; the cheat flag and look count are kept.
        ChallengeApi.challengeAdLoading = false
        ChallengeApi.redPacketAdLoading = false
        limited = false
        videoAdBean = null
        rewardAdBean = null
        videoFallbackBean = null
        rewardFallbackBean = null
        SpHelper.putLong("key_incite_video_limit_time", 0L)
    }

    /**
     * 获取可用的激励广告
     */
    fun getAvailableVideoAd(): ViewAdBean? {
        // 优先使用主广告
        if (videoAdBean != null) {
            return videoAdBean
        }
        // 如果主广告不可用，使用备用广告
        if (videoFallbackBean != null) {
            return videoFallbackBean
        }
        return null
    }

    /**
     * 获取可用的视频广告
     */
    fun getAvailableRewardAd(): ViewAdBean? {
        // 优先使用主广告
        if (rewardAdBean != null) {
            return rewardAdBean
        }
        // 如果主广告不可用，使用备用广告
        if (rewardFallbackBean != null) {
            return rewardFallbackBean
        }
        return null
    }

    /**
     * 获取展示广告的toast
     */
    fun getToastMessage(adType: Int): String {
        // Starts from the ad_load_failed string; an empty or null primary message falls to the
        // fallback message, and a missing fallback keeps the default, so the result is never null.
        var toast =
            AppInitManager.getInstance().application.resources.getString(R.string.ad_load_failed)
        when (adType) {
            1 -> {
                toast = if (TextUtils.isEmpty(videoAdBean?.ad_message)) {
                    videoFallbackBean?.ad_message ?: toast
                } else {
                    videoAdBean?.ad_message ?: toast
                }
            }

            2 -> {
                toast = if (TextUtils.isEmpty(rewardAdBean?.ad_message)) {
                    rewardFallbackBean?.ad_message ?: toast
                } else {
                    rewardAdBean?.ad_message ?: toast
                }
            }
        }
        return toast
    }

    /**
     * 获取广告校验信息的json
     */
    fun getCheatJson(adType: Int): String {
        // Uses the primary bean when present, else the fallback; returns an empty string for an
        // unknown adType or when no bean exists, and requestAd passes that string on as the
        // mediation extra.
        val videoAdBean = getAvailableVideoAd()
        val rewardAdBean = getAvailableRewardAd()
        var cheat = ""

        if (adType == 1 && videoAdBean != null) {
            cheat = GsonUtils.gson().toJson(
                ViewAdCheatBean(
                    videoAdBean.ad_id,
                    videoAdBean.is_ad,
                    videoAdBean.ad_time,
                    videoAdBean.ad_token
                )
            )
        } else if (adType == 2 && rewardAdBean != null) {
            cheat = GsonUtils.gson().toJson(
                ViewAdCheatBean(
                    rewardAdBean.ad_id,
                    rewardAdBean.is_ad,
                    rewardAdBean.ad_time,
                    rewardAdBean.ad_token
                )
            )
        }

        return cheat
    }

    /**
     * 是否认为作弊
     */
    fun isCsjCheat(): Boolean {
        if (csjCheat == null) {
            // Read from storage only on the first call; later calls use the cached value.
            csjCheat = SpHelper.getBoolean("key_csj_cheat", false)
        }
        return csjCheat ?: false
    }

    /**
     * 展示激励视频（包含两种广告的兜底逻辑）
     */
    fun showAd(activity: Activity, adType: Int, callback: RewardVideoListener?) {
        // Rapid repeated taps are dropped silently, before any toast or dialog.
        if (ClickUtils.isFastClick()) {
            return
        }

        //获取展示广告的toast
        val toast = getToastMessage(adType)
        //判断front开关的，是否使用本地黑名单策略
        if (!AdConfig.instance.isAdBlocked()) {
            // Runs only when AdConfig says ads are not blocked. Under the local cheat flag, only
            // adType 1 may play, and only while fewer than 3 ads have reached onEcpmReady; the 4th
            // attempt shows the toast and stops.
            if (CheatConfig.hasCheat) {
                Logger.d("InciteVideoAdManager", "local cheat")
                var isShowAd = true
                if (adType == 1) {
                    if (cheatLookCount == 0) {
                        cheatLookCount = SpHelper.getInt("key_cheat_look_count")
                    }
                    if (cheatLookCount >= 3) {
                        CheatConfig.showLocalCheat = false
                        isShowAd = false
                    } else {
                        CheatConfig.showLocalCheat = true
                    }
                } else {
                    isShowAd = false
                }

                if (!isShowAd) {
                    ToastUtils.show(toast)
                    return
                }
            }
        }

        //判断是否已被限制展示
        if (limited) {
            Logger.d("InciteVideoAdManager", "is_limit")
            val timestamp = SpHelper.getLong("key_incite_video_limit_time")
            //限制未满5分钟则不展示
            if (timestamp != 0L && System.currentTimeMillis() - timestamp < 300000L) {
                Logger.d("InciteVideoAdManager", "not new day")
                ToastUtils.show(toast)
                return
            } else {
                limited = false
                SpHelper.putLong("key_incite_video_limit_time", 0L)
            }
        }

        //校验广告是否可用
        if (!validateAd(adType)) {
            Logger.d("InciteVideoAdManager", "is_ad=0 or adtoken not verify")
            ToastUtils.show(toast)
            return
        }

        //判断是否被打标
        if (isCsjCheat()) {
            Logger.d("InciteVideoAdManager", "csj cheat")
            ToastUtils.show(toast)
            return
        }

        // The dialog stays up until one of the failure branches, onError, or onEcpmReady dismisses
        // it.
        val dialog = NetLoadDialog(activity)
        dialog.show()

        //获取后台可用的adId
        ChallengeApi.loadAdByType(adType) { adBean ->
            if (adBean == null) {
                dialog.dismiss()
                ToastUtils.show(toast)
            } else {
                //校验广告是否可用
                if (!validateAd(adType)) {
                    Logger.d("InciteVideoAdManager", "is_ad=0 or adtoken not verify")
                    dialog.dismiss()
                    ToastUtils.show(toast)
                    return@loadAdByType
                }

                // A limited answer starts the five-minute window and persists its start time, so a
                // restart still honours it.
                if (adBean.is_limit == 1) {
                    Logger.d("InciteVideoAdManager", "is_limit1")
                    dialog.dismiss()
                    ToastUtils.show(toast)
                    limited = true
                    SpHelper.putLong("key_incite_video_limit_time", System.currentTimeMillis())
                    return@loadAdByType
                }

                Logger.d("InciteVideoAdManager", "adid:${adBean.ad_id}")

                //请求广告
                requestAd(
                    activity,
                    adBean.ad_id.toString(),
                    adType,
                    object : RewardVideoListener() {
                        override fun onAdShowed() {
                            callback?.onAdShowed()
                        }

                        override fun onRewardVerify(
                            rewardVerify: Boolean,
                            rewardAmount: Int,
                            extraJson: Bundle?
                        ) {
                            super.onRewardVerify(rewardVerify, rewardAmount, extraJson)
                            callback?.onRewardVerify(rewardVerify, rewardAmount, extraJson)
                        }

                        override fun onError(code: Int, message: String?) {
                            super.onError(code, message)
                            dialog.dismiss()
                            ToastUtils.show(toast)
                            callback?.onError(code, message)
                        }

                        override fun onVideoComplete() {
                            callback?.onVideoComplete()
                        }

                        override fun onAdClosed() {
                            callback?.onAdClosed()
                        }

                        // onEcpmReady comes from onAdShow, so the look count grows once for each
                        // ad actually shown.
                        override fun onEcpmReady(ecpm: String) {
                            super.onEcpmReady(ecpm)
                            dialog.dismiss()
                            callback?.onEcpmReady(ecpm)
                            cheatLookCount++
                            SpHelper.putInt("key_cheat_look_count", cheatLookCount)
                        }
                    })
            }
        }
    }

    /**
    * 请求广告：加载激励视频
    */
    private fun requestAd(
        activity: Activity,
        adId: String,
        adType: Int,
        callback: RewardVideoListener?
    ) {
        // An empty cheat string is still attached under "gromoreExtra".
        val cheat = getCheatJson(adType)

        val adSlot = AdSlot.Builder()
            .setCodeId(adId) //广告位id
            .setUserID((UserManager.user?.user_id ?: 0).toString()) //用户id,必传参数
            .setMediationAdSlot(MediationAdSlot.Builder().setExtraObject("gromoreExtra", cheat).build())
            .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
            .build()

        val adNative = AdManagerHolder.get().createAdNative(activity)
        // Each request gets its own float manager and listeners, so runnables and the rewarded
        // flag are never shared between ads.
        val manager = InciteFloatManager()
        val interactionListener = RewardInteractionListener(manager, adType, callback)
        val loadListener = RewardVideoLoadListener(callback, interactionListener, activity)
        adNative?.loadRewardVideoAd(adSlot, loadListener)
    }

    /**
     * 广告互动监听器
     */
    class RewardInteractionListener(
        private val floatManager: InciteFloatManager,
        adType: Int,
        private val callback: RewardVideoListener?
    ) : TTRewardVideoAd.RewardAdInteractionListener {

        /**
         * These runnables are posted in onAdShow and removed in onAdClose; FloatViewRunnable and
         * HeadRewardRunnable call back into this listener.
         */
        val floatViewRunnable = FloatViewRunnable(floatManager, adType, this)
        val headRewardRunnable = HeadRewardRunnable(floatManager, this)
        val showFinishUiRunnable = ShowFinishUiRunnable(floatManager)
        /**
         * Guards sendRewardListener so the caller gets onRewardVerify at most once for this ad.
         */
        private var rewarded: Boolean = false

        override fun onAdShow() {
            Logger.i("InciteVideoAdManager", "onAdShow")
            callback?.onEcpmReady(rewardVideoAd?.mediationManager?.showEcpm?.ecpm ?: "0")
            MainHandler.getHandler().post(floatViewRunnable)
            // After 15 s of display the reward is granted even without the SDK's reward callback.
            // If the incentive duration is 30, the finish UI shows at 30,000 ms; a duration of 0
            // or less skips it.
            MainHandler.getHandler().postDelayed(headRewardRunnable, 15 * 1000L)
            val incentiveDuration = AdConfig.instance.getIncentiveDuration()
            if (incentiveDuration > 0) {
                MainHandler.getHandler().postDelayed(
                    showFinishUiRunnable, incentiveDuration * 1000L
                )
            }
        }

        override fun onAdVideoBarClick() {
            Logger.i("InciteVideoAdManager", "onAdVideoBarClick")
            callback?.onAdClicked()
        }

        override fun onRewardVerify(
            rewardVerify: Boolean,
            rewardAmount: Int,
            rewardName: String,
            errorCode: Int,
            errorMsg: String
        ) {
        }

        override fun onAdClose() {
            Logger.i("InciteVideoAdManager", "onAdClose")
            // Removing the pending runnables keeps them from touching a float manager that release
            // has already cleaned up.
            MainHandler.getHandler().removeCallbacks(floatViewRunnable)
            MainHandler.getHandler().removeCallbacks(headRewardRunnable)
            MainHandler.getHandler().removeCallbacks(showFinishUiRunnable)

            floatManager.release()
            callback?.onAdClosed()
        }

        override fun onVideoComplete() {
            Logger.i("InciteVideoAdManager", "onVideoComplete")
            callback?.onVideoComplete()
        }

        override fun onSkippedVideo() {
            // A skip is no event of the caller's: the close that follows reports it.
            Logger.i("InciteVideoAdManager", "onSkippedVideo")
        }

        override fun onVideoError() {
            Logger.i("InciteVideoAdManager", "onVideoError")
            callback?.onError(-1, "onVideoError")
        }

        override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, bundle: Bundle?) {
            Logger.i("InciteVideoAdManager", "onRewardArrived, extra: ${bundle?.toString()}")
            sendRewardListener(isRewardValid, true, rewardType, bundle)
        }

        /**
         * 发送奖励监听器
         *
         * @param isRewardValid 奖励是否有效
         * @param triggerFinish 是否触发完成事件
         * @param rewardType    奖励类型
         * @param bundle        奖励信息
         */
        fun sendRewardListener(
            isRewardValid: Boolean,
            triggerFinish: Boolean,
            rewardType: Int,
            bundle: Bundle?
        ) {
            Logger.i("InciteVideoAdManager", "sendRewardListener isReward=${rewarded},")
            // Whichever comes first, the 15 s runnable, the float view's callback, or
            // onRewardArrived, delivers the reward; later calls only get the triggerFinish step.
            if (!rewarded) {
                rewarded = true
                callback?.onRewardVerify(isRewardValid, rewardType, bundle)
            }
            // Only onRewardArrived passes true, so only the SDK's reward moves the float view to
            // its granted state.
            if (triggerFinish) {
                floatManager.onRewardGranted()
            }
        }
    }

    /**
     * 头部奖励Runnable
     */
    class HeadRewardRunnable(
        private val floatManager: InciteFloatManager,
        private val listener: RewardInteractionListener,
    ) : Runnable {
        override fun run() {
            // Marks the video completed before granting, so the float manager knows the watch is
            // done when the reward arrives.
            floatManager.markVideoCompleted()
            listener.sendRewardListener(true, false, 0, null)
        }
    }

    /**
     * 加载激励广告 FloatView Runnable
     *
     */
    class FloatViewRunnable(
        private val floatManager: InciteFloatManager,
        private val adType: Int,
        private val listener: RewardInteractionListener,
    ) : Runnable {
        override fun run() {
            val activity = ActivityStack.getInstance().topActivity
            // Shown on whatever activity is on top of ActivityStack at that moment, which is
            // normally the ad's screen. The first lambda grants the reward; the second cancels the
            // pending head-reward and finish runnables, along with this one.
            floatManager.show(activity, adType, rewardVideoAd?.mediationManager?.showEcpm?.ecpm ?: "0", {
                listener.sendRewardListener(true, false, 0, null)
            }, {
                MainHandler.getHandler().removeCallbacks(listener.headRewardRunnable)
                MainHandler.getHandler().removeCallbacks(listener.showFinishUiRunnable)
                MainHandler.getHandler().removeCallbacks(this)
            })
        }
    }

    /**
     * 激励展示完成 Runnable
     */
    class ShowFinishUiRunnable(private val floatManager: InciteFloatManager) : Runnable {
        override fun run() {
            // Called after the configured incentive duration, whether or not a reward has arrived.
            floatManager.onRewardGranted()
        }
    }

    /**
     * 激励视频加载监听器
     *
     * @param callback            位于InciteVideoAdManager中的点位监听器
     * @param interactionListener 与 [rewardVideoAd] 关联的监听器
     * @param activity            用于展示激励视频的 Activity
     */
    class RewardVideoLoadListener(
        private val callback: RewardVideoListener?,
        private val interactionListener: RewardInteractionListener,
        private val activity: Activity,
    ) : TTAdNative.RewardVideoAdListener {
        override fun onError(code: Int, message: String?) {
            UserRequest.reportLog("illegal_ad_device", "code=${code},message=${message}")
            // 228 表示设备被判定为作弊设备
            if (code == 228) {
                csjCheat = true
                SpHelper.putBoolean("key_csj_cheat", true)
            }
            callback?.onError(code, message)
        }

        override fun onRewardVideoCached() {
            Logger.i("InciteVideoAdManager", "onRewardVideoCached")
        }

        override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
            Logger.i("InciteVideoAdManager", "onRewardVideoCached")
            rewardVideoAd = ad
        }

        override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd?) {
            Logger.i("InciteVideoAdManager", "onRewardVideoAdLoad")
            rewardVideoAd = ttRewardVideoAd
            if (rewardVideoAd == null) {
                Logger.i(
                    "InciteVideoAdManager",
                    "请先加载广告或等待广告加载完毕后再调用show方法"
                )
            }

            rewardVideoAd?.let {
                // The ad is shown as soon as it loads, if mediation reports it ready; otherwise
                // the caller receives error -1.
                if (it.mediationManager.isReady) {
                    it.setRewardAdInteractionListener(interactionListener)
                    it.showRewardVideoAd(activity)
                } else {
                    callback?.onError(-1, "ad not ready")
                }
            }
            // Called in every case, even when the ad is null or was not ready.
            callback?.onAdReady(ttRewardVideoAd)
        }
    }
}
