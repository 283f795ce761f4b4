/*
 * Receives clicks on push notifications delivered through a manufacturer channel and hands them to
 * a Umeng notify-click helper. onCreate passes this activity and its launching intent to the
 * helper, and onNewIntent passes any later intent. The helper then calls onMessage, which logs the
 * raw body before routing and finishing.
 */
package com.elvolio.xianying.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bytedance.sdk.commonsdk.biz.proguard.log.Logger
import com.bytedance.sdk.commonsdk.biz.proguard.router.Router
import com.elvolio.xianying.R
import com.umeng.message.UmengNotifyClick
import com.umeng.message.entity.UMessage

class MfrMessageActivity : Activity() {

    /**
     * Handles a notification click: routes to "/elvolio/main" and closes, so this activity never
     * stays on screen after a message.
     */
    private val notifyClickListener: UmengNotifyClick = object : UmengNotifyClick() {
        override fun onMessage(message: UMessage) {
            val body = message.raw.toString()
            Logger.d(TAG, "body: $body")
            Router.navigation("/elvolio/main")
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mfr_message)
        notifyClickListener.onCreate(this, intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Runs when an existing instance gets a new intent, so a click that reuses this instance
        // is still parsed by the same listener.
        notifyClickListener.onNewIntent(intent)
    }

    companion object {
        private const val TAG = "MfrMessageActivity"
    }
}
