package com.elvolio.xianying.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.wechat.WXManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * Where WeChat answers the app: a login code goes to the backend, which logs the user in; a share
 * result goes back to the waiting share. The screen closes after each answer.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        if (!WXManager.getInstance().handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        val ok = resp?.errCode == BaseResp.ErrCode.ERR_OK
        when (resp) {
            is SendAuth.Resp -> if (ok && !resp.code.isNullOrEmpty()) UserRequest.wxLogin(resp.code, null)
            is SendMessageToWX.Resp -> WXManager.getInstance().onShareResult(ok)
        }
        finish()
    }
}
