package com.bytedance.sdk.commonsdk.biz.proguard.ads

import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

/** Hands out the ad SDK's manager, which the launcher started (SdkInitializer.startAdSdk). */
object AdSdkManager {
    fun getAdManager(): TTAdManager = TTAdSdk.getAdManager()
}
