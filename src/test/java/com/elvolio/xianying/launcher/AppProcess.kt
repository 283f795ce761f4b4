package com.elvolio.xianying.launcher

import android.os.Looper
import com.bytedance.sdk.commonsdk.biz.proguard.base.ActivityStack
import com.bytedance.sdk.commonsdk.biz.proguard.challenge.StartupFlow
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ClickUtils
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.mainnav.MainNavManager
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.popup.DialogHelper
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import org.robolectric.Shadows.shadowOf
import java.security.Permission
import java.time.Duration

/** Test helpers for the launch jobs: the app's process-wide state, its config, waiting, and its process exit. */
object AppProcess {
    /** Thrown in place of the exit that the app asks for. */
    class Exit(val status: Int) : SecurityException("exit $status")

    /** Clears what a new process would not have: open login dialogs and activities, a user that is only in memory, the main screen's tabs, the last tap, the launch flows' guards, the server's config, the started ad SDK. */
    fun reset() {
        DialogHelper.closeAll()
        val stack = ActivityStack.getInstance()
        while (stack.topActivity != null) {
            val activity = stack.topActivity
            (activity as? LoginManager.LoginListener)?.let { LoginManager.getInstance().removeLoginListener(it) }
            stack.onActivityDestroyed(activity)
        }
        UserManager.user = null
        UserManager::class.java.getDeclaredField("userInfo").apply { isAccessible = true }.set(null, null)
        UserManager.loadFromCache()
        MainNavManager.instance = null
        // a tap time from an earlier test's clock would make the first taps here look too fast
        ClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -500L)
        for (guard in listOf("updateInProgress", "permissionInProgress")) {
            StartupFlow::class.java.getDeclaredField(guard).apply { isAccessible = true }.setBoolean(null, false)
        }
        AdConfig::class.java.getDeclaredField("appConfig").apply { isAccessible = true }.set(null, null)
        for (state in listOf("config", "oaid")) {
            TTAdSdk::class.java.getDeclaredField(state).apply { isAccessible = true }.set(null, null)
        }
    }

    /** Loads the server's app config into AdConfig, as the launcher does, and waits for it. */
    fun loadConfig() {
        val old = AdConfig.getAppConfig()
        AdConfig.load()
        until { AdConfig.getAppConfig() !== old }
    }

    /** Whether every request has its answer; a barrage socket may stay open. */
    fun allAnswered() = HttpClient.getInstance().okHttp.dispatcher.let { d ->
        d.queuedCallsCount() == 0 && d.runningCalls().all { it.request().header("Upgrade") != null }
    }

    /** Runs the main looper, its clock moving, until [condition] holds. */
    fun until(condition: () -> Boolean) {
        repeat(200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(30)
        }
        throw AssertionError("timed out")
    }

    /** Runs [block], in which the app is to end its process, and returns the exit status. */
    fun exitOf(block: () -> Unit): Int {
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            override fun checkExit(status: Int) = throw Exit(status)
        })
        try {
            block()
        } catch (e: Throwable) {
            return generateSequence(e) { it.cause }.filterIsInstance<Exit>().firstOrNull()?.status ?: throw e
        } finally {
            System.setSecurityManager(null)
        }
        throw AssertionError("the app did not end its process")
    }
}
