/*
 * Only writes debug log lines, with the parameter map the SDK passes, when an ad shows or closes.
 * Every other ad event keeps the base class behaviour.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.drama

import com.bytedance.sdk.commonsdk.biz.proguard.log.Logger
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener

/** Logs the ad pages the player shows between episodes. */
class AdListenerAdapter : IDJXAdListener() {
    override fun onDJXAdShow(params: MutableMap<String, Any>?) {
        Logger.d(TAG, "ad show $params")
    }

    override fun onDJXAdClose(params: MutableMap<String, Any>?) {
        Logger.d(TAG, "ad close $params")
    }

    private companion object {
        const val TAG = "AdListenerAdapter"
    }
}
