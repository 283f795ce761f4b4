/*
 * Wraps backend endpoints for challenge tasks, reward-video and banner ads, the lottery, invite
 * codes, withdrawal and challenge logs, rankings, friends and an OAID certificate. Each one calls
 * the HttpClient singleton with an anonymous ResultCallback that hands the parsed bean to an
 * optional caller lambda. The ad reporting methods read the available ad from InciteVideoAdManager
 * to fill request parameters, then write the server reply back into its fields, so that manager
 * holds the ad state shared between loading and reporting. Two flags at the end of the object gate
 * the challenge and red-packet ad loads. Failure handling differs per method: some pass null or
 * false to the caller, others only run the base onError and never call back.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.challenge2

import com.bytedance.sdk.commonsdk.biz.proguard.ads.InciteVideoAdManager
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.GsonUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.elvolio.xianying.bean.ChallengeTaskBean
import com.elvolio.xianying.bean.ChallengeTaskListBean
import com.elvolio.xianying.bean.FriendListBean
import com.elvolio.xianying.bean.LotteryBean
import com.elvolio.xianying.bean.LotteryItemBean
import com.elvolio.xianying.bean.UserChallenge
import com.elvolio.xianying.bean.ViewAdBean
import com.elvolio.xianying.bean.WithdrawChallengeList
import com.elvolio.xianying.bean.WithdrawLogBean
import com.elvolio.xianying.bean.WithdrawRankBean

/**
 * 挑战、广告/抽奖、邀请相关 API。
 */
object ChallengeApi {

    // ================= 挑战任务 =================

    /** 获取挑战任务列表 */
    fun getChallengeTaskList(callback: ((ChallengeTaskListBean?) -> Unit)?) {
        // The caller's lambda runs only on success; onError only defers to the base class, so on
        // failure the caller hears nothing.
        HttpClient.getInstance().request(
            ChallengeTaskListBean::class.java, "/v1/activity/challenge/list",
            object : ResultCallback<ChallengeTaskListBean>() {
                // The `?: Unit` keeps the expression-bodied override returning Unit when no
                // callback was given.
                override fun onSuccess(bean: ChallengeTaskListBean?) = callback?.invoke(bean) ?: Unit
                override fun onError(code: Int, message: String) = super.onError(code, message)
            }
        )
    }

    /** 完成任务 */
    fun finishChallenge(callback: ((ChallengeTaskBean?) -> Unit)?) {
        HttpClient.getInstance().request(
            ChallengeTaskBean::class.java, "/v1/activity/challenge/finish",
            object : ResultCallback<ChallengeTaskBean>() {
                override fun onSuccess(bean: ChallengeTaskBean?) = callback?.invoke(bean) ?: Unit
                // After the base handling, the caller receives null and the server message is
                // shown as a toast.
                override fun onError(code: Int, message: String) {
                    super.onError(code, message)
                    callback?.invoke(null)
                    ToastUtils.show(message)
                }
            }
        )
    }

    /** 获取抽奖列表 */
    fun getLotteryList(callback: ((List<LotteryItemBean>?) -> Unit)?) {
        // The response is requested as a String and parsed by hand, because the data field holds a
        // JSON array and the generic List type needs a TypeToken.
        HttpClient.getInstance().request(
            String::class.java, "/v1/activity/challenge/lottery/list",
            object : ResultCallback<String>() {
                override fun onRawResponse(code: Int, header: String?, body: String?, api: String?) {
                    super.onRawResponse(code, header, body, api)
                    var list: List<LotteryItemBean>? = null
                    // Parsing happens only when code is 0 and the body is non-empty; otherwise
                    // list stays null. For example, a body of {"data":[...]} has its data text
                    // extracted and converted to List<LotteryItemBean>.
                    if (code == 0 && !body.isNullOrEmpty()) {
                        try {
                            // Any JSON or Gson exception thrown here lands in the catch and leaves
                            // list as null.
                            val dataStr = org.json.JSONObject(body).optString("data")
                            list = GsonUtils.gson().fromJson<List<LotteryItemBean>>(
                                dataStr, object : com.google.gson.reflect.TypeToken<List<LotteryItemBean>>() {}.type
                            )
                        } catch (ignored: Exception) {
                            // 解析失败时回调 null
                        }
                    }
                    // Invoked once for every raw response, with the parsed list or null.
                    callback?.invoke(list)
                }

                // Transport errors reach only the base handler; the caller's callback is not
                // invoked on this path.
                override fun onRawError(header: String?, api: String?, error: String?) {
                    super.onRawError(header, api, error)
                }
            }
        )
    }

    /** 挑战上报 */
    fun reportChallengeHandle(ecpm: String, callback: ((UserChallenge?) -> Unit)?) {
        // ad_price is always sent from ecpm. The four ad fields are added only when
        // InciteVideoAdManager returns an available reward ad; otherwise the request carries
        // ad_price alone.
        val m = HashMap<String, Any?>()
        m["ad_price"] = ecpm
        InciteVideoAdManager.getAvailableRewardAd()?.let {
            m["is_ad"] = it.is_ad
            m["ad_id"] = it.ad_id
            m["ad_time"] = it.ad_time
            m["ad_token"] = it.ad_token
        }
        HttpClient.getInstance().requestWithParams(
            UserChallenge::class.java, "/v1/activity/challenge/handle", m, null,
            object : ResultCallback<UserChallenge>() {
                override fun onSuccess(bean: UserChallenge?) = callback?.invoke(bean) ?: Unit
                override fun onError(code: Int, message: String) = super.onError(code, message)
            }
        )
    }

    /** 挑战观看上报 */
    fun reportViewAd(ecpm: String, callback: ((ViewAdBean?) -> Unit)?) {
        // Builds the same parameters as reportChallengeHandle, but posts them to the view
        // endpoint.
        val m = HashMap<String, Any?>()
        m["ad_price"] = ecpm
        InciteVideoAdManager.getAvailableRewardAd()?.let {
            m["is_ad"] = it.is_ad
            m["ad_id"] = it.ad_id
            m["ad_time"] = it.ad_time
            m["ad_token"] = it.ad_token
        }
        HttpClient.getInstance().requestWithParams(
            ViewAdBean::class.java, "/v1/activity/challenge/view", m, null,
            object : ResultCallback<ViewAdBean>() {
                override fun onSuccess(bean: ViewAdBean?) {
                    // Stores the reply in rewardAdBean, the field loadChallengeAd returns once its
                    // flag is set. It is stored before the callback so the caller already sees the
                    // new value.
                    InciteVideoAdManager.rewardAdBean = bean
                    callback?.invoke(bean)
                }

                override fun onError(code: Int, message: String) = super.onError(code, message)
            }
        )
    }

    /** 拉取挑战激励视频广告（已请求过则直接回调本地缓存） */
    fun loadChallengeAd(callback: ((ViewAdBean?) -> Unit)?) {
        // Once the flag is true, every later call answers at once with rewardAdBean and sends no
        // request. That value is null if no view report has stored one yet.
        if (challengeAdLoading) {
            callback?.invoke(InciteVideoAdManager.rewardAdBean)
            return
        }
        // The flag is set before the request goes out, so a second call made while this one is in
        // flight takes the cached branch.
        challengeAdLoading = true
        val m = HashMap<String, Any?>()
        HttpClient.getInstance().requestWithParams(
            ViewAdBean::class.java, "/v1/activity/challenge/ad", m, null,
            object : ResultCallback<ViewAdBean>() {
                override fun onSuccess(bean: ViewAdBean?) {
                    // The server result goes to rewardFallbackBean, a different field from the
                    // rewardAdBean returned on the cached branch.
                    InciteVideoAdManager.rewardFallbackBean = bean
                    callback?.invoke(bean)
                }

                // On failure the caller receives null, so it is not left waiting.
                override fun onError(code: Int, message: String) {
                    super.onError(code, message)
                    callback?.invoke(null)
                }
            }
        )
    }

    // ================= 广告与抽奖 =================

    /** 拉取红包激励视频广告（已请求过则直接回调本地缓存） */
    fun loadRedPacketAd(callback: ((ViewAdBean?) -> Unit)?) {
        // Mirrors loadChallengeAd for red packets: the redPacketAdLoading flag, videoAdBean as the
        // cached answer and videoFallbackBean for the fetched result.
        if (redPacketAdLoading) {
            callback?.invoke(InciteVideoAdManager.videoAdBean)
            return
        }
        redPacketAdLoading = true
        val m = HashMap<String, Any?>()
        HttpClient.getInstance().requestWithParams(
            ViewAdBean::class.java, "/v1/activity/red_packet/ad", m, null,
            object : ResultCallback<ViewAdBean>() {
                override fun onSuccess(bean: ViewAdBean?) {
                    InciteVideoAdManager.videoFallbackBean = bean
                    callback?.invoke(bean)
                }

                override fun onError(code: Int, message: String) {
                    super.onError(code, message)
                    callback?.invoke(null)
                }
            }
        )
    }

    /** 红包观看上报 */
    fun reportRedPacketView(cpm: String, callback: ((ViewAdBean?) -> Unit)?) {
        // Uses getAvailableVideoAd, the red-packet counterpart, to fill the same four ad fields
        // next to ad_price.
        val m = HashMap<String, Any?>()
        m["ad_price"] = cpm
        InciteVideoAdManager.getAvailableVideoAd()?.let {
            m["is_ad"] = it.is_ad
            m["ad_id"] = it.ad_id
            m["ad_time"] = it.ad_time
            m["ad_token"] = it.ad_token
        }
        HttpClient.getInstance().requestWithParams(
            ViewAdBean::class.java, "/v1/activity/red_packet/view", m, null,
            object : ResultCallback<ViewAdBean>() {
                override fun onSuccess(bean: ViewAdBean?) {
                    // Stores the reply in videoAdBean, which loadRedPacketAd returns once
                    // redPacketAdLoading is set.
                    InciteVideoAdManager.videoAdBean = bean
                    callback?.invoke(bean)
                }

                override fun onError(code: Int, message: String) = super.onError(code, message)
            }
        )
    }

    /** 按类型拉取激励广告：1 为红包，2 为挑战 */
    fun loadAdByType(type: Int, callback: ((ViewAdBean?) -> Unit)?) {
        // Type 1 routes to the red-packet load and 2 to the challenge load. Any other value, such
        // as 0 or 3, does nothing and the callback is never invoked.
        when (type) {
            1 -> loadRedPacketAd(callback)
            2 -> loadChallengeAd(callback)
        }
    }

    /** 横幅广告 */
    fun getBannerAd(callback: ((ViewAdBean?) -> Unit)?) {
        // Sent with an empty parameter map; on error the caller receives null.
        val m = HashMap<String, Any?>()
        HttpClient.getInstance().requestWithParams(
            ViewAdBean::class.java, "/v1/ad/banner/ad", m, null,
            object : ResultCallback<ViewAdBean>() {
                override fun onSuccess(bean: ViewAdBean?) = callback?.invoke(bean) ?: Unit
                override fun onError(code: Int, message: String) {
                    super.onError(code, message)
                    callback?.invoke(null)
                }
            }
        )
    }

    /** 抽奖 */
    fun getLottery(callback: ((LotteryBean?) -> Unit)?) {
        HttpClient.getInstance().request(
            LotteryBean::class.java, "/v1/activity/challenge/lottery",
            object : ResultCallback<LotteryBean>() {
                // The base onSuccess runs first, then the caller receives the bean.
                override fun onSuccess(bean: LotteryBean?) {
                    super.onSuccess(bean)
                    callback?.invoke(bean)
                }

                // The message parameter is nullable here and is passed straight to ToastUtils.show
                // after the caller is given null.
                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                    callback?.invoke(null)
                    ToastUtils.show(message)
                }
            }
        )
    }

    // ================= 邀请 =================

    /** 填写邀请码 */
    fun inviteUser(invite_code: String, callback: ((Boolean) -> Unit)?) {
        // The reply is typed as String only to signal the outcome: onSuccess yields true whatever
        // the body is, and onError yields false plus a toast.
        val m = HashMap<String, Any?>()
        m["invite_code"] = invite_code
        HttpClient.getInstance().requestWithParams(
            String::class.java, "/v1/user/invite", m, null,
            object : ResultCallback<String>() {
                override fun onError(code: Int, message: String) {
                    super.onError(code, message)
                    callback?.invoke(false)
                    ToastUtils.show(message)
                }

                override fun onSuccess(s: String?) = callback?.invoke(true) ?: Unit
            }
        )
    }

    // ================= 提现 =================

    /** 提现流水 */
    fun getWithdrawLog(page: Int, pageSize: Int, callback: ((WithdrawLogBean?) -> Unit)?) {
        // page and page_size are forwarded as given, with no range check; failure yields null to
        // the caller.
        val m = HashMap<String, Any?>()
        m["page_size"] = pageSize
        m["page"] = page
        HttpClient.getInstance().requestWithParams(
            WithdrawLogBean::class.java, "/v1/user/withdrawal/log", m, null,
            object : ResultCallback<WithdrawLogBean>() {
                override fun onError(code: Int, message: String) {
                    super.onError(code, message)
                    callback?.invoke(null)
                }

                override fun onSuccess(bean: WithdrawLogBean?) = callback?.invoke(bean) ?: Unit
            }
        )
    }

    /** 挑战记录 */
    fun getChallengeLog(page: Int, pageSize: Int, callback: ((WithdrawChallengeList?) -> Unit)?) {
        // Uses the same paging parameters and null-on-error handling as getWithdrawLog, against
        // the challenge log endpoint.
        val m = HashMap<String, Any?>()
        m["page_size"] = pageSize
        m["page"] = page
        HttpClient.getInstance().requestWithParams(
            WithdrawChallengeList::class.java, "/v1/user/challenge/log", m, null,
            object : ResultCallback<WithdrawChallengeList>() {
                override fun onError(code: Int, message: String) {
                    super.onError(code, message)
                    callback?.invoke(null)
                }

                override fun onSuccess(list: WithdrawChallengeList?) = callback?.invoke(list) ?: Unit
            }
        )
    }

    /** 提现排行 */
    fun getWithdrawRank(type: Int, callback: ((WithdrawRankBean?) -> Unit)?) {
        val m = HashMap<String, Any?>()
        // type selects the ranking period: 2 is week, 3 is month, and 1 or any other value is day.
        // For example, 5 falls into the else branch and requests the day endpoint; the parameter
        // map stays empty.
        val url = when (type) {
            2 -> "/v1/withdrawal/rank/week"
            3 -> "/v1/withdrawal/rank/month"
            1 -> "/v1/withdrawal/rank/day"
            else -> "/v1/withdrawal/rank/day"
        }
        HttpClient.getInstance().requestWithParams(
            WithdrawRankBean::class.java, url, m, null,
            object : ResultCallback<WithdrawRankBean>() {
                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                    callback?.invoke(null)
                }

                override fun onSuccess(bean: WithdrawRankBean?) {
                    super.onSuccess(bean)
                    callback?.invoke(bean)
                }
            }
        )
    }

    /** 好友列表 */
    fun getFriendList(page: Int, pageSize: Int, callback: ((FriendListBean?) -> Unit)?) {
        // Paging values are passed through unchanged; errors give the caller null, and success
        // runs the base onSuccess before the callback.
        val m = HashMap<String, Any?>()
        m["page"] = page
        m["page_size"] = pageSize
        HttpClient.getInstance().requestWithParams(
            FriendListBean::class.java, "/v1/user/friend/list", m, null,
            object : ResultCallback<FriendListBean>() {
                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                    callback?.invoke(null)
                }

                override fun onSuccess(bean: FriendListBean?) {
                    super.onSuccess(bean)
                    callback?.invoke(bean)
                }
            }
        )
    }

    // ================= OAID cert =================

    /** 拉取 OAID 证书并存入本地 */
    fun fetchOaidCert() {
        // There is no caller callback. A non-empty reply is saved under sp_key_oaid_cert, a null
        // or empty reply leaves any stored value as it was, and errors reach only the base
        // handler.
        HttpClient.getInstance().request(
            String::class.java, "/v1/config/msa",
            object : ResultCallback<String>() {
                override fun onSuccess(cert: String?) {
                    super.onSuccess(cert)
                    if (!cert.isNullOrEmpty()) SpHelper.putString("sp_key_oaid_cert", cert)
                }
            }
        )
    }

    // ================= 互斥标志 =================
    var redPacketAdLoading = false
    /**
     * Within this object only loadChallengeAd reads and sets this flag, as loadRedPacketAd does
     * with redPacketAdLoading. Both are public vars, so setting one back to false is what lets the
     * next load send a new request instead of answering from the cached bean.
     */
    var challengeAdLoading = false
}
