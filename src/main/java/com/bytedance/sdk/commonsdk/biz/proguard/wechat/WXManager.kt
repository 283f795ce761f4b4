package com.bytedance.sdk.commonsdk.biz.proguard.wechat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ImageLoader
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.MainHandler
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ThreadUtils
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
     * Shares a web page to a chat (scene 0) or the moments (scene 1), the image fetched for its
     * thumbnail (without one when the fetch fails). The callback is told when WeChat answers, or
     * at once when the request could not be sent.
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
        ThreadUtils.execute {
            val bitmap = if (image.isNullOrEmpty()) null else ImageLoader.getInstance().fetchBitmap(image)
            MainHandler.getHandler().post {
                val message = WXMediaMessage(WXWebpageObject(url ?: ""))
                message.title = title
                message.description = desc
                // WeChat refuses a thumbnail over 64 KB; THUMB_SIZE px a side stays well under it as JPEG.
                bitmap?.let {
                    val scale = THUMB_SIZE.toFloat() / maxOf(it.width, it.height)
                    message.setThumbImage(Bitmap.createScaledBitmap(it, maxOf(1, (it.width * scale).toInt()), maxOf(1, (it.height * scale).toInt()), true))
                }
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
        private const val THUMB_SIZE = 150
        private val INSTANCE by lazy { WXManager() }

        @JvmStatic
        fun getInstance(): WXManager = INSTANCE
    }
}
