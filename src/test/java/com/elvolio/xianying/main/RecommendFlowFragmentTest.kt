package com.elvolio.xianying.main

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.WxLoginDialog
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.bytedance.sdk.djx.DJXSdk
import com.elvolio.xianying.R
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.start.ScreenText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RecommendFlowFragmentTest {
    private val server = BackendServer()
    private lateinit var activity: FragmentActivity

    @Before
    fun start() {
        SpHelper.putString(HttpClient.KEY_API_HOST, server.start(0))
        DJXSdk.start { _, _ -> }
        UserRequest.wxLogin("wx-feed", null)
        await { LoginManager.getInstance().isLogin() }
    }

    @After
    fun stop() = server.stop()

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    private fun <T : Fragment> open(fragment: T): T {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun play(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun episodeEndReportsSpeedWeightedSecondsAndShowsTheNewRedPacket() {
        // 2x: the 60 s episode counts 120 s, two minutes' worth of red packet.
        SpHelper.putInt("key_speed_player_index", 1)
        val fragment = open(RecommendFlowFragment())
        await { fragment.taskTitleView?.text == "0元" && fragment.playMode == 2 }
        val texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("逆袭之路", "已完结共80集")))

        play(60)
        await { fragment.taskTitleView?.text == "0.02元" }
    }

    @Test
    fun starButtonAddsThenCancelsAndAsksForLoginWhenLoggedOut() {
        val fragment = open(RecommendFlowFragment())
        await { fragment.playMode == 2 }
        val star = activity.findViewById<android.view.View>(R.id.layout_star)
        star.performClick()
        await { fragment.playMode == 1 }
        var inStar = -1
        DramaApi.checkStarStatus(1001L) { inStar = it?.in_star ?: -1 }
        await { inStar == 1 }

        star.performClick()
        await { fragment.playMode == 2 }
        inStar = -1
        DramaApi.checkStarStatus(1001L) { inStar = it?.in_star ?: -1 }
        await { inStar == 0 }

        LoginManager.getInstance().logout()
        star.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is WxLoginDialog)
    }
}
