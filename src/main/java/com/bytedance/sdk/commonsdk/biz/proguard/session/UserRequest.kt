/*
 * Wraps the app's user-account, login, feedback, logging and settings calls to the server, all
 * sent through the HttpClient singleton. Each method builds its parameters as either a map or an
 * ordered RequestParam list, picks an endpoint path and a response class, then sends with GET,
 * post or postList. Some methods hand the caller's ResultCallback straight to HttpClient. Others
 * wrap it so the outcome arrives as a Boolean, a nullable value or nothing at all. wxLogin and
 * fetchUserInfo also write user, challenge and withdrawal data into UserManager, wxLogin passes
 * the token to LoginManager, and csjLogin chains a server response into the DJXSdk login.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.session

import android.text.TextUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.log.Logger
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.network.RequestParam
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.model.DJXUser
import com.elvolio.xianying.bean.AuthRealNameBean
import com.elvolio.xianying.bean.CsjLoginBean
import com.elvolio.xianying.bean.FeedbackBean
import com.elvolio.xianying.bean.SendBarrageBean
import com.elvolio.xianying.bean.User
import com.elvolio.xianying.bean.UserDetailBean
import com.elvolio.xianying.bean.UserInfoBean
import com.elvolio.xianying.bean.WebSocketBean
import org.json.JSONObject

/**
 * A stateless singleton: it has no fields, so every method depends only on its arguments and on
 * the shared managers it calls.
 */
object UserRequest {
    fun bindMobile(
        mobile: String,//手机号码
        mobile_code: String,//手机验证码
        callback: ResultCallback<UserDetailBean>
    ) {
        // The map keys are the field names the server expects. The caller's callback gets both
        // success and error directly, so no toast or state change happens here.
        val params = HashMap<String, Any>()
        params["mobile"] = mobile
        params["mobile_code"] = mobile_code
        HttpClient.getInstance().post(
            UserDetailBean::class.java,
            "/v1/user/bind/mobile",
            params,
            null, callback
        )
    }

    fun bindAccount(
        token: String,
        callback: ResultCallback<User>
    ) {
        // Same pattern as bindMobile, but the response is parsed as a User, not a UserDetailBean.
        val params = HashMap<String, Any>()
        params["token"] = token
        HttpClient.getInstance().post(
            User::class.java,
            "/v1/user/bind/account",
            params,
            null, callback
        )
    }


    /**
     * Two steps: fetch a signed payload from the server, then pass it to DJXSdk login.
     * callback(true) fires only after both succeed. A failed server call, a DJXSdk that has not
     * started or a DJXSdk error reports false.
     */
    fun csjLogin(callback: ((isSuccess: Boolean) -> Unit)?) {
        HttpClient.getInstance().get(
            CsjLoginBean::class.java,
            "/v1/csj/sign",
            object : ResultCallback<CsjLoginBean>() {
                override fun onError(status: Int, message: String) {
                    // The base error handling runs first, then the failure is logged with its
                    // status before the caller sees false.
                    super.onError(status, message)
                    Logger.info(
                        "UserRequest", "v1/csj/sign onError status=$status,message=$message"
                    )
                    callback?.invoke(false)
                }

                override fun onSuccess(csjLoginBean: CsjLoginBean) {
                    if (DJXSdk.isStartSuccess()) {
                        // The server's payload is passed to the DJXSdk login unchanged. The
                        // caller's result depends entirely on the DJXSdk callback that follows.
                        DJXSdk.service().login(csjLoginBean.payload,
                            object : IDJXService.IDJXCallback<DJXUser> {
                                override fun onSuccess(user: DJXUser?, others: DJXOthers?) {
                                    Logger.info("UserRequest", "DJXSdk login success")
                                    callback?.invoke(true)
                                }

                                override fun onError(error: DJXError) {
                                    Logger.info(
                                        "UserRequest",
                                        "DJXSdk login onError i=${error.code},s=${error.msg}"
                                    )
                                    callback?.invoke(false)
                                }
                            })
                    } else {
                        callback?.invoke(false)
                    }
                }
            })
    }


    /**
     * Exchanges the code WeChat gave for the user and their token, which LoginManager keeps.
     * callback gets true once logged in, false on failure (after the server's message is toasted).
     */
    fun wxLogin(code: String, callback: ((isSuccess: Boolean) -> Unit)?) {
        val params = HashMap<String, Any>()
        params["code"] = code
        HttpClient.getInstance().post(
            UserInfoBean::class.java,
            "/v1/passport/login",
            params,
            null,
            object : ResultCallback<UserInfoBean>() {
                // This overrides onResult instead of onSuccess and onError, so one method sees the
                // status, message, raw body and bean together. A status of 0 with a non-null bean
                // is the only success path; anything else toasts the server message and reports
                // false.
                override fun onResult(status: Int, message: String?, body: String?, bean: UserInfoBean?) {
                    if (status != 0 || bean == null) {
                        ToastUtils.show(message)
                        callback?.invoke(false)
                        return
                    }
                    // UserManager is updated before LoginManager.login and before the callback.
                    // Code that reacts to either one therefore already sees the challenge and
                    // withdrawal data.
                    UserManager.saveUserChallenge(bean.user_challenge)
                    UserManager.updateUserWithdrawal(bean.user_withdrawal)
                    // The token is read from the raw JSON body, not from the bean. For example, a
                    // body of {"data":{"token":"abc"}} logs in with "abc" together with bean.user.
                    LoginManager.getInstance().login(JSONObject(body!!).getJSONObject("data").getString("token"), bean.user)
                    callback?.invoke(true)
                }
            })
    }

    fun fetchFeedbackUrl(
        callback: (FeedbackBean?) -> Unit,
    ) {
        val params = HashMap<String, Any>()
        // The number stored under "key_root_time_nano" is sent as temp_user_id. No login
        // state is needed for this request.
        params["temp_user_id"] = SpHelper.getLong("key_root_time_nano")
        HttpClient.getInstance().post(
            FeedbackBean::class.java,
            "/v1/feedback/url",
            params,
            null,
            object : ResultCallback<FeedbackBean?>() {
                // On error the callback gets null first, and only then is the message toasted.
                override fun onError(status: Int, message: String?) {
                    super.onError(status, message)
                    callback.invoke(null)
                    ToastUtils.show(message)
                }

                override fun onSuccess(bean: FeedbackBean?) {
                    super.onSuccess(bean)
                    callback.invoke(bean)
                }
            }
        )
    }

    fun fetchUserDetail(
        callback: ((UserDetailBean) -> Unit)?,
    ) {
        HttpClient.getInstance().get(
            UserDetailBean::class.java,
            "/v1/user/detail",
            object : ResultCallback<UserDetailBean>() {
                // Only the base handler runs on error. The caller's callback is not invoked, so a
                // caller waiting on it gets no result when the request fails.
                override fun onError(status: Int, message: String) {
                    super.onError(status, message)
                }

                override fun onSuccess(userDetailBean: UserDetailBean) {
                    callback?.invoke(userDetailBean)
                }
            }
        )
    }

    fun fetchUserInfo(callback: ((UserInfoBean?) -> Unit)?) {
        HttpClient.getInstance().get(
            UserInfoBean::class.java,
            "/v1/user/info",
            object : ResultCallback<UserInfoBean?>() {
                override fun onError(status: Int, message: String) {
                    super.onError(status, message)
                    callback?.invoke(null)
                }

                // A successful response with a null bean skips the UserManager writes but still
                // passes null on. Callers therefore see null both on error and on an empty
                // success.
                override fun onSuccess(bean: UserInfoBean?) {
                    if (bean != null) {
                        UserManager.saveUser(bean.user)
                        UserManager.saveUserChallenge(bean.user_challenge)
                        UserManager.updateUserWithdrawal(bean.user_withdrawal)
                    }
                    callback?.invoke(bean)
                }
            })
    }


    fun fetchWebSocketUrl(callback: (url: String?) -> Unit) {
        HttpClient.getInstance().get(
            WebSocketBean::class.java,
            "/v1/ws/url",
            object : ResultCallback<WebSocketBean>() {
                // The callback gets null on error. On success it gets bean.url, so callers must
                // treat null as "no URL" in either case.
                override fun onError(status: Int, message: String?) {
                    super.onError(status, message)
                    callback.invoke(null)
                }

                override fun onSuccess(bean: WebSocketBean) {
                    super.onSuccess(bean)
                    callback.invoke(bean.url)
                }
            }
        )
    }


    /**
     * Fire-and-forget: the empty ResultCallback ignores the outcome, and callers are told nothing.
     */
    fun reportLog(type: String, extra: String) {
        Logger.debug("UserRequest", "logReport type=$type,extra=$extra")
        val params = HashMap<String, Any>()
        // The suffix is appended to every type, so a type of "play" is sent as "play_0628".
        params["type"] = "${type}_0628"
        params["extra"] = extra
        HttpClient.getInstance().post(
            String::class.java,
            "/v1/log/report",
            params, null, object :
                ResultCallback<String?>() {})
    }

    /**
     * A GET request. Any success reports true whatever the body holds; an error reports false and
     * then toasts the message.
     */
    fun destroyPassport(callback: (isSuccess: Boolean) -> Unit) {
        HttpClient.getInstance().get(
            String::class.java,
            "/v1/passport/destroy",
            object : ResultCallback<String?>() {
                override fun onError(status: Int, message: String?) {
                    super.onError(status, message)
                    callback.invoke(false)
                    ToastUtils.show(message)
                }

                override fun onSuccess(s: String?) {
                    super.onSuccess(s)
                    callback.invoke(true)
                }
            }
        )
    }

    fun editAlipayAccount(
        alipay_account: String,
        callback: ResultCallback<UserDetailBean>
    ) {
        // The result is passed directly to the caller, like bindMobile, and uses the same
        // UserDetailBean response type.
        val params = HashMap<String, Any>()
        params["alipay_account"] = alipay_account
        HttpClient.getInstance().post(
            UserDetailBean::class.java,
            "/v1/user/alipay/edit",
            params,
            null, callback
        )
    }

    /**
     * Gives no feedback: both handlers do nothing beyond the base behaviour, so the call's outcome
     * is visible only to the HttpClient layer.
     */
    fun activeApp() {
        HttpClient.getInstance().get(
            String::class.java,
            "/v1/app/active",
            object : ResultCallback<String?>() {
                override fun onError(status: Int, message: String) {
                    super.onError(status, message)
                }

                override fun onSuccess(s: String?) {}
            })
    }

    fun authRealName(
        mobile: String,//手机号码/注册手机
        mobile_code: String,//手机短信验证码
        id_card: String,//身份证
        real_name: String,//真实姓名
        alipay_account: String,//支付宝
        callback: ResultCallback<AuthRealNameBean>
    ) {
        // Unlike the map-based methods, this builds an ordered RequestParam list and sends it with
        // postList. The fields go in the order they are added here.
        val params = ArrayList<RequestParam>()
        params.add(RequestParam("mobile", mobile))
        params.add(RequestParam("mobile_code", mobile_code))
        params.add(RequestParam("id_card", id_card))
        params.add(RequestParam("real_name", real_name))
        params.add(RequestParam("alipay_account", alipay_account))
        HttpClient.getInstance().postList(
            AuthRealNameBean::class.java,
            "/v1/user/real_name/auth",
            null, params, callback
        )
    }


    fun sendBarrage(
        csj_video_id: Long,//穿山甲视频id
        collection_id: Long,//视频接口返回的第一级集数id
        video_id: Int,//视频接口返回的视频id
        collection_num: Int,//第n集
        video_time: Int,//弹幕出现的时间
        content: String,//弹幕内容
        callback: ResultCallback<SendBarrageBean>
    ) {
        // The values mix Long ids with Int fields, and each is wrapped as given. Changing a
        // parameter's type changes what RequestParam receives.
        val params = ArrayList<RequestParam>()
        params.add(RequestParam("csj_video_id", csj_video_id))
        params.add(RequestParam("collection_id", collection_id))
        params.add(RequestParam("video_id", video_id))
        params.add(RequestParam("collection_num", collection_num))
        params.add(RequestParam("video_time", video_time))
        params.add(RequestParam("content", content))
        HttpClient.getInstance().postList(
            SendBarrageBean::class.java,
            "/v1/barrage/add",
            null, params, callback
        )
    }


    /**
     *
     * 注册验证码
     *
     * @param callback 回调方法
     */
    fun fetchMobileCode(
        mobile: String,//手机号码
        callback: ResultCallback<String>
    ) {
        val params = HashMap<String, Any>()
        params["mobile"] = mobile
        // The server response is parsed as a plain String, and success or error goes straight to
        // the caller's callback.
        HttpClient.getInstance().post(
            String::class.java,
            "/v1/user/mobile/code",
            params,
            null, callback
        )
    }

    /**
     * 编辑昵称
     * @param nickname 修改后的昵称
     * @param callback 回调方法
     */
    fun editNickname(
        nickname: String,//昵称
        callback: ResultCallback<String>
    ) {
        val params = HashMap<String, Any>()
        params["nickname"] = nickname
        // Same pattern as fetchMobileCode: the nickname is sent as-is and the caller's callback
        // handles the String result.
        HttpClient.getInstance().post(
            String::class.java,
            "/v1/user/nickname/edit",
            params,
            null, callback
        )
    }


    fun editModel(
        is_pure: Int,
        callback: (isSuccess: Boolean) -> Unit
    ) {
        val params = HashMap<String, Any>()
        // The Int is sent unchanged; this code does not restrict which values are allowed.
        params["is_pure"] = is_pure
        HttpClient.getInstance().post(
            String::class.java,
            "/v1/user/model/edit",
            params,
            null, object : ResultCallback<String?>() {
                override fun onError(status: Int, message: String?) {
                    super.onError(status, message)
                    callback.invoke(false)
                    // TextUtils.isEmpty is true for both null and "", so either case shows the
                    // fixed fallback text in place of a blank toast.
                    if (TextUtils.isEmpty(message)) {
                        ToastUtils.show("更新失败，请检查网络")
                    } else {
                        ToastUtils.show(message)
                    }
                }

                // The body is ignored, so any successful response reports true.
                override fun onSuccess(s: String?) {
                    super.onSuccess(s)
                    callback.invoke(true)
                }
            }
        )
    }
}
