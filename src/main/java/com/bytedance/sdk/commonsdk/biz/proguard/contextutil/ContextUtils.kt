/*
 * Gives process-wide Android context helpers: a lazily found application Context, the current
 * process name, a main-process check and a walk from any context to its FragmentActivity. The
 * application Context is looked up by reflection on ActivityThread and cached in a volatile field
 * guarded by a class lock. The other helpers work only from the context they are given.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.contextutil

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Process
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.commonsdk.biz.proguard.reflect.ReflectUtils

/**
 * 全局性的Context
 */
@SuppressLint("StaticFieldLeak")
object ContextUtils {

    @Volatile
    private var appContext: Context? = null

    /**
     * 获取全局applicationContext
     */
    fun getAppContext(): Context? {
        // 双重校验 + volatile
        if (appContext == null) {
            // The second null check inside the lock stops two threads that both saw null from both
            // running the lookup.
            synchronized(ContextUtils::class.java) {
                if (appContext == null) {
                    try {
                        appContext = ReflectUtils.forName("android.app.ActivityThread")
                            .call("currentActivityThread")
                            .call("getApplication")
                            .get() as Context?
                    } catch (e: Throwable) {
                        // If the first reflective chain throws, currentApplication is tried
                        // instead and the first error is printed.
                        appContext = ReflectUtils.forName("android.app.ActivityThread")
                            .call("currentApplication")
                            .get() as Context?
                        e.printStackTrace()
                    }
                }
            }
        }
        return appContext
    }

    /**
     * 获取当前进程名称
     */
    @JvmStatic
    fun getProcessName(context: Context): String {
        val applicationContext = if (context is Application) context else context.applicationContext
        val pid = Process.myPid() //获取当前进程ID
        val activityManager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Stays empty when no running process has this pid; the loop does not stop at a match.
        var processName = "";
        // 遍历所有进程
        // 通过当前进程ID，和遍历进程ID，如果一致就取该进程的名称
        for (runningAppProcess in activityManager.runningAppProcesses) {
            if (runningAppProcess.pid == pid) {
                processName = runningAppProcess.processName
            }
        }
        return processName;
    }

    /**
     * 是否是主进程
     */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        val applicationContext = if (context is Application) context else context.applicationContext
        // The main process is the one named after the package; an empty name from getProcessName
        // gives false.
        return applicationContext.packageName == getProcessName(applicationContext)
    }

    /**
     * 获取该上下文相关的FragmentActivity
     */
    fun getActivity(contextParams: Context): FragmentActivity? {
        var context = contextParams

        // Follows baseContext until a FragmentActivity is met or the chain reaches a context that
        // is not a ContextWrapper, which gives null.
        while (context is ContextWrapper) {
            if (context is FragmentActivity) {
                return context
            }
            context = context.baseContext
        }

        return null
    }
}
