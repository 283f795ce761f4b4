package com.bytedance.sdk.commonsdk.biz.proguard.wechat

/**
 * The answer to a WeChat share: the user sent it, or it failed or was cancelled.
 */
interface ShareCallback {
    fun onSuccess()

    fun onFailure()
}
