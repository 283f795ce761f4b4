package com.elvolio.xianying.main

import android.app.Dialog
import android.os.Looper
import com.bytedance.sdk.commonsdk.biz.proguard.ads.InciteVideoAdManager
import com.bytedance.sdk.commonsdk.biz.proguard.config.CheatConfig
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.mainnav.MainNavManager
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.popup.DialogHelper
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.elvolio.xianying.R
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.launcher.AppProcess
import com.elvolio.xianying.user.UserBackend
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The task tests' backend replacement, with a logged-in user and the main looper (and its clock) run until a condition holds. */
class TaskBackend {
    private val server = BackendServer()
    private var main: ActivityController<MainActivity>? = null

    init {
        SpHelper.putString(HttpClient.KEY_API_HOST, server.start(0))
        // a new process on a device that passed the cheat checks holds no login dialog (one left
        // open by an earlier test belongs to a looper that is gone, and closing it fails), none of
        // AppProcess's state, no ads of an earlier user and no earlier tap (whose clock time, from
        // an earlier test, would make the first taps here look too fast)
        (DialogHelper::class.java.getDeclaredField("dialogs").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        AppProcess.reset()
        // the config that the launcher of a new process loads from this server
        AppProcess.loadConfig()
        CheatConfig.hasCheat = false
        InciteVideoAdManager.csjCheat = null
        InciteVideoAdManager.resetState()
    }

    fun stop() {
        closeMain()
        server.stop()
    }

    /** Closes the main screen and its dialogs, as leaving the app does. */
    private fun closeMain() {
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        main?.pause()?.stop()?.destroy()
        main = null
    }

    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Runs the main looper until a dialog of type [T] shows, and returns the latest such. */
    inline fun <reified T : Dialog> awaitDialog(): T {
        idleUntil { ShadowDialog.getShownDialogs().any { it is T && it.isShowing } }
        return ShadowDialog.getShownDialogs().last { it is T && it.isShowing } as T
    }

    /** Posts [params] to [api] as the logged-in user and returns the envelope's data. */
    fun post(api: String, vararg params: Pair<String, Any>): JSONObject? {
        var body: String? = null
        HttpClient.getInstance().post(String::class.java, api, params.toMap(), null, object : ResultCallback<String>() {
            override fun onResult(code: Int, message: String?, raw: String?, data: String?) {
                body = raw
            }
        })
        idleUntil { body != null }
        return JSONObject(body!!).optJSONObject("data")
    }

    /** Logs a new WeChat user in, as the app does, and loads the user into UserManager. */
    fun login(code: String = "wx-task") {
        val data = post("/v1/passport/login", "code" to code)!!
        LoginManager.getInstance().login(data.getString("token"), null)
        refreshUser()
    }

    /** Earns an hour's red packet and withdraws 0.30 yuan of it to an Alipay account. */
    fun withdraw30() {
        post("/v1/video/view", "view_time" to 3600)
        post("/v1/user/alipay/edit", "alipay_account" to "pay@example.com")
        post("/v1/withdrawal/apply", "withdrawal_amount" to 30, "type" to 1)
    }

    /** Opens the main screen, as a new start of the app, and its task tab through the bottom navigation. */
    fun openTaskTab(): TabTaskFragment {
        closeMain()
        // the tabs of a new process, not those of an earlier main screen
        MainNavManager.instance = null
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // its first answers are in before the tap, as for a user who lets it load (a barrage socket stays
        // open): the launch's user answer, run after the tap, finds the task tab not yet shown and guides to nothing
        UserBackend.await { AppProcess.allAnswered() }
        shadowOf(Looper.getMainLooper()).idle()
        main!!.get().binding.bottomNavigation.selectedItemId = R.id.tabTask
        shadowOf(Looper.getMainLooper()).idle()
        return MainNavManager.getInstance().taskFragment
    }

    /** Watches the challenge's videos on the server, a day apart, until its status is [status], and loads the user. */
    fun runChallengeTo(status: Int) {
        while (post("/v1/activity/challenge/handle")!!.getInt("status") != status) server.advanceClock(86_400_000L)
        refreshUser()
    }

    fun refreshUser() {
        var done = false
        UserRequest.fetchUserInfo { done = true }
        idleUntil { done && UserManager.user != null }
    }
}
