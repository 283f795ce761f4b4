/*
 * Runs the startup prompt chain: an optional login dialog, a bind-code prompt, tab-view tracking
 * and an update check. Each step starts the next from its callback. Two private flags block
 * re-entry, and a separate method shows the notification-permission explanation at most once,
 * remembered through an SpHelper flag.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.challenge

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.AppVersionUtils
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.BindCodeDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.ConfirmDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.HomeLoginDialog
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.mainnav.MainNavManager
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.update.UpdateManager
import com.elvolio.mylibrary.update.UpdateBean
import com.umeng.message.PushAgent

object StartupFlow {

    /**
     * Set while runLaunchFlow waits on the bind prompt. It is cleared as soon as that prompt's
     * callback runs, before the update check, so a call made during the update check is not
     * blocked.
     */
    private var updateInProgress = false

    /**
     * Only ever set to true in this object and never cleared, so checkLoginThenLaunch passes its
     * guard at most once per process.
     */
    private var permissionInProgress = false

    fun runLaunchFlow(context: Activity, callback: (() -> Unit)?) {
        if (updateInProgress) {
            return
        }
        updateInProgress = true
        checkBindPrompt(context) {
            updateInProgress = false
            EventTracker.trackTabView(context, MainNavManager.getInstance().getCurrentTabView())
            checkAppUpdate(context) {
                callback?.invoke()
            }
        }
    }

    fun checkLoginThenLaunch(context: Activity, callback: (() -> Unit)?) {
        if (permissionInProgress) {
            return
        }
        permissionInProgress = true

        val loginManager = LoginManager.getInstance()
        // The login dialog appears only for a logged-out user when loginType is non-zero. Its
        // callback then starts the same launch flow.
        if (!loginManager.isLoggedIn() && AdConfig.loginType() != 0) {
            HomeLoginDialog(context, AdConfig.loginType()) {
                runLaunchFlow(context) {
                    callback?.invoke()
                }
            }.show()
            return
        }

        runLaunchFlow(context) {
            callback?.invoke()
        }
    }

    fun requestNotifyPermission(context: Context, nextCallback: () -> Unit) {
        if (!AdConfig.isNotifyPermissionEnabled() || SpHelper.getBoolean("sp_key_notify_permission_dialog")) {
            nextCallback()
            return
        }
        val pushAgent = PushAgent.getInstance(context)
        if (pushAgent.isNotificationEnabled()) {
            nextCallback()
            return
        }
        // The flag is stored before the dialog opens, so it counts as shown whatever the user
        // picks.
        SpHelper.putBoolean("sp_key_notify_permission_dialog", true)
        ConfirmDialog(
            context,
            "权限使用说明",
            "申请开通通知权限，用于短剧观看及提现任务提醒",
            callback = { redirectToSettings ->
                nextCallback()
                if (redirectToSettings) {
                    pushAgent.openNotificationSettings()
                }
            }
        ).show()
    }

    fun checkAppUpdate(context: Activity, callback: (() -> Unit)?) {
        val updateBean = UpdateBean()
        updateBean.setVersion(AdConfig.getVersion())
        updateBean.setForce_update(AdConfig.isForceUpdate())

        val currentVersion = AppVersionUtils.getVersionName(context)
        // The download URL is filled in only when the parsed remote version is greater than the
        // local one. Otherwise the bean reaches UpdateManager without it.
        val remoteVersion = VersionParser.parse(AdConfig.getVersion())
        val localVersion = VersionParser.parse(currentVersion)
        if (remoteVersion > localVersion) {
            updateBean.setDownload_url(AdConfig.getDownloadUrl())
        }

        // If getInstance returns null, the safe call skips checkUpdate and the callback never
        // runs.
        UpdateManager.getInstance()?.checkUpdate(context, updateBean, false) {
            callback?.invoke()
        }
    }

    fun checkBindPrompt(activity: Activity, callback: (() -> Unit)?) {
        val loginManager = LoginManager.getInstance()
        if (loginManager.isLoggedIn()) {
            val user = UserManager.user
            // A null user counts as third_user_id 0, so a logged-in user with no loaded profile
            // also gets the bind dialog when binding is required.
            val thirdUserId = user?.third_user_id ?: 0
            if (thirdUserId == 0) {
                if (!AdConfig.isBindRequired()) {
                    callback?.invoke()
                    return
                }
                BindCodeDialog(activity) {
                    callback?.invoke()
                }.show()
                return
            }
        }
        callback?.invoke()
    }
}
