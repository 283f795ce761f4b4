/*
 * Wraps the app's short-drama server calls: category and drama list paging, combo listing and
 * ordering, view and ad reporting, favorites, and search. Most methods fill a parameter map or a
 * RequestParam list, pass it with a path and a response class to the shared HttpClient instance,
 * and turn the ResultCallback into an optional Kotlin lambda. The methods handle failure
 * differently: some give the lambda null, some never call it, and some show a toast.
 * reportDramaView also writes user data into UserManager when the server asks for a refresh.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.challenge2

import android.text.TextUtils
import com.bytedance.sdk.commonsdk.biz.proguard.ads.InciteVideoAdManager
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.GsonUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.network.RequestParam
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.google.gson.reflect.TypeToken
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.elvolio.xianying.bean.CollectDramaListBean
import com.elvolio.xianying.bean.CollectDramaStatusBean
import com.elvolio.xianying.bean.CsjPayBean
import com.elvolio.xianying.bean.CsjPayListBean
import com.elvolio.xianying.bean.DramaAdFinishBean
import com.elvolio.xianying.bean.DramaCategoryListBean
import com.elvolio.xianying.bean.DramaListBean
import com.elvolio.xianying.bean.ReportDramaViewBean
import com.elvolio.xianying.bean.SearchHistoryBean
import com.elvolio.xianying.bean.SearchListBean
import com.elvolio.xianying.bean.SearchTitleBean
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

/**
 * Holds no fields of its own, so calls can run in any order; the only shared state read or written
 * is in SpHelper, UserManager and InciteVideoAdManager.
 */
object DramaApi {

    /**
     * Fetches one page of a category. The lambda gets the parsed bean on success and null on
     * failure, so a null argument can mean either a failed request or a success with no parsed
     * data.
     */
    fun fetchDramaCategoryList(
        cateId: Int,
        page: Int, pageSize: Int,
        onResult: ((DramaCategoryListBean?) -> Unit)?
    ) {
        // The map takes nullable values here and in fetchDramaList, unlike the other methods,
        // because the stored temp user id below is put in as read.
        val param: MutableMap<String, Any?> = HashMap()
        param["page_size"] = pageSize
        param["page"] = page
        param["cate_id"] = cateId
        param["temp_user_id"] = SpHelper.getValue("key_root_time_nano")
        HttpClient.getInstance().requestWithMap(
            DramaCategoryListBean::class.java,
            "/v1/drama/cate/list",
            param,
            null,
            object : ResultCallback<DramaCategoryListBean>() {
                override fun onSuccess(data: DramaCategoryListBean?) {
                    onResult?.invoke(data)
                }

                override fun onFailure(errorCode: Int, message: String) {
                    // The base handling runs first, and only then is the caller told of the
                    // failure with null.
                    super.onFailure(errorCode, message)
                    onResult?.invoke(null)
                }
            })
    }

    /**
     * Same parameters and callback shape as fetchDramaCategoryList; only the path differs, so a
     * change to the paging keys likely belongs in both.
     */
    fun fetchDramaList(cateId: Int, page: Int, pageSize: Int, onResult: ((DramaListBean?) -> Unit)?) {
        val param: MutableMap<String, Any?> = HashMap()
        param["cate_id"] = cateId
        param["page_size"] = pageSize
        param["page"] = page
        param["temp_user_id"] = SpHelper.getValue("key_root_time_nano")
        HttpClient.getInstance().requestWithMap(
            DramaListBean::class.java,
            "/v1/drama/list",
            param,
            null,
            object : ResultCallback<DramaListBean>() {
                override fun onSuccess(data: DramaListBean?) {
                    onResult?.invoke(data)
                }

                override fun onFailure(errorCode: Int, message: String) {
                    super.onFailure(errorCode, message)
                    onResult?.invoke(null)
                }
            })
    }

    /**
     * Sends no parameters; on failure the lambda gets null and no toast is shown.
     */
    fun fetchCsjComboList(onResult: ((CsjPayListBean?) -> Unit)?) {
        HttpClient.getInstance().requestWithoutParams(
            CsjPayListBean::class.java,
            "/v1/csj/combo/list",
            object : ResultCallback<CsjPayListBean>() {
                override fun onSuccess(data: CsjPayListBean?) {
                    onResult?.invoke(data)
                }

                override fun onFailure(errorCode: Int, message: String) {
                    super.onFailure(errorCode, message)
                    onResult?.invoke(null)
                }
            })
    }

    /**
     * Creates an order for the chosen combo. On failure the lambda gets null first and the server
     * message is toasted after it, so the caller should not show its own error text as well.
     */
    fun createCsjOrder(comboId: Int, onResult: ((CsjPayBean?) -> Unit)?) {
        val param: MutableMap<String, Any> = HashMap()
        param["combo_id"] = comboId
        HttpClient.getInstance().requestWithMap(
            CsjPayBean::class.java,
            "/v1/csj/combo/order",
            param,
            null,
            object : ResultCallback<CsjPayBean>() {
                override fun onSuccess(data: CsjPayBean?) {
                    onResult?.invoke(data)
                }

                override fun onFailure(errorCode: Int, message: String) {
                    super.onFailure(errorCode, message)
                    onResult?.invoke(null)
                    ToastUtils.show(message)
                }
            })
    }

    /**
     * Reports how far an episode was watched. The lambda is called only on success; a failed
     * report never reaches the caller.
     */
    fun reportDramaView(
        platformShortId: Long,
        dramaNum: Int,
        videoDuration: Int,
        viewTime: Int,
        onResult: ((ReportDramaViewBean?) -> Unit)?
    ) {
        val param: MutableMap<String, Any> = HashMap()
        param["platform_short_id"] = platformShortId
        param["drama_num"] = dramaNum
        param["video_duration"] = videoDuration
        param["view_time"] = viewTime
        HttpClient.getInstance().requestWithMap(
            ReportDramaViewBean::class.java,
            "/v1/drama/view",
            param,
            null,
            object : ResultCallback<ReportDramaViewBean>() {
                override fun onSuccess(data: ReportDramaViewBean?) {
                    // 有更新的时候同步一下用户信息
                    if (data?.is_refresh == 1) {
                        // The check compares against exactly 1, and a null data makes the
                        // comparison false, so data is known to be non-null inside this block. Any
                        // other flag value leaves UserManager unchanged.
                        UserManager.user = data.user
                        UserManager.userChallenge = data.user_challenge
                    }
                    // The caller gets the bean whether or not the user data was refreshed.
                    onResult?.invoke(data)
                }

                // Failure is handled only by the base class; onResult is not called.
                override fun onFailure(errorCode: Int, message: String) {
                    super.onFailure(errorCode, message)
                }
            })
    }

    /**
     * Sends the ad price string as given. The callback defaults to null, so callers may fire and
     * forget; on failure nothing reaches them.
     */
    fun reportOpenScreenAd(cpm: String, onResult: ((String?) -> Unit)? = null) {
        val param: MutableMap<String, Any> = HashMap()
        param["ad_price"] = cpm
        HttpClient.getInstance().requestWithMap(
            String::class.java,
            "/v1/ad/open_screen/view",
            param,
            null,
            object : ResultCallback<String>() {
                override fun onSuccess(data: String?) {
                    onResult?.invoke(data)
                }

                override fun onFailure(errorCode: Int, message: String) {
                    super.onFailure(errorCode, message)
                }
            })
    }

    /**
     * Reports a finished red-packet ad. Overriding onResult gives direct access to the error code,
     * so success is decided here as code 0 rather than by onSuccess.
     */
    fun finishRedPacketAd(cpm: String, onResult: ((DramaAdFinishBean?) -> Unit)?) {
        val param: MutableMap<String, Any> = HashMap()
        param["ad_price"] = cpm
        // The ad fields are added only when a video ad is available; otherwise the request carries
        // just ad_price.
        val videoAd = InciteVideoAdManager.getAvailableVideoAd()
        if (videoAd != null) {
            param["is_ad"] = videoAd.is_ad
            param["ad_id"] = videoAd.ad_id
            param["ad_time"] = videoAd.ad_time
            param["ad_token"] = videoAd.ad_token
        }
        HttpClient.getInstance().requestWithMap(
            DramaAdFinishBean::class.java,
            "/v1/activity/red_packet/handle",
            param,
            null,
            object : ResultCallback<DramaAdFinishBean>() {
                override fun onResult(
                    errorCode: Int,
                    message: String?,
                    body: String?,
                    data: DramaAdFinishBean?
                ) {
                    // The base handling runs before the code check below.
                    super.onResult(errorCode, message, body, data)
                    if (errorCode == 0) {
                        // The server message is copied into the bean so the caller can show it; a
                        // null message becomes an empty string. If data is null, the lambda still
                        // runs and gets null.
                        data?.message = message ?: ""
                        onResult?.invoke(data)
                    } else {
                        // Any non-zero code only toasts the message; the lambda is not called, so
                        // the caller gets no failure signal.
                        ToastUtils.show(message)
                    }
                }
            }
        )
    }

    /**
     * Reports viewing progress for a video in a collection. Like the other reports, a failure
     * never reaches onResult.
     */
    fun reportVideoView(
        collectId: Long,
        videoId: Int,
        videoDuration: Int,
        viewTime: Int,
        onResult: ((String?) -> Unit)?
    ) {
        val param: MutableMap<String, Any> = HashMap()
        param["collect_id"] = collectId
        param["video_id"] = videoId
        param["video_duration"] = videoDuration
        param["view_time"] = viewTime
        HttpClient.getInstance().requestWithMap(
            String::class.java,
            "/v1/video/view",
            param,
            null,
            object : ResultCallback<String>() {
                override fun onSuccess(data: String?) {
                    onResult?.invoke(data)
                }

                override fun onFailure(errorCode: Int, message: String) {
                    super.onFailure(errorCode, message)
                }
            })
    }

    /**
     * Asks whether a play is starred. The lambda is called only on success, so UI waiting on it
     * sees nothing when the request fails.
     */
    fun checkStarStatus(shortPlayId: Long, onResult: ((CollectDramaStatusBean?) -> Unit)?) {
        val param: MutableMap<String, Any> = HashMap()
        param["short_play_id"] = shortPlayId
        HttpClient.getInstance().requestWithMap(
            CollectDramaStatusBean::class.java,
            "/v1/drama/star/exists",
            param,
            null,
            object : ResultCallback<CollectDramaStatusBean>() {
                override fun onSuccess(data: CollectDramaStatusBean?) {
                    onResult?.invoke(data)
                }

                override fun onFailure(errorCode: Int, message: String) {
                    super.onFailure(errorCode, message)
                }
            })
    }

    /**
     * The ids string is sent as given, so its format is left to the caller. The callback goes
     * straight to HttpClient, so the caller handles both success and failure.
     */
    fun cancelStar(dramaIds: String, onResult: ResultCallback<String>) {
        val param: MutableMap<String, Any> = HashMap()
        param["drama_ids"] = dramaIds
        HttpClient.getInstance().requestWithMap(
            String::class.java,
            "/v1/drama/star/cancel",
            param,
            null,
            onResult
        )
    }

    /**
     * Stars a play together with the episode number and view time, using the caller's
     * ResultCallback directly.
     */
    fun addStar(
        shortPlayId: Long,
        dramaNum: Int,
        viewTime: Int,
        onResult: ResultCallback<String>
    ) {
        val param: MutableMap<String, Any> = HashMap()
        param["short_play_id"] = shortPlayId
        param["drama_num"] = dramaNum
        param["view_time"] = viewTime
        HttpClient.getInstance().requestWithMap(
            String::class.java,
            "/v1/drama/star/add",
            param,
            null,
            onResult
        )
    }

    /**
     * Pages through starred plays. The lambda gets null on failure, as in the list fetches above.
     */
    fun fetchStarList(page: Int, pageSize: Int, onResult: ((CollectDramaListBean?) -> Unit)?) {
        val param: MutableMap<String, Any> = HashMap()
        param["page"] = page
        param["page_size"] = pageSize
        HttpClient.getInstance().requestWithMap(
            CollectDramaListBean::class.java,
            "/v1/drama/star/list",
            param,
            null,
            object : ResultCallback<CollectDramaListBean>() {
                override fun onSuccess(data: CollectDramaListBean?) {
                    onResult?.invoke(data)
                }

                override fun onFailure(errorCode: Int, message: String) {
                    super.onFailure(errorCode, message)
                    onResult?.invoke(null)
                }
            })
    }

    /**
     * Clears all stars with no parameters; the outcome goes to the caller's own callback.
     */
    fun clearStars(onResult: ResultCallback<String>) {
        HttpClient.getInstance().requestWithoutParams(
            String::class.java,
            "/v1/drama/star/clear",
            onResult
        )
    }

    /**
     * Uses a RequestParam list with requestWithParams and passes null for the map, with keyword
     * added before page.
     */
    fun searchDramas(keyword: String, page: Int, onResult: ((SearchListBean?) -> Unit)?) {
        val params: MutableList<RequestParam> = ArrayList()
        params += RequestParam("keyword", keyword)
        params += RequestParam("page", page)
        HttpClient.getInstance().requestWithParams(
            SearchListBean::class.java,
            "/v1/drama/search",
            null,
            params,
            object : ResultCallback<SearchListBean>() {
                override fun onSuccess(data: SearchListBean?) {
                    onResult?.invoke(data)
                }

                override fun onFailure(errorCode: Int, message: String) {
                    super.onFailure(errorCode, message)
                    onResult?.invoke(null)
                }
            })
    }

    /**
     * Fetches search history for the keyword; the lambda gets null on failure.
     */
    fun fetchSearchHistory(keyword: String, onResult: ((SearchHistoryBean?) -> Unit)?) {
        val param: MutableMap<String, Any> = HashMap()
        param["keyword"] = keyword
        HttpClient.getInstance().requestWithMap(
            SearchHistoryBean::class.java,
            "/v1/drama/search/history",
            param,
            null,
            object : ResultCallback<SearchHistoryBean>() {
                override fun onSuccess(data: SearchHistoryBean?) {
                    onResult?.invoke(data)
                }

                override fun onFailure(errorCode: Int, message: String) {
                    super.onFailure(errorCode, message)
                    onResult?.invoke(null)
                }
            })
    }

    fun clearSearchHistory(onResult: ((Boolean) -> Unit)?) {
        // The map is sent empty; the endpoint needs no arguments, but requestWithMap still takes a
        // map.
        val param: MutableMap<String, Any> = HashMap()
        HttpClient.getInstance().requestWithMap(
            String::class.java,
            "/v1/drama/search/clean",
            param,
            null,
            object : ResultCallback<String>() {
                override fun onResult(
                    errorCode: Int,
                    message: String?,
                    body: String?,
                    data: String?
                ) {
                    super.onResult(errorCode, message, body, data)
                    // Reduces the outcome to a flag: code 0 gives true, and any other code, e.g.
                    // 1, gives false. The lambda is called for both outcomes.
                    onResult?.invoke(errorCode == 0)
                }
            })
    }

    /**
     * Requests the response as String so the raw body can be parsed into a typed list here instead
     * of by HttpClient.
     */
    fun fetchSearchTitles(keyword: String, onResult: ((List<SearchTitleBean>?) -> Unit)?) {
        val params: MutableList<RequestParam> = ArrayList()
        params += RequestParam("keyword", keyword)
        HttpClient.getInstance().requestWithParams(
            String::class.java,
            "/v1/drama/search/title",
            null,
            params,
            object : ResultCallback<String>() {
                override fun onResult(
                    errorCode: Int,
                    message: String?,
                    body: String?,
                    data: String?
                ) {
                    super.onResult(errorCode, message, body, data)
                    // The list is parsed from the "data" field of the raw response body
                    val result = if (errorCode == 0 && !TextUtils.isEmpty(body)) {
                        try {
                            // optString returns an empty string when the field is missing, and
                            // Gson returns null for empty input, so a missing field gives null
                            // instead of throwing.
                            val dataStr = JSONObject(body!!).optString("data")
                            // The TypeToken keeps the element type, so a body like
                            // {"data":[{...},{...}]} becomes a list of two SearchTitleBean items.
                            GsonUtils.gson().fromJson<List<SearchTitleBean>>(
                                dataStr,
                                object : TypeToken<List<SearchTitleBean>>() {}.type
                            )
                        } catch (e: Exception) {
                            // A malformed body, or a data value that is not an array, ends up here
                            // and gives null.
                            null
                        }
                    } else {
                        null
                    }
                    // Every path reaches this call once, so unlike most methods above, the caller
                    // always hears back, with null for any failure.
                    onResult?.invoke(result)
                }

                override fun onFinish(errorCode: String?, message: String?, data: String?) {
                    super.onFinish(errorCode, message, data)
                }
            })
    }
}
