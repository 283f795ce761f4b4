package com.bytedance.sdk.commonsdk.biz.proguard.contextutil

import android.os.Looper
import android.widget.Toast
import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager

object ToastUtils {
    /** Shows a short toast; from another thread it is posted to the main thread. */
    @JvmStatic
    fun show(msg: CharSequence?) {
        val task = Runnable { Toast.makeText(AppInitManager.getInstance().application, msg, Toast.LENGTH_SHORT).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else MainHandler.getHandler().post(task)
    }
}
