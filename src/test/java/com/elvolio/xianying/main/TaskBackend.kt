package com.elvolio.xianying.main

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.elvolio.xianying.backend.BackendServer
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The task tests' backend replacement, with a logged-in user and the main looper run until a condition holds. */
class TaskBackend {
    private val server = BackendServer()

    init {
        SpHelper.putString(HttpClient.KEY_API_HOST, server.start(0))
    }

    fun stop() = server.stop()

    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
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

    /** The task tab in an activity, as the main screen shows it. */
    fun openTaskTab(): TabTaskFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TabTaskFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    fun refreshUser() {
        var done = false
        UserRequest.fetchUserInfo { done = true }
        idleUntil { done && UserManager.user != null }
    }
}
