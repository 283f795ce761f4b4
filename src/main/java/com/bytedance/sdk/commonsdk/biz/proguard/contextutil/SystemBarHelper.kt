package com.bytedance.sdk.commonsdk.biz.proguard.contextutil

import android.app.Activity
import android.view.View

object SystemBarHelper {
    /** Dark status bar icons (for a light background) when [light], else light icons. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setStatusBarLight(activity: Activity, light: Boolean) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (light) decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
