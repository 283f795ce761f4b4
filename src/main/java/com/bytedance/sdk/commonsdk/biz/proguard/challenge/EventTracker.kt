package com.bytedance.sdk.commonsdk.biz.proguard.challenge

import android.app.Activity
import android.widget.TextView
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.TaskGuideDialog
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper

/** Guides a user to the current tab's task once: the task guide titled with the tab's text. */
object EventTracker {

    private const val SP_KEY_TASK_GUIDE = "sp_key_task_guide_shown"

    fun trackTabView(activity: Activity, tabView: TextView?) {
        val title = tabView?.text?.toString()
        if (title.isNullOrEmpty() || SpHelper.getBoolean(SP_KEY_TASK_GUIDE)) return
        SpHelper.putBoolean(SP_KEY_TASK_GUIDE, true)
        TaskGuideDialog(activity, title).show()
    }
}
