/*
 * Robolectric tests of HttpClient against a local BackendServer, whose address is stored under
 * KEY_API_HOST before each test. A Recorder callback logs each hook it receives in order, with the
 * request code and path, and notes whether all of them ran on the main thread. await polls until
 * onFinish arrives, idling the main looper so that callbacks posted there run. The tests cover a
 * successful envelope, a server error code, no server at all and a String target.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.network

import android.os.Looper
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.bean.UserInfoBean
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class HttpClientTest {
    private val server = BackendServer()

    /** Records each callback method with its arguments, and whether it ran on the main thread. */
    private class Recorder<T> : ResultCallback<T>() {
        val calls = mutableListOf<String>()
        var data: T? = null
        var body: String? = null
        var onMain = true

        private fun note(call: String) {
            // Stays false once any hook runs off the main looper.
            onMain = onMain && Looper.myLooper() == Looper.getMainLooper()
            calls += call
        }

        override fun onRawResponse(code: Int, header: String?, body: String?, api: String?) = note("raw $code $api")
        override fun onRawError(header: String?, api: String?, error: String?) = note("rawError $api")
        override fun onResult(code: Int, message: String?, body: String?, data: T?) {
            this.body = body
            note("result $code")
        }
        override fun onSuccess(data: T?) {
            this.data = data
            note("success")
        }
        override fun onError(code: Int, message: String?) = note("error $code $message")
        override fun onFinish(code: String?, message: String?, body: String?) = note("finish $code")
    }

    @Before
    fun start() {
        SpHelper.putString(HttpClient.KEY_API_HOST, server.start(0))
    }

    @After
    fun stop() = server.stop()

    private fun <T> await(callback: Recorder<T>) {
        val end = System.currentTimeMillis() + 10_000
        // Gives up after 10 s without failing; the assertions that follow then report what
        // arrived.
        while (callback.calls.none { it.startsWith("finish") } && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun envelopeDataReachesTheCallersBeanWithTheUsersToken() {
        val login = Recorder<String>()
        HttpClient.getInstance().post(String::class.java, "/v1/passport/login", mapOf("code" to "wx-code-1"), null, login)
        await(login)
        // The login envelope's data carries the token and the user, read here from the raw body.
        val token = JSONObject(login.body!!).getJSONObject("data").getString("token")
        // Signing in with the token is what lets the next request carry the user's token.
        LoginManager.getInstance().login(token, null)

        val info = Recorder<UserInfoBean>()
        HttpClient.getInstance().get(UserInfoBean::class.java, "/v1/user/info", info)
        await(info)

        // On success the order is raw response, result and finish, each with code 0, with success
        // between result and finish.
        assertEquals(listOf("raw 0 /v1/user/info", "result 0", "success", "finish 0"), info.calls)
        assertTrue(info.onMain)
        assertEquals(JSONObject(login.body!!).getJSONObject("data").getJSONObject("user").getInt("user_id"), info.data!!.user.user_id)
        assertEquals(10, info.data!!.user_challenge!!.daily_status)
    }

    @Test
    fun serverErrorCodeGoesToFailureThenError() {
        LoginManager.getInstance().logout()
        val info = Recorder<UserInfoBean>()
        HttpClient.getInstance().request(UserInfoBean::class.java, "/v1/user/info", info)
        await(info)

        // When signed out, the server answers 401 with its message, and onError comes in place of
        // onSuccess.
        assertEquals(listOf("raw 401 /v1/user/info", "result 401", "error 401 请先登录", "finish 401"), info.calls)
        assertNull(info.data)
    }

    @Test
    fun noAnswerGivesRawErrorAndCodeMinusOne() {
        // Takes a free port and closes it at once, so nothing listens there and the connection
        // fails.
        val port = ServerSocket(0).use { it.localPort }
        SpHelper.putString(HttpClient.KEY_API_HOST, "http://127.0.0.1:$port")
        val cb = Recorder<String>()
        HttpClient.getInstance().requestWithParams(String::class.java, "/v1/drama/search", null,
            listOf(RequestParam("keyword", "长安")), cb)
        await(cb)

        assertEquals("rawError /v1/drama/search", cb.calls[0])
        // The error message text varies with the failure, so only its prefix is checked, at index
        // 2.
        assertEquals(listOf("result -1", "finish -1"), listOf(cb.calls[1], cb.calls[3]))
        assertTrue(cb.calls[2].startsWith("error -1 "))
        assertTrue(cb.onMain)
    }

    @Test
    fun stringTargetGetsTheDataAsJsonText() {
        val cb = Recorder<String>()
        HttpClient.getInstance().requestWithParams(String::class.java, "/v1/drama/search/title", null,
            listOf(RequestParam("keyword", "长安")), cb)
        await(cb)

        // With a String target, the envelope's data arrives as its JSON text, here an array of
        // titles.
        assertEquals("长安月下", org.json.JSONArray(cb.data).getJSONObject(0).getString("title"))
    }
}
