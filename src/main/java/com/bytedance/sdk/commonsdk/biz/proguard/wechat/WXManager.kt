package com.bytedance.sdk.commonsdk.biz.proguard.wechat

import android.app.Activity
import android.content.Intent
import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.elvolio.xianying.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat login and web page sharing over the WeChat SDK. WeChat answers in the app's
 * WXEntryActivity, which hands a login code on to the backend and a share result back here.
 */
class WXManager private constructor() {

    private val api: IWXAPI by lazy {
        val app = AppInitManager.getInstance().application
        val appId = app.getString(R.string.wechat_app_id)
        WXAPIFactory.createWXAPI(app, appId, true).also { it.registerApp(appId) }
    }

    /** The share waiting for WeChat's answer; a newer share replaces it. */
    private var shareCallback: ShareCallback? = null

    /** Asks WeChat for a login code; without WeChat on the device a tip shows. */
    fun login() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "elvolio_login"
        if (!api.sendReq(req)) {
            ToastUtils.show("请先安装微信")
        }
    }

    /**
     * Shares a web page to a chat (scene 0) or the moments (scene 1). The callback is told when
     * WeChat answers, or at once when the request could not be sent. The image is not sent as a
     * thumbnail: WeChat shows the page without one.
     */
    fun shareWebpage(
        activity: Activity,
        scene: Int,
        title: String,
        desc: String,
        image: String?,
        url: String?,
        callback: ShareCallback
    ) {
        val message = WXMediaMessage(WXWebpageObject(url ?: ""))
        message.title = title
        message.description = desc
        val req = SendMessageToWX.Req()
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = message
        req.scene = scene
        shareCallback = callback
        if (!api.sendReq(req)) {
            shareCallback = null
            callback.onFailure()
        }
    }

    /** Reads WeChat's answer from the intent that started WXEntryActivity. */
    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler): Boolean = api.handleIntent(intent, handler)

    /** WeChat's answer to the last share. */
    fun onShareResult(success: Boolean) {
        val callback = shareCallback ?: return
        shareCallback = null
        if (success) callback.onSuccess() else callback.onFailure()
    }

    companion object {
        private val INSTANCE by lazy { WXManager() }

        @JvmStatic
        fun getInstance(): WXManager = INSTANCE
    }
}
