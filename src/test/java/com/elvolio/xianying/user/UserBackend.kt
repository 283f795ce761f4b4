package com.elvolio.xianying.user

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.router.Router
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.databinding.DialogTipsConfirmBinding
import com.elvolio.xianying.launcher.AppProcess
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Test helpers: the backend replacement with a user signed in, waiting on it, screens opened as the app starts them, and the tip dialog's confirm. */
object UserBackend {
    fun login(server: BackendServer, code: String = "wx-user") {
        AppProcess.reset()
        SpHelper.putString(HttpClient.KEY_API_HOST, server.start(0))
        UserRequest.wxLogin(code) {}
        await { LoginManager.getInstance().isLogin() }
    }

    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The next screen the app starts; the Router starts it from a worker thread. */
    fun nextStarted(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        await { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity!!
    }

    /** Opens the next screen the app starts, as the system would. */
    fun started(): Activity {
        val intent = nextStarted()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Opens the screen at [path] through the Router. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> route(path: String): T {
        Router.navigation(path)
        return started() as T
    }

    fun latest(): Dialog = ShadowDialog.getLatestDialog()

    fun <T : View> Dialog.view(id: Int): T = findViewById<T>(id)!!

    /** Confirms the latest ConfirmDialog of the tip form, whose message is its confirm. */
    fun confirmTip() {
        val content = latest().findViewById<ViewGroup>(android.R.id.content)!!
        DialogTipsConfirmBinding.bind(content.getChildAt(0)).messageText.performClick()
    }
}
