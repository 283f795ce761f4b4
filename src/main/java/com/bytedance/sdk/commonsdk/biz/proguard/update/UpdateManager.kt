package com.bytedance.sdk.commonsdk.biz.proguard.update

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.elvolio.mylibrary.update.UpdateBean
import com.elvolio.xianying.databinding.DialogUpdateAppBinding

/**
 * Offers the version the server names. With no download address there is nothing to install and
 * [checkUpdate] goes straight on; otherwise the update dialog asks, and "update" hands the address
 * to the system to download.
 */
class UpdateManager private constructor() {

    /**
     * [showLatestTip] toasts when there is no update. [callback] runs when the flow may go on: at
     * once without an update, or when the dialog of an optional update closes. A forced update
     * cannot be closed.
     */
    fun checkUpdate(activity: Activity, bean: UpdateBean, showLatestTip: Boolean, callback: () -> Unit) {
        val url = bean.download_url
        if (TextUtils.isEmpty(url)) {
            if (showLatestTip) Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show()
            callback()
            return
        }
        val binding = DialogUpdateAppBinding.inflate(activity.layoutInflater)
        val dialog = Dialog(activity)
        dialog.setContentView(binding.root)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCancelable(!bean.isForce_update)
        dialog.setCanceledOnTouchOutside(false)
        binding.versionText.text = "V" + (bean.version ?: "")
        binding.progressContainer.visibility = View.GONE
        binding.cancelText.visibility = if (bean.isForce_update) View.GONE else View.VISIBLE
        binding.cancelText.setOnClickListener { dialog.dismiss() }
        binding.updateText.setOnClickListener {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            if (!bean.isForce_update) dialog.dismiss()
        }
        dialog.setOnDismissListener { callback() }
        dialog.show()
    }

    companion object {
        private val instance = UpdateManager()

        @JvmStatic
        fun getInstance(): UpdateManager = instance
    }
}
