/*
 * Runs device checks and reports the outcome as a list of flag strings through a callback.
 * startCheck chains the steps: the SIM check first, which may ask for READ_PHONE_STATE through
 * PermissionX, then the emulator detector, then root and native-emulator checks, and finally
 * developer options or ADB. A missing SIM adds "sim_card". The other checks each add
 * "virtual_developer", so that flag can appear twice. The emulator result is also stored in
 * CheatConfig.isEmulator. schedulePeriodicCheck starts a self-reposting runnable that checks the
 * top activity every 120 s and hands each result to ExitAppAction.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.challenge

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager
import com.bytedance.sdk.commonsdk.biz.proguard.base.ActivityStack
import com.bytedance.sdk.commonsdk.biz.proguard.log.Logger
import com.bytedance.sdk.commonsdk.biz.proguard.config.CheatConfig
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ContextUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.MainHandler
import com.permissionx.guolindev.PermissionX
import com.scottyab.rootbeer.RootBeer

object CheatUtils {

    /**
     * Reposts itself after each run, so once scheduled it repeats every 120 000 ms until removed.
     * If there is no top activity, startCheck reports an empty list and nothing happens.
     */
    private val cheatCheckRunnable = object : Runnable {
        override fun run() {
            //做一些定时的任务
            startCheck(ActivityStack.getInstance().getTopActivity(), ExitAppAction)
            MainHandler.getHandler().postDelayed(this, 120 * 1000)
        }
    }


    /**
     * 判断手机是否为模拟器
     */
    fun checkEmulator(context: Context, callback: (Boolean) -> Unit) {
        // Native check is off and sensor check is on. The callback is invoked only from the
        // listener, after the result is stored in CheatConfig.isEmulator.
        EmulatorDetector.initialize(context)
            ?.setNativeCheck(false)
            ?.setSensorCheck(true)
            ?.detect(object : EmulatorDetector.EmulatorDetectorListener {
                override fun onEmulatorChecked(result: Boolean) {
                    CheatConfig.isEmulator = result
                    if (result) {
                        Logger.log("CheatUtils", "This device is emulator")
                    } else {
                        Logger.log("CheatUtils", "This device is not emulator")
                    }
                    callback(result)
                }
            })
    }

    /**
     * 检测是否插入SIM卡，没有权限时先申请READ_PHONE_STATE
     */
    fun checkPhoneSimCard(context: Context?, callback: (Boolean) -> Unit) {
        // A missing context and a disabled SIM check both report true, meaning the SIM counts as
        // present and no sim_card flag is raised.
        if (context == null) {
            callback.invoke(true)
            return
        }
        if (!AdConfig.isSimCheckEnabled()) {
            callback(true)
            return
        }
        val permissions = arrayListOf<String>().apply {
            add(Manifest.permission.READ_PHONE_STATE)
        }
        // The list holds only READ_PHONE_STATE, so this is true exactly when that one permission
        // is granted.
        val hasPermission = permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (hasPermission) {
            callback.invoke(isSimReady(context))
            return
        }
        // Requesting a permission needs a FragmentActivity. Without one, the check is skipped and
        // treated as passing.
        val fragmentActivity: FragmentActivity? = ContextUtils.getActivity(context)
        Logger.log("CheatUtils", "checkPhoneSimCard fragmentActivity=$fragmentActivity")
        if (fragmentActivity == null) {
            callback.invoke(true)
            return
        }
        // Asynchronous: the callback runs after the user answers. A denial reports false, which
        // startCheck turns into a sim_card flag.
        PermissionX.init(fragmentActivity).permissions(permissions)
            .request { allGranted: Boolean, permission: List<String?>?, failed: List<String?>? ->
                if (allGranted) {
                    callback(isSimReady(context))
                } else {
                    callback(false)
                }
            }
    }

    /**
     * 获取sim卡状态
     * @param context 应用context
     * @return 是否插入SIM卡
     */
    private fun isSimReady(context: Context?): Boolean {
        var telephonyManager: TelephonyManager? = null
        val systemService = context?.getSystemService(Context.TELEPHONY_SERVICE)
        if (systemService is TelephonyManager) {
            telephonyManager = systemService
        }
        // Only SIM_STATE_READY counts. Absent, locked or unknown states, and a missing service,
        // all give false.
        return telephonyManager != null && telephonyManager.simState == TelephonyManager.SIM_STATE_READY
    }

    @Suppress("DEPRECATION")
    private fun isDevelopmentSettingsEnabled(context: Context): Boolean {
        // An unset entry falls back to 0 and counts as off. The same holds for ADB below.
        return Settings.Secure.getInt(
            context.contentResolver,
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
            0
        ) != 0
    }

    private fun isAdbEnabled(context: Context): Boolean {
        return Settings.Secure.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) != 0
    }



    /**
     * Each check runs inside the previous check's callback, so the list fills in order and
     * callback fires once, at the end. Example: no SIM and ADB on gives [sim_card,
     * virtual_developer]. An emulator that is also rooted gives [virtual_developer,
     * virtual_developer].
     */
    fun startCheck(context: Context?, callback: (MutableList<String>) -> Unit) {
        if (context == null) {
            callback(mutableListOf())
            return
        }
        Logger.log("CheatUtils", "startCheck")
        checkPhoneSimCard(context) {
            val cheatList = mutableListOf<String>()
            if (!it) {
                //没有插入SIM卡
                Logger.log("CheatUtils", "startCheck no sim card")
                cheatList.add("sim_card")
            }
            Logger.log("CheatUtils", "startCheck checkEmulator start")
            checkEmulator(context) { isEmulator ->
                Logger.log("CheatUtils", "startCheck checkEmulator end")
                if (isEmulator) {
                    Logger.log("CheatUtils", "startCheck is emulator")
                    cheatList.add("virtual_developer")
                }
                val rootDetector = RootBeer(context)
                val isRooted: Boolean = rootDetector.isRooted()
                // Developer options and ADB are only read when both root checks pass, so this
                // branch adds virtual_developer at most once.
                if (isRooted || EmulatorNativeCheck.isNativeEmulator()) {
                    Logger.log("CheatUtils", "startCheck This device is root")
                    cheatList.add("virtual_developer")
                } else {
                    // Reads the application context from AppInitManager, not the context passed to
                    // startCheck.
                    if (isDevelopmentSettingsEnabled(AppInitManager.getInstance().getApplication()) ||
                        isAdbEnabled(AppInitManager.getInstance().getApplication())) {
                        //开发者选项或者adb调试
                        Logger.log("CheatUtils","startCheck This device is root")
                        cheatList.add("virtual_developer")
                    }
                }
                Logger.log("CheatUtils","cheat result = $cheatList")
                callback.invoke(cheatList)
            }
        }
    }

    /**
     * Any other string is ignored, and an empty list gives false.
     */
    fun hasCheatFlag(cheatList: List<String>): Boolean {
        return cheatList.contains("sim_card") || cheatList.contains("virtual_developer")
    }

    /**
     * 定时检测
     */
    fun schedulePeriodicCheck() {
        if (!AdConfig.isPeriodicCheckEnabled()) return
        val mainHandler = MainHandler.getHandler()
        // Removing first keeps at most one pending run, so repeated calls restart the 120 s delay
        // instead of stacking runnables.
        mainHandler.removeCallbacks(cheatCheckRunnable)
        MainHandler.getHandler().postDelayed(cheatCheckRunnable, 120 * 1000)
    }
}
