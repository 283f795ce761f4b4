/*
 * Hosts the main screen. It sets up bottom navigation and push, opens any deep link handed over in
 * the intent, fetches the user and then runs either the logged-in launch flow or the login path.
 * LoginManager calls onLogin and onLogout while the activity is registered, from onCreate until
 * onDestroy. Login sets the push alias and logs the drama SDK in, while logout clears the cached
 * user and logs the SDK out. The back key exits only on a second press within 2000 ms.
 */
package com.elvolio.xianying.main

import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.commonsdk.biz.proguard.challenge.StartupFlow
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.event.RefreshEvent
import com.bytedance.sdk.commonsdk.biz.proguard.event.LoginEvent
import com.bytedance.sdk.commonsdk.biz.proguard.bus.EventBus
import com.bytedance.sdk.commonsdk.biz.proguard.ads.InciteVideoAdManager
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.mainnav.MainNavManager
import com.bytedance.sdk.commonsdk.biz.proguard.router.Router
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.elvolio.xianying.router.UriProxyActivity
import com.elvolio.xianying.databinding.ActivityMainBinding
import com.umeng.message.PushAgent

/**
 * This is the path LauncherActivity.navigateToMain opens.
 */
@Route(path = "/elvolio/main")
class MainActivity : AppCompatActivity(), LoginManager.LoginListener {

    companion object {
        private fun logPushAliasResult(ok: Boolean, message: String?) {
            com.bytedance.sdk.commonsdk.biz.proguard.log.Logger.d("MainActivity", "setPushAlias isSuccess=$ok,message=$message")
        }

        /**
         * A null user or user_id gives 0, so no alias is set. For user_id 42, the alias "42" is
         * sent with alias type "elvolio", and the result is only logged.
         */
        fun setPushAlias() {
            val user = UserManager.user
            val userId = user?.user_id ?: 0
            if (userId > 0) {
                PushAgent.getInstance(com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager.getInstance().application)
                    .setAlias(userId.toString(), "elvolio") { isOk, message ->
                        logPushAliasResult(isOk, message)
                    }
            }
        }
    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and shows the toast.
     */
    private var lastBackPressMillis: Long = 0
    lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Gives MainNavManager the views it drives; onNewIntent later uses the same instance to
        // switch pages.
        MainNavManager.getInstance()
            .init(this, binding.bottomNavigation, binding.container)
        PushAgent.getInstance(this).onAppStart()
        // A deep link that arrived before any screen was open (UriProxyActivity) opens now.
        intent.getStringExtra("transfer_jump_uri")?.let { android.net.Uri.parse(it) }
            ?.let { if (!UriProxyActivity.tryOpenDrama(this, it)) Router.open(it) }

        com.bytedance.sdk.commonsdk.biz.proguard.contextutil.MainStartHook.onMainCreate()
        // Registering makes this activity receive onLogin and onLogout until onDestroy removes it.
        LoginManager.getInstance().addLoginListener(this)
        if (AdConfig.isMsaCertEnabled()) {
            com.bytedance.sdk.commonsdk.biz.proguard.challenge2.ChallengeApi.fetchOaidCert()
        }
        // The event is posted only for a non-null info. The flow chosen depends on whether
        // UserManager.user currently returns a user.
        UserRequest.fetchUserInfo { info ->
            if (info != null) {
                EventBus.getInstance().post(RefreshEvent())
            }
            if (UserManager.user != null) {
                runHomeFlow()
            } else {
                StartupFlow.checkLoginThenLaunch(this) { triggerLoginEvent(this) }
            }
        }
        com.bytedance.sdk.commonsdk.biz.proguard.session.AdolescentUseManager.refreshMode()
        // Same user check as above, but with no user the login event is posted instead of running
        // StartupFlow.checkLoginThenLaunch.
        StartupFlow.requestNotifyPermission(this) {
            if (UserManager.user != null) {
                runHomeFlow()
            } else {
                triggerLoginEvent(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addLoginListener(this) in onCreate.
        LoginManager.getInstance().removeLoginListener(this)
    }

    /**
     * Returning true consumes the back press, so the default finish does not run. Example: a press
     * at 10000 ms after a stored 0 shows the toast and stores 10000. A press at 11500 then differs
     * by 1500, which is not over 2000, so the process exits.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressMillis > 2000) {
                lastBackPressMillis = System.currentTimeMillis()
                ToastUtils.show("再按一次退出程序")
            } else {
                finish()
                System.exit(0) // 退出当前进程
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * TextUtils.isEmpty is also true for null, so a null intent or a missing or empty "navPage"
     * extra leaves the current page selected.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val navPage = intent?.getStringExtra("navPage")
        if (!TextUtils.isEmpty(navPage)) {
            MainNavManager.getInstance().selectPage(navPage)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Resets the incentive video state first, then sets the push alias for the new user. The bind
     * prompt's callback posts the LoginEvent.
     */
    override fun onLogin() {
        InciteVideoAdManager.resetState()
        setPushAlias()
        // the drama SDK logs in with the app's user (its logout is in onLogout)
        UserRequest.csjLogin(null)
        StartupFlow.checkBindPrompt(this) {
            triggerLoginEvent(this)
        }
    }

    /** The launch flow of a logged-in user; at its end the drama SDK logs in with the user. */
    private fun runHomeFlow() =
        StartupFlow.runLaunchFlow(this) { UserRequest.csjLogin(null); triggerLoginEvent(this) }

    /**
     * Used by the StartupFlow and fetchUserInfo callbacks; the event itself goes out through
     * postLoginEvent on the given activity.
     */
    private fun triggerLoginEvent(activity: MainActivity) {
        activity.postLoginEvent()
    }

    /**
     * Public, so code holding this activity can also post a LoginEvent on EventBus.
     */
    fun postLoginEvent() {
        EventBus.getInstance().post(LoginEvent())
    }

    /**
     * Mirrors onLogin: the incentive video state is reset and the cached user cleared before the
     * drama SDK logout.
     */
    override fun onLogout() {
        InciteVideoAdManager.resetState()
        UserManager.clearCache()
        // logout is skipped when DJXSdk did not start, so only the local UserManager.clearCache() step runs.
        if (DJXSdk.isStartSuccess()) {
            DJXSdk.service().logout(LogoutCallback())
        }
    }

    /** The drama SDK's answer to the logout, which is only logged. */
    private class LogoutCallback : IDJXService.IDJXCallback<Boolean> {
        override fun onSuccess(data: Boolean?, others: DJXOthers?) =
            com.bytedance.sdk.commonsdk.biz.proguard.log.Logger.d("MainActivity", "djx logout $data")

        override fun onError(error: DJXError) =
            com.bytedance.sdk.commonsdk.biz.proguard.log.Logger.d("MainActivity", "djx logout error ${error.msg}")
    }
}
