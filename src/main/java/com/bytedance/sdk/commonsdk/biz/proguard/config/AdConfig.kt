/*
 * Keeps the whole app config in memory as one AppConfigBean. Each switch and id is answered by
 * reading one field of it, or of its ad or app section, at the moment of the call. A value can
 * therefore change during a run once the server's reply replaces the saved copy.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.config

import android.text.TextUtils
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.elvolio.xianying.bean.Ad
import com.elvolio.xianying.bean.App
import com.elvolio.xianying.bean.AppConfigBean
import com.google.gson.Gson

/**
 * The app's switches, read from the config the server sends. [load] (at launch) takes the last
 * saved config at once and then asks the server for a fresh one, which is saved for the next start.
 * Until a config exists every switch reads as off and every id as empty.
 */
object AdConfig {

    private const val SP_KEY_APP_CONFIG = "sp_key_app_config"

    /**
     * Null until load finds saved JSON or the server replies; every getter below has a fallback
     * for when it, or its section, is null.
     */
    private var appConfig: AppConfigBean? = null

    /** Whether this launch is the first after install (set by the launcher). */
    var firstInstall = false

    /** The same object, for callers that reach it through `instance`. */
    val instance: AdConfig get() = this

    fun getAppConfig(): AppConfigBean? = appConfig

    fun load() {
        val json = SpHelper.getString(SP_KEY_APP_CONFIG, "")
        // Only the first load reads the saved copy; a later load keeps what is in memory and just
        // asks for a new one. Malformed saved JSON is dropped silently, and the config stays null
        // until the server answers.
        if (appConfig == null && !TextUtils.isEmpty(json)) {
            try {
                appConfig = Gson().fromJson(json, AppConfigBean::class.java)
            } catch (_: Exception) {
            }
        }
        HttpClient.getInstance().request(AppConfigBean::class.java, "/v1/config/app",
            object : ResultCallback<AppConfigBean>() {
                // A null reply keeps the previous config and its saved copy. A good reply replaces
                // both, so the next launch starts from it.
                override fun onSuccess(data: AppConfigBean?) {
                    if (data == null) return
                    appConfig = data
                    SpHelper.putString(SP_KEY_APP_CONFIG, Gson().toJson(data))
                }
            })
    }

    private fun app(): App? = appConfig?.app

    private fun ad(): Ad? = appConfig?.ad

    // ---- ads ----
    fun getAdSwitch(): Int = appConfig?.ad_switch ?: 0
    /**
     * An id of 0, or a missing one, disables the splash. getSplashCodeId reads the same field as
     * text, so a missing id still comes back as "0".
     */
    fun isSplashEnabled(): Boolean = (ad()?.open_screen_ad_id ?: 0) > 0
    fun getSplashCodeId(): String = (ad()?.open_screen_ad_id ?: 0).toString()
    fun drawAdId(): String = (ad()?.video_draw_ad_id ?: 0).toString()
    fun getDrawContentType(): Int = ad()?.video_draw_type ?: 0
    fun getCpmLimit(): Int = appConfig?.cpm_limit ?: 0
    fun getInciteCountdown(): Int = appConfig?.incite_countdown ?: 0
    fun getInterstitialCountdown(): Int = appConfig?.interstitial_countdown ?: 0
    fun getInciteStrategy(): Int = appConfig?.incite_strategy ?: 0
    fun getIncentiveDuration(): Int = ad()?.finish_time ?: 0
    /**
     * The server's flags are integers. Only exactly 1 counts as on, so 2 or a missing value reads
     * as off.
     */
    fun isAdBlocked(): Boolean = appConfig?.is_ad_blocked == 1
    fun isCountdownEnabled(): Boolean = ad()?.is_countdown_auto == 1
    fun isSlideUnlockEnabled(): Boolean = appConfig?.is_slide_unlock == 1
    fun getAdMode(): Int = appConfig?.ad_mode ?: 0
    fun isLimited(): Boolean = appConfig?.is_limited == 1
    fun getIMAGE_BASE_URL(): String = appConfig?.image_base_url ?: ""

    // ---- app ----
    fun barrageSwitch(): Int = app()?.is_open_barrage ?: 0
    fun loginType(): Int = app()?.login_type ?: 0
    fun isReviewMode(): Boolean = app()?.is_verify == 1
    fun getAgreementText(): String? = app()?.login_tips
    fun isBindRequired(): Boolean = app()?.is_force_bind == 1
    fun getBindUrl(): String = appConfig?.bind_url ?: ""
    fun isNotifyPermissionEnabled(): Boolean = app()?.is_notify_tips == 1
    fun getVersion(): String = app()?.newest_app_version ?: ""
    fun isForceUpdate(): Boolean = app()?.is_force_update == 1
    fun getDownloadUrl(): String = app()?.app_download_url ?: ""
    /**
     * Unlike its neighbours this is a property. It gives the raw value, and 0 when the value is
     * missing.
     */
    val accountType: Int get() = app()?.is_force_alipay ?: 0
    fun isMsaCertEnabled(): Boolean = (app()?.msa_cert_date ?: 0) > 0
    fun isHistoryHidden(): Boolean = app()?.is_hide_drama == 1
    fun getMinorsMode(): Int = app()?.minors_is_show ?: 0
    fun getShareSwitch(): Int = app()?.is_share ?: 0
    /**
     * The inverse of isChallengeShown. With no config or no app section this is true while
     * isChallengeShown is false.
     */
    fun isChallengeHidden(): Boolean = app()?.is_show_challenge != 1
    fun isWithdrawRankShown(): Boolean = app()?.is_show_withdrawal == 1
    fun isRedPacketShown(): Boolean = app()?.is_show_red_packet == 1
    fun isChallengeShown(): Boolean = app()?.is_show_challenge == 1

    // ---- anti-cheat ----
    fun isExitOnCheatEnabled(): Boolean = app()?.safe_model == 1
    fun isSimCheckEnabled(): Boolean = app()?.mobile_card == 1
    /**
     * Any positive timer_check turns the periodic check on; 0, a negative value or a missing one
     * keeps it off.
     */
    fun isPeriodicCheckEnabled(): Boolean = (app()?.timer_check ?: 0) > 0
}
