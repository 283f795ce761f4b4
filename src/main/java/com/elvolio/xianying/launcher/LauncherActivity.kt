/*
 * Runs the app's start-up gate. It asks for the privacy agreement when none is saved, then fetches
 * a device id, starts the ad and drama SDKs, runs an environment check and finally opens the main
 * screen, either directly or after a splash ad. Control passes by callbacks from
 * checkPrivacyAndStart or onPrivacyResult through fetchOaid, onOaidReceived, runCallbackOnMain,
 * checkDeviceEnvironment and onEnvironmentCheckResult, whose callback is routeByLaunchState.
 * firstInstall is set in onCreate and handed to AdConfig in runCallbackOnMain, and resumedFromStop
 * is set in onStop and read in onResume.
 */
package com.elvolio.xianying.launcher

import com.bytedance.sdk.commonsdk.biz.proguard.router.Router
import com.bytedance.sdk.commonsdk.biz.proguard.config.CheatConfig
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.log.Logger
import com.bytedance.sdk.commonsdk.biz.proguard.bus.EventBus
import com.bytedance.sdk.commonsdk.biz.proguard.event.SdkStartEvent
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.MainHandler
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ThreadUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.ads.SplashAdManager
import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager
import com.bytedance.sdk.commonsdk.biz.proguard.sdkinit.SdkInitializer
import com.elvolio.xianying.ElvolioOaidHelper
import com.elvolio.xianying.databinding.ActivityLauncherBinding
import com.elvolio.xianying.R

@Route(path = "/elvolio/launcher")
class LauncherActivity : AppCompatActivity() {

    companion object {
        const val TAG = "LauncherActivity"
        /**
         * Key under which SpHelper holds the first-install timestamp. onCreate only tests it for
         * 0, and the stored nanoTime value itself is not read in this class.
         */
        const val KEY_ROOT_TIME = "key_root_time_nano"
    }

    /**
     * routeByLaunchState replaces this with the stored "first_launcher" flag before reading it, so
     * its initial true has no effect there.
     */
    private var firstLaunch = true

    private var resumedFromStop: Boolean = false

    private var firstInstall: Boolean = false

    /**
     * Nullable, so routeByLaunchState reaches the splash container through safe calls; if it is
     * null there, no splash load is started.
     */
    private var binding: ActivityLauncherBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLauncherBinding.inflate(LayoutInflater.from(this))
        setContentView(binding!!.root)
        // A stored 0 for KEY_ROOT_TIME marks a first install. The System.nanoTime() value is written only
        // then, so later launches leave firstInstall false.
        if (com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper.getLong(KEY_ROOT_TIME) == 0L) {
            firstInstall = true
            com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper.putLong(KEY_ROOT_TIME, System.nanoTime())
        }
        // AdConfig and the cached user are loaded before the start flow, whose later steps read
        // AdConfig.isExitOnCheatEnabled, isSplashEnabled and getSplashCodeId.
        AdConfig.load()
        UserManager.loadFromCache()
        checkPrivacyAndStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including when routeByLaunchState never requested a splash.
        SplashAdManager.destroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the activity and the results on to PrivacyManager after the framework's own
        // handling.
        PrivacyManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        if (!PrivacyManager.isAgreed()) {
            return
        }
        // resumedFromStop is set only in onStop, so the first onResume after onCreate never
        // navigates. Only a return after being stopped does, and only once the agreement is saved.
        if (resumedFromStop) {
            navigateToMain()
        }
    }

    override fun onStop() {
        super.onStop()
        resumedFromStop = true
    }

    /**
     * With no saved agreement, the dialog decides the path through onPrivacyResult; with one
     * saved, the device id is fetched and routing follows. Both agreeing paths end in
     * routeByLaunchState.
     */
    private fun checkPrivacyAndStart() {
        if (!PrivacyManager.isAgreed()) {
            AgreementDialog.show(this) { agreed ->
                onPrivacyResult(this, agreed)
            }
        } else {
            fetchOaid {
                routeByLaunchState()
            }
        }
    }

    /**
     * Agreeing saves the choice before anything else, so the next launch takes the saved-agreement
     * path and onResume no longer returns early. Declining just finishes the launcher, and nothing
     * is started.
     */
    private fun onPrivacyResult(activity: LauncherActivity, agreed: Boolean) {
        if (agreed) {
            PrivacyManager.agree()
            activity.fetchOaid {
                // These two calls run only on the agreement path, not when checkPrivacyAndStart
                // finds the agreement already saved.
                AppInitManager.getInstance().onPrivacyAgreed()
                SdkInitializer.registerPush()
                activity.routeByLaunchState()
            }
        } else {
            activity.finish()
        }
    }

    /**
     * The callback is not run here but carried through onOaidReceived and the environment check,
     * so routing waits for both the id and the check.
     */
    private fun fetchOaid(callback: () -> Unit) {
        val oaidHelper = ElvolioOaidHelper({ oaid ->
            onOaidReceived(this@LauncherActivity, callback, oaid)
        }, "msaoaidsec")
        oaidHelper.getDeviceIds(this)
    }

    /**
     * DJXSdk.start reports its result only as an SdkStartEvent on EventBus, so the flow goes on to
     * runCallbackOnMain without waiting for the drama SDK to start.
     */
    private fun onOaidReceived(activity: LauncherActivity, callback: () -> Unit, oaid: String) {
        Logger.d(TAG, "oaid:$oaid")
        com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper.putString("key_oaid", oaid)
        SdkInitializer.startAdSdk()
        DJXSdk.init(activity)
        DJXSdk.start { ok, _ -> EventBus.getInstance().post(SdkStartEvent(ok)) }
        activity.runCallbackOnMain {
            // Posted through MainHandler.getHandler() so the environment check runs after the current work finishes.
            MainHandler.getHandler().post {
                checkDeviceEnvironment(activity, callback)
            }
        }
    }

    private fun checkDeviceEnvironment(activity: LauncherActivity, callback: () -> Unit) {
        com.bytedance.sdk.commonsdk.biz.proguard.challenge.CheatUtils.startCheck(activity) { items: List<String> ->
            onEnvironmentCheckResult(activity, callback, items)
        }
    }

    /**
     * schedulePeriodicCheck runs whatever the result. With a cheat flag and exit enabled, items
     * ["sim_card"] still reaches callback, but ["sim_card", "x"] has size 2 and goes to
     * showTipAndExit, so callback and routing never run. CheatConfig.hasCheat is set in every
     * flagged case.
     */
    private fun onEnvironmentCheckResult(
        activity: LauncherActivity,
        callback: () -> Unit,
        items: List<String>
    ) {
        val checker = com.bytedance.sdk.commonsdk.biz.proguard.challenge.CheatUtils
        checker.schedulePeriodicCheck()
        if (!checker.hasCheatFlag(items)) {
            MainHandler.getHandler().post { callback() }
        } else {
            CheatConfig.hasCheat = true
            // A single "sim_card" hit still lets the app start
            if (!AdConfig.isExitOnCheatEnabled() || items.size == 1 && items.contains("sim_card")) {
                MainHandler.getHandler().post { callback() }
                return
            }
            activity.showTipAndExit()
        }
    }

    /**
     * The 3000 ms delay keeps the toast visible before the activity finishes and the process ends.
     */
    private fun showTipAndExit() {
        ToastUtils.show(AppInitManager.getInstance().application.resources.getString(R.string.cheat_exit_tip))
        MainHandler.getHandler().postDelayed({
            finish()
            System.exit(0)
        }, 3000L)
    }

    private fun routeByLaunchState() {
        // "first_launcher" defaults to true and is cleared before navigating. So the very first
        // launch skips the splash ad, and later launches request it only when AdConfig.isSplashEnabled() is true.
        firstLaunch = com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper.getBoolean("first_launcher", true)
        Logger.d(TAG, "是否首次进入app：$firstLaunch")
        if (firstLaunch) {
            com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper.putBoolean("first_launcher", false)
            navigateToMain()
        } else {
            if (AdConfig.isSplashEnabled()) {
                Logger.d(TAG, "requestGmSplashAd")
                binding?.splashContainer?.let {
                    SplashAdManager.loadSplash(
                        this,
                        AdConfig.getSplashCodeId(),
                        it
                    ) {
                        onSplashAdDismissed(this)
                    }
                }
            } else {
                navigateToMain()
            }
        }
    }

    /**
     * The launcher's own intent extras travel on to the main screen, and finish removes the
     * launcher from the back stack. Called from onResume, routeByLaunchState and the splash
     * dismissal.
     */
    private fun navigateToMain() {
        Router.navigation("/elvolio/main", intent.extras)
        finish()
    }

    /**
     * Reached through the completion lambda that routeByLaunchState hands to
     * SplashAdManager.loadSplash.
     */
    private fun onSplashAdDismissed(activity: Activity) {
        navigateToMain()
    }

    private fun runCallbackOnMain(callback: () -> Unit) {
        // On the main thread the work is deferred through ThreadUtils.execute; otherwise it runs on the calling
        // thread. Either way AdConfig gets firstInstall before callback runs.
        if (Looper.getMainLooper() == Looper.myLooper()) {//判断是否在主线程中
            Logger.d(TAG, "main thread")
            ThreadUtils.execute {
                AdConfig.firstInstall = isFirstInstall(this)
                callback()
            }
        } else {
            Logger.d(TAG, "child thread")
            AdConfig.firstInstall = firstInstall
            callback()
        }
    }

    /**
     * Returns the value onCreate computed, reading the field rather than storage.
     */
    private fun isFirstInstall(activity: Activity): Boolean {
        return firstInstall
    }

}
