package com.bytedance.sdk.commonsdk.biz.proguard.ads

import com.bytedance.sdk.openadsdk.TTAdManager

/** The ad SDK's manager, under the name that the reward video loads use. */
object AdManagerHolder {
    fun get(): TTAdManager = AdSdkManager.getAdManager()
}
