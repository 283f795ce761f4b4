package com.elvolio.xianying.main

import android.os.Looper
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.mainnav.MainNavManager
import com.elvolio.xianying.R
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.launcher.AppProcess
import com.elvolio.xianying.start.ScreenText
import com.elvolio.xianying.user.UserBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SmallVideoFragmentTest {
    private val server = BackendServer()
    private var main: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        main?.pause()?.stop()?.destroy()
        server.stop()
    }

    @Test
    fun videoOverReportsItsSecondsToVideoView() {
        // With the challenge off, the tab shows its tip.
        server.config("app", "is_show_challenge", 0)
        UserBackend.login(server, "wx-video")
        AppProcess.reset()
        AppProcess.loadConfig()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val nav = main!!.get().binding.bottomNavigation
        nav.selectedItemId = R.id.tabVideo
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val fragment = MainNavManager.getInstance().videoFragment
        // The feed fills R.id.fragment once the older SDK has started.
        AppProcess.until { fragment.childFragmentManager.findFragmentById(R.id.fragment) != null }
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.tip_view).visibility)
        AppProcess.until { fragment.getTaskTitleView()?.text == "0元" }

        // A whole 60 s video is one minute's red packet, which the tab shows when it comes back.
        // Robolectric runs the task icon's shakes to their end at once, moving its clock on: the
        // video ends a little after these 60 s, and the next one plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        AppProcess.until { "《城市之光》第1集" in ScreenText.of(main!!.get()) }
        // the video's report reaches the server before the tab comes back
        AppProcess.until { AppProcess.allAnswered() }
        nav.selectedItemId = R.id.tabMy
        nav.selectedItemId = R.id.tabVideo
        AppProcess.until { fragment.getTaskTitleView()?.text == "0.01元" }
    }
}
