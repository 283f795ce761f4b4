/*
 * Loads one banner express ad at a time and shows it inside a caller's container. requestBanner
 * checks a global switch and asks ChallengeApi for a slot. loadBanner then requests the ad, keeps
 * the first result in the shared bannerAd field, wires click and dislike listeners, adds the ad's
 * view and renders it. Because bannerAd is process-wide, each non-empty result destroys the
 * earlier ad, and destroy clears it for every caller of getBannerAd.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ads

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.ChallengeApi
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

object BannerAdManager {

    /**
     * Shared by every load; holds the most recently loaded ad until a non-empty result replaces it
     * or destroy is called.
     */
    private var bannerAd: TTNativeExpressAd? = null


    /**
     * Destroys and clears the held ad; does nothing when none is loaded.
     */
    fun destroy() {
        bannerAd?.destroy()
        bannerAd = null
    }

    fun getBannerAd(): TTNativeExpressAd? {
        return bannerAd
    }

    fun loadBanner(context: Activity, codeId: String,bannerGroup: ViewGroup?) {
        // Clears the container before the request so an old banner is not shown while the new one
        // loads; a null container is skipped here and in every later step.
        bannerGroup?.removeAllViews()
        // The slot asks for a 300 by 50 dp image, converted to pixels for this screen.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setImageAcceptedSize(
                ScreenUtils.dpToPx(context, 300.0f),
                ScreenUtils.dpToPx(context, 50.0f)
            )
            .build()
        val adNative: TTAdNative? = TTAdSdk.getAdManager().createAdNative(context)
        // If createAdNative gives null, nothing is requested and no callback runs.
        adNative?.loadBannerExpressAd(
            adSlot, object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String?) {
                    Log.d("BannerAdManager", "banner load fail: $code, $message")
                }

                override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd?>?) {
                    ads?.let {
                        Log.d("BannerAdManager", "banner load success: ${it.size}")
                    }
                    // A null result ends here without touching bannerAd or the container.
                    if (ads==null){
                        return
                    }
                    // Only the first ad of the result is used, and the one it replaces is
                    // destroyed. An empty list leaves bannerAd holding whatever was loaded before.
                    if (ads.isNotEmpty()) {
                        bannerAd?.destroy()
                        bannerAd = ads[0]
                    }
                    // bannerAd is null here only when nothing was loaded before and this result
                    // was empty; the calls below then do nothing.
                    if (bannerAd == null) {
                        Log.i("BannerAdManager", "请先加载广告或等待广告加载完毕后再调用show方法")
                    }
                    bannerAd?.setExpressInteractionListener(object :
                        TTNativeExpressAd.ExpressAdInteractionListener {
                        override fun onAdClicked(view: View?, type: Int) {
                            Log.d("BannerAdManager", "banner clicked")
                        }

                        override fun onAdShow(view: View?, type: Int) {
                            Log.d("BannerAdManager", "banner show")
                        }

                        override fun onRenderFail(view: View?, msg: String?, code: Int) {}
                        override fun onRenderSuccess(view: View?, width: Float, height: Float) {}
                    })
                    // Choosing a dislike reason removes the banner from the container, but
                    // bannerAd itself is kept.
                    bannerAd?.setDislikeCallback(context, object : TTAdDislike.DislikeInteractionCallback {
                        override fun onShow() {
                            Log.d("BannerAdManager", "banner dislike show")
                        }

                        override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                            Log.d("BannerAdManager", "banner dislike closed")
                            bannerGroup?.removeAllViews()
                        }

                        override fun onCancel() {
                            Log.d("BannerAdManager", "banner dislike cancel")
                        }
                    })
                    // The view is added and render called only when the ad has a view; the
                    // container is cleared again so just this banner remains. With an empty result
                    // this re-attaches the previous ad's view.
                    val bannerView: View? = bannerAd?.getExpressAdView()
                    if (bannerView != null) {
                        bannerGroup?.removeAllViews()
                        bannerGroup?.addView(bannerView)
                        bannerAd?.render()
                    }
                }
            }
        )
    }


    /**
     * 请求Banner广告位
     */
    fun requestBanner(context: Activity, bannerGroup: ViewGroup?) {
        // A switch value of 0 disables banners before any network call.
        if (AdConfig.getAdSwitch()==0){
            return
        }
        ChallengeApi.getBannerAd(){
            // Skips the load when is_ad is 0 or ad_id is missing or 0. A null response gives ad_id
            // 0 through the elvis, so it also returns; is_ad 1 with ad_id 0 loads nothing.
            if (it?.is_ad==0 ||(it?.ad_id ?: 0)==0){
                return@getBannerAd
            }
            // The numeric id is turned into text to serve as the slot code id.
            loadBanner(context,it?.ad_id.toString(),bannerGroup)
        }
    }

}
