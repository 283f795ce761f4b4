package com.elvolio.xianying.main

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.elvolio.xianying.R
import com.elvolio.xianying.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SmallVideoFragmentTest {
    private val server = BackendServer()

    @Before
    fun start() {
        SpHelper.putString(HttpClient.KEY_API_HOST, server.start(0))
        UserRequest.wxLogin("wx-video", null)
        await { LoginManager.getInstance().isLogin() }
    }

    @After
    fun stop() = server.stop()

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertTrue(done())
    }

    @Test
    fun videoOverReportsItsSecondsToVideoView() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SmallVideoFragment()
        val fm = activity.supportFragmentManager
        fm.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The feed fills R.id.fragment once the older SDK has started.
        await { fragment.childFragmentManager.findFragmentById(R.id.fragment) != null }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tip_view).visibility)
        await { fragment.getTaskTitleView()?.text == "0元" }

        // A whole 60 s video is one minute's red packet, which the tab shows when it comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        fm.beginTransaction().hide(fragment).commitNow()
        fm.beginTransaction().show(fragment).commitNow()
        await { fragment.getTaskTitleView()?.text == "0.01元" }
    }
}
