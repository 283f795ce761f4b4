/*
 * Drives the hidden environment screen through its route: it picks the third entry of the
 * environment list, then checks that the choice shows on screen, is saved under "env_type" and
 * changes HttpClient's base URL, and that the app ends its process with status 0 and starts
 * LauncherActivity again.
 */
package com.elvolio.xianying.helper

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.router.Router
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.elvolio.xianying.launcher.AppProcess
import com.elvolio.xianying.launcher.LauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EggsActivityTest {
    @Test
    fun choosingAnEnvironmentSavesTheHostTheHttpLayerUsesAndRestartsTheApp() {
        val app = RuntimeEnvironment.getApplication()
        Router.navigation("/elvolio/eggs")
        // Robolectric only records the intent that the route starts; building the activity from
        // that intent gives it whatever extras the route added.
        val eggs = Robolectric.buildActivity(EggsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        eggs.binding.tvEnv.performClick()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Position 2 with id 2L picks the third row, and the checks below expect that row to store
        // env_type 2.
        list.performItemClick(null, 2, 2L)

        assertEquals("测试", eggs.binding.tvEnv.text.toString())
        assertEquals(2, SpHelper.getInt("env_type"))
        assertEquals("http://test.api.videoapp.example", HttpClient.baseUrl())
        // Running the main looper for a second lets the delayed restart run; exitOf turns the
        // app's process exit into its status.
        assertEquals(0, AppProcess.exitOf { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) })
        assertEquals(LauncherActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
