/*
 * Base for reward video callbacks: every hook is an empty open method, so a subclass overrides
 * only the events it needs.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ads

import android.os.Bundle
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

abstract class RewardVideoListener {

    open fun onAdLoaded() {}

    open fun onAdReady(ad:TTRewardVideoAd?){}

    open fun onEcpmReady(ecpm: String) {}

    open fun onAdShowed() {}

    open fun onAdClicked() {}

    open fun onVideoComplete() {}

    open fun onAdClosed() {}

    open fun onRewardVerify(verify: Boolean, amount: Int, b: Bundle?) {}

    open fun onError(code: Int, msg: String?) {}
}
