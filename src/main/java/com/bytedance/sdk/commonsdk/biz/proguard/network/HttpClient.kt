/*
 * Sends JSON requests through one shared OkHttp client and turns the server's envelope into
 * ResultCallback calls on the main thread. Every public request method funnels into send: the GET
 * ones with no body, the POST ones with a body merged by body(). send builds the URL from
 * baseUrl() plus the api path and adds the headers from headers(), then enqueues the call. The
 * answer is read and parsed on OkHttp's thread, and the callback sequence is posted to
 * mainHandler. An answer that is not a JSON object goes through fail with code -1, as a lost
 * connection does.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.network

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.AppVersionUtils
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The app's one HTTP client. Requests go to the host saved under `env_api_host` (EggsActivity),
 * with the user's token, the temp user id and the app version as headers. The server answers with
 * the envelope `{"code": 0, "msg": "...", "data": ...}`; data is parsed into the caller's class
 * and the callback runs on the main thread.
 */
class HttpClient private constructor() {

    /**
     * Both timeouts are 15 seconds, so a request that connects but stalls while reading ends in
     * onFailure with code -1.
     */
    val okHttp: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    /**
     * serializeNulls keeps null parameters in the POST body: a value of null is sent as "key":
     * null instead of being dropped.
     */
    private val gson: Gson = GsonBuilder().serializeNulls().create()
    /**
     * OkHttp runs enqueue callbacks on its own threads, so every callback is posted through this
     * handler to reach the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** GET without parameters. */
    fun <T> get(clazz: Class<out T>, api: String, callback: ResultCallback<T>) =
        send(clazz, api, "GET", null, callback)

    /**
     * Same as get: a GET with no body.
     */
    fun <T> request(clazz: Class<out T>, api: String, callback: ResultCallback<T>) =
        send(clazz, api, "GET", null, callback)

    /**
     * Same as get: a GET with no body.
     */
    fun <T> requestWithoutParams(clazz: Class<out T>, api: String, callback: ResultCallback<T>) =
        send(clazz, api, "GET", null, callback)

    /** POST of the map's entries followed by the ordered list's. */
    fun <T> post(
        clazz: Class<out T>, api: String, params: Map<String, *>?, list: List<RequestParam>?,
        callback: ResultCallback<T>
    ) = send(clazz, api, "POST", body(params, list), callback)

    /**
     * Same as post.
     */
    fun <T> postList(
        clazz: Class<out T>, api: String, params: Map<String, *>?, list: List<RequestParam>?,
        callback: ResultCallback<T>
    ) = send(clazz, api, "POST", body(params, list), callback)

    /**
     * Same as post.
     */
    fun <T> requestWithMap(
        clazz: Class<out T>, api: String, params: Map<String, *>?, list: List<RequestParam>?,
        callback: ResultCallback<T>
    ) = send(clazz, api, "POST", body(params, list), callback)

    /**
     * Same as post.
     */
    fun <T> requestWithParams(
        clazz: Class<out T>, api: String, params: Map<String, *>?, list: List<RequestParam>?,
        callback: ResultCallback<T>
    ) = send(clazz, api, "POST", body(params, list), callback)

    /**
     * Map entries come first in the map's order, then the list's. A list key equal to a map key
     * overwrites the value but keeps the map's position: with params {a=1, b=2} and list [(a,3),
     * (c,4)] the body is {"a":3,"b":2,"c":4}. With both null the body is "{}".
     */
    private fun body(params: Map<String, *>?, list: List<RequestParam>?): String {
        val all = LinkedHashMap<String, Any?>()
        params?.forEach { (k, v) -> all[k] = v }
        list?.forEach { all[it.key] = it.value }
        return gson.toJson(all)
    }

    private fun <T> send(
        clazz: Class<out T>, api: String, method: String, json: String?, callback: ResultCallback<T>
    ) {
        val builder = Request.Builder().url(baseUrl() + api)
        headers().forEach { (k, v) -> builder.header(k, v) }
        // A null json gives a null body, which a GET needs; a POST always has at least "{}".
        builder.method(method, json?.toRequestBody(JSON))
        val request = builder.build()
        okHttp.newCall(request).enqueue(object : Callback {
            // Reached on no connection, a timeout or a cancel. No response exists, so the
            // request's own headers are reported.
            override fun onFailure(call: Call, e: IOException) =
                fail(callback, request.headers.toString(), api, e.toString())

            override fun onResponse(call: Call, response: Response) {
                // use closes the response after the body is read in full on this thread; a missing
                // body becomes "".
                val body = response.use { it.body?.string() ?: "" }
                val envelope = try {
                    JsonParser.parseString(body).asJsonObject
                } catch (e: Exception) {
                    null
                }
                // An HTML error page or a JSON array fails here and reaches the caller as code -1,
                // with the HTTP status and raw body as the message.
                if (envelope == null) {
                    fail(callback, request.headers.toString(), api, "HTTP ${response.code}: $body")
                    return
                }
                // A missing or null code becomes -1 and goes to onFailure.
                val code = envelope.get("code")?.takeUnless { it.isJsonNull }?.asInt ?: -1
                val msg = envelope.get("msg")?.takeUnless { it.isJsonNull }?.asString ?: ""
                var data: T? = null
                // Data is parsed only for code 0; any other code hands the callbacks null data.
                if (code == 0) {
                    try {
                        data = parse(envelope.get("data"), clazz)
                    } catch (e: Exception) {
                        // a data field that does not fit the class reaches the caller as null
                    }
                }
                val header = response.headers.toString()
                // onSuccess and onFailure exclude each other; onFinish is always last and gets the
                // code as text.
                mainHandler.post {
                    callback.onRawResponse(code, header, body, api)
                    callback.onResult(code, msg, body, data)
                    if (code == 0) callback.onSuccess(code, msg, body, data)
                    else callback.onFailure(code, msg)
                    callback.onFinish(code.toString(), msg, body)
                }
            }
        })
    }

    /**
     * Code -1 with the error text as message, an empty body and null data, in the same order that
     * onResponse uses.
     */
    private fun <T> fail(callback: ResultCallback<T>, header: String, api: String, error: String) {
        mainHandler.post {
            callback.onRawError(header, api, error)
            callback.onResult(-1, error, "", null)
            callback.onFailure(-1, error)
            callback.onFinish("-1", error, "")
        }
    }

    /** String targets get a text as it stands or the JSON of an object; others are parsed. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> parse(data: JsonElement?, clazz: Class<out T>): T? {
        // A missing or JSON-null data field yields null, so onSuccess can receive null data even
        // with code 0.
        if (data == null || data.isJsonNull) return null
        if (clazz == String::class.java) {
            // A primitive gives its text without quotes (5 becomes "5"); an object or array gives
            // its compact JSON text.
            return (if (data.isJsonPrimitive) data.asString else data.toString()) as T
        }
        // A mismatch throws here and send turns it into null data.
        return gson.fromJson(data, clazz)
    }

    /**
     * Built fresh for each request, so a login or logout applies to the next one. The token header
     * is sent only when a token is stored, while temp_user_id is always sent and is "0" when
     * nothing is stored.
     */
    private fun headers(): Map<String, String> {
        val headers = LinkedHashMap<String, String>()
        LoginManager.getInstance().getToken()?.let { headers["token"] = it }
        headers["temp_user_id"] = SpHelper.getLong(KEY_TEMP_USER_ID).toString()
        headers["version"] = AppVersionUtils.getVersionName(AppInitManager.getInstance().application)
        return headers
    }

    companion object {
        /** The release host, the one EggsActivity gives for environment 0. */
        const val DEFAULT_API_HOST = "https://api.videoapp.example"
        /**
         * The storage key whose value, when not empty, replaces DEFAULT_API_HOST.
         */
        const val KEY_API_HOST = "env_api_host"
        private const val KEY_TEMP_USER_ID = "key_root_time_nano"
        private val JSON = "application/json; charset=utf-8".toMediaType()

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still create one
         * client.
         */
        private val client by lazy { HttpClient() }

        @JvmStatic
        fun getInstance(): HttpClient = client

        /** The saved host, or the release host when none is saved. */
        @JvmStatic
        fun baseUrl(): String {
            val host = SpHelper.getString(KEY_API_HOST, "")
            return (if (TextUtils.isEmpty(host)) DEFAULT_API_HOST else host).trimEnd('/')
        }
    }
}
