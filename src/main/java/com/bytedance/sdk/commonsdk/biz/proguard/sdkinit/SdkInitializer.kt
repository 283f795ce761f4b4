package com.bytedance.sdk.commonsdk.biz.proguard.sdkinit

import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager
import com.bytedance.sdk.commonsdk.biz.proguard.identity.AdIdentity
import com.bytedance.sdk.commonsdk.biz.proguard.log.Logger
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback

/**
 * The launcher's SDK starts: the push SDK's registration once the user agreed, and the ad SDK's
 * start, once a process, when the device's OAID is known.
 */
object SdkInitializer {
    private const val TAG = "SdkInitializer"

    private val app get() = AppInitManager.getInstance().application

    fun registerPush() {
        PushAgent.getInstance(app).register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) = Logger.d(TAG, "push registered, deviceToken=$deviceToken")

            override fun onFailure(errCode: String, errDesc: String) = Logger.d(TAG, "push register failed: $errCode $errDesc")
        })
    }

    /** Starts the ad SDK with the app's id, giving it the OAID that the launcher keeps under key_oaid. */
    fun startAdSdk() {
        if (TTAdSdk.isSdkReady()) return
        val config = TTAdConfig.Builder()
            .appId(AdIdentity.getAppId())
            .customController(object : TTCustomController() {
                override fun getDevOaid(): String = SpHelper.getString("key_oaid")
            })
            .build()
        TTAdSdk.init(app, config)
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() = Logger.d(TAG, "ad sdk started")

            override fun fail(code: Int, message: String) = Logger.d(TAG, "ad sdk start failed: $code $message")
        })
    }
}
