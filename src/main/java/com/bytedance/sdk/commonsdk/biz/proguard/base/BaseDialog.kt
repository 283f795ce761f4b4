package com.bytedance.sdk.commonsdk.biz.proguard.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import com.bytedance.sdk.commonsdk.biz.proguard.ads.BannerAdManager

/** The base of the app's dialogs, with the banner ad some of them show. */
open class BaseDialog(context: Context) : Dialog(context) {

    /** Requests a banner into [container]; a context that is no activity shows none. */
    fun loadBanner(context: Context?, container: ViewGroup?) {
        val activity = context as? Activity ?: return
        BannerAdManager.requestBanner(activity, container)
    }
}
