/*
 * Loads a full-screen splash ad through the mediation layer, puts its view in the caller's
 * container and calls finish when the ad closes or fails. loadSplash builds a screen-sized slot
 * with request info from AdIdentity, then loads. The render-success callback stores the ad in the
 * shared splashAd field and attaches the listener that reports the eCPM on show and calls finish
 * on close. destroy releases the ad through its mediation manager.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ads

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.identity.AdIdentity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

object SplashAdManager {

    /**
     * Set only after a successful render, so any failure leaves it null or holding the previous
     * ad.
     */
    private var splashAd: CSJSplashAd? = null

    fun destroy() {
        splashAd?.mediationManager?.destroy()
        splashAd = null
    }

    fun getSplashAd(): CSJSplashAd? {
        return splashAd
    }

    fun loadSplash(context: Activity, codeId: String, container: ViewGroup, finish: (() -> Unit)?) {
        //init adg request info
        val appId = AdIdentity.getAppId()
        val appKey = AdIdentity.getAppKey()
        val splashRequestInfo = SplashRequestInfo(appId, appKey)

        val adSlot = AdSlot.Builder().setCodeId(codeId).setMediationAdSlot(
            MediationAdSlot.Builder()
                .setMediationSplashRequestInfo(splashRequestInfo)
                .build()
        ).setImageAcceptedSize(
            ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context)
        ).build()

        val adNative = AdSdkManager.getAdManager().createAdNative(context)
        // Attached only once rendering succeeds, so events of an ad that never rendered are not
        // seen here.
        val csjSplashAdListener: CSJSplashAd.SplashAdListener = object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdClick(ad: CSJSplashAd?) {
                Log.i("SplashAdManager", "onSplashAdClick")
            }

            override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                // Each close type only changes the log message; finish runs for every close type,
                // including unlisted ones.
                when (closeType) {
                    1 -> Log.d("SplashAdManager", "开屏广告点击跳过")
                    2 -> Log.d("SplashAdManager", "开屏广告点击倒计时结束")
                    3 -> Log.d("SplashAdManager", "点击跳转")
                }
                finish?.invoke()
            }

            override fun onSplashAdShow(ad: CSJSplashAd?) {
                // Falls back to "0" when the ad, its mediation manager or the show eCPM is
                // missing, so reportOpenScreenAd is called on every show.
                val ecpm = ad?.mediationManager?.showEcpm?.ecpm?: "0"
                DramaApi.reportOpenScreenAd(ecpm)
                Log.i("SplashAdManager", "onSplashAdShow")
            }

        }
        adNative.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            // Load success does nothing more; the ad is stored and shown at render success.
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                Log.i("SplashAdManager", "onSplashAdLoad")
            }

            override fun onSplashLoadFail(error: CSJAdError?) {
                Log.i("SplashAdManager", "v code = ${error?.code} msg = ${error?.msg}")
                // finish runs on load failure and on render failure, so the caller continues even
                // when no ad appears.
                finish?.invoke()
            }

            override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                Log.i("SplashAdManager", "onSplashRenderSuccess")
                splashAd = ad
                splashAd?.setSplashAdListener(csjSplashAdListener)
                // The view is added without clearing the container first.
                splashAd?.splashView?.also {
                    container.addView(it)
                }
            }

            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                Log.i("SplashAdManager", "onError code = ${error?.code} msg = ${error?.msg}")
                finish?.invoke()
            }
        }, 3500)
    }

}
