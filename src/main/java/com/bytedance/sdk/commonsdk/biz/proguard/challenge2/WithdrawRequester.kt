/*
 * Sends the withdrawal request and fetches the invite share content through the shared HttpClient,
 * handing each result to a Kotlin callback. Both calls turn a failure into a null result, so a
 * caller handles one callback with a nullable value. Only the withdrawal failure also shows the
 * server's message as a toast.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.challenge2

import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.elvolio.xianying.bean.ShareInfoBean
import com.elvolio.xianying.bean.WithdrawResultBean

/** Withdrawal submit and the invite share's content. */
object WithdrawRequester {

    /** Withdraws [amount] from balance [type] (1 red packet, else challenge); null on failure. */
    fun request(amount: Int, type: Int, callback: (WithdrawResultBean?) -> Unit) {
        val params = HashMap<String, Any>()
        params["withdrawal_amount"] = amount
        params["type"] = type
        HttpClient.getInstance().requestWithMap(
            WithdrawResultBean::class.java, "/v1/withdrawal/apply", params, null,
            object : ResultCallback<WithdrawResultBean>() {
                override fun onSuccess(data: WithdrawResultBean?) = callback(data)

                // Null tells the caller the withdrawal failed, and the message is shown here, so a
                // caller needs no toast of its own.
                override fun onFailure(code: Int, message: String) {
                    super.onFailure(code, message)
                    callback(null)
                    ToastUtils.show(message)
                }
            })
    }

    /** The title, text, image and link of the invite share; null on failure. */
    fun fetchShareInfo(callback: (ShareInfoBean?) -> Unit) {
        HttpClient.getInstance().request(
            ShareInfoBean::class.java, "/v1/user/share/info",
            object : ResultCallback<ShareInfoBean>() {
                override fun onSuccess(data: ShareInfoBean?) = callback(data)

                override fun onFailure(code: Int, message: String) {
                    super.onFailure(code, message)
                    callback(null)
                }
            })
    }

    /**
     * Another name for fetchShareInfo; both run the same request and callback.
     */
    fun getShareInfo(callback: (ShareInfoBean?) -> Unit) = fetchShareInfo(callback)
}
