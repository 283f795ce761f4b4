package com.elvolio.xianying.user

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.databinding.DialogTipsConfirmBinding
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Test helpers: the backend replacement with a user signed in, waiting on it, and the tip dialog's confirm. */
object UserBackend {
    fun login(server: BackendServer, code: String = "wx-user") {
        SpHelper.putString(HttpClient.KEY_API_HOST, server.start(0))
        UserRequest.wxLogin(code) {}
        await { LoginManager.getInstance().isLogin() }
    }

    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun latest(): Dialog = ShadowDialog.getLatestDialog()

    fun <T : View> Dialog.view(id: Int): T = findViewById<T>(id)!!

    /** Confirms the latest ConfirmDialog of the tip form, whose message is its confirm. */
    fun confirmTip() {
        val content = latest().findViewById<ViewGroup>(android.R.id.content)!!
        DialogTipsConfirmBinding.bind(content.getChildAt(0)).messageText.performClick()
    }
}
