package com.elvolio.xianying.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.elvolio.xianying.R
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.launcher.LauncherActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The start program: `mvn -q test-compile exec:java` opens the app under Robolectric against the
 * backend replacement and prints what its screen shows. With the argument `agree`
 * (`-Dexec.args=agree`) it taps "agree" on the privacy dialog and shows where the app goes next.
 */
fun main(args: Array<String>) {
    System.setProperty("robolectric.usePreinstrumentedJars", "false")
    System.setProperty("start.agree", args.contains("agree").toString())
    val result = JUnitCore.runClasses(StartRun::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

/** Lets the app carry on for [seconds]: its main looper runs and its clock moves while worker threads and the server answer. */
fun settle(seconds: Int = 3) = repeat(seconds * 10) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    Thread.sleep(50)
}

/** Opens each screen the app started after [from], as the system would, and returns the last. */
fun followStarted(from: Activity): Activity {
    var current = from
    while (true) {
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return current
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component?.className ?: return current) as Class<Activity>
        current = Robolectric.buildActivity(type, next).setup().get()
        settle()
    }
}

/** Opens the launcher as the home screen's icon does. */
fun launch(): Activity {
    val app = RuntimeEnvironment.getApplication()
    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(app, LauncherActivity::class.java.name)
    val launcher = Robolectric.buildActivity(LauncherActivity::class.java, intent).setup().get()
    settle()
    return launcher
}

@RunWith(RobolectricTestRunner::class)
class StartRun {
    @Test
    fun run() {
        val server = BackendServer()
        SpHelper.putString(HttpClient.KEY_API_HOST, server.start(0))
        try {
            val launcher = launch()
            if (System.getProperty("start.agree") == "true") {
                ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_agree)?.performClick()
                settle()
            }
            val screen = followStarted(launcher)
            println("== " + screen.javaClass.simpleName)
            ScreenText.of(screen).forEach { println(it) }
        } finally {
            server.stop()
        }
    }
}
