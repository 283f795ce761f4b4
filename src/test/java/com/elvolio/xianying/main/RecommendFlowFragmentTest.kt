package com.elvolio.xianying.main

import android.os.Looper
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.WxLoginDialog
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.mainnav.MainNavManager
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener
import com.elvolio.xianying.R
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.bean.SendBarrageBean
import com.elvolio.xianying.csj.drama.DramaDetailActivity
import com.elvolio.xianying.launcher.AppProcess
import com.elvolio.xianying.start.ScreenText
import com.elvolio.xianying.user.UserBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RecommendFlowFragmentTest {
    private val server = BackendServer()
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun start() {
        DJXSdk.start { _, _ -> }
        UserBackend.login(server, "wx-feed")
        AppProcess.reset()
    }

    @After
    fun stop() {
        main.pause().stop().destroy()
        server.stop()
    }

    /** The main screen with its recommend tab selected in the bottom navigation. */
    private fun openTab(): RecommendFlowFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().binding.bottomNavigation.selectedItemId = R.id.tabRecommend
        return MainNavManager.getInstance().recommendFragment
    }

    private fun play(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun episodeEndReportsSpeedWeightedSecondsAndShowsTheNewRedPacket() {
        // 2x: the 60 s episode counts 120 s, two minutes' worth of red packet.
        SpHelper.putInt("key_speed_player_index", 1)
        val fragment = openTab()
        AppProcess.until { fragment.taskTitleView?.text == "0元" && fragment.starStatus == 2 }
        val texts = ScreenText.of(main.get())
        assertTrue(texts.toString(), texts.containsAll(listOf("逆袭之路", "已完结共80集")))

        // Its button opens the player at this episode and play time.
        play(5)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        main.get().findViewById<View>(R.id.tv_go_task).performClick()
        AppProcess.until { app.peekNextStartedActivity() != null }
        val player = app.nextStartedActivity
        assertEquals(DramaDetailActivity::class.java.name, player.component?.className)
        assertEquals(1001L to 1, DramaDetailActivity.currentDrama!!.let { it.id to it.index })
        assertTrue(player.getIntExtra("key_drama_play_duration", 0) >= 5)

        // Robolectric runs the task icon's shakes to their end at once, moving its clock on: the
        // episode ends a little after these 60 s.
        play(60)
        AppProcess.until { fragment.taskTitleView?.text == "0.02元" }
    }

    @Test
    fun theEpisodesBarragesFlyOverTheFeedWhenTheConfigTurnsThemOn() {
        AppProcess.loadConfig()
        var sent = false
        UserRequest.sendBarrage(0, 1001L, 0, 1, 3, "好看", object : ResultCallback<SendBarrageBean>() {
            override fun onSuccess(data: SendBarrageBean?) {
                sent = true
            }
        })
        AppProcess.until { sent }
        // Frames move on with the test's clock, so the barrage flies for a while, as on a screen.
        ShadowChoreographer.setPaused(true)
        val fragment = openTab()
        // The tab comes up with a frame; then, as on a phone, its socket's address comes long before the
        // first second of play: the clock waits for it.
        AppProcess.until { fragment.isResumed }
        UserBackend.await { AppProcess.allAnswered() }
        shadowOf(Looper.getMainLooper()).idle()
        AppProcess.until { "好看" in ScreenText.of(main.get()) }
    }

    @Test
    fun starButtonAddsThenCancelsAndAsksForLoginWhenLoggedOut() {
        val fragment = openTab()
        // The status is 2 from the moment its check is sent: a tap before the answer could see it overwritten.
        AppProcess.until { fragment.starStatus == 2 && AppProcess.allAnswered() }
        val star = fragment.requireView().findViewById<View>(R.id.layout_star)
        star.performClick()
        AppProcess.until { fragment.starStatus == 1 }
        var inStar = -1
        DramaApi.checkStarStatus(1001L) { inStar = it?.in_star ?: -1 }
        AppProcess.until { inStar == 1 }

        star.performClick()
        AppProcess.until { fragment.starStatus == 2 }
        inStar = -1
        DramaApi.checkStarStatus(1001L) { inStar = it?.in_star ?: -1 }
        AppProcess.until { inStar == 0 }

        LoginManager.getInstance().logout()
        star.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is WxLoginDialog)
    }

    @Test
    fun aStarAnswerThatLandsAfterItsDramaEndedLeavesTheNextDramaItsOwnCheck() {
        var starred = false
        DramaApi.addStar(1002L, 1, 0, object : ResultCallback<String>() {
            override fun onSuccess(s: String?) {
                starred = true
            }
        })
        AppProcess.until { starred }
        val fragment = openTab()
        val feed = RecommendFlowFragment::class.java.getDeclaredField("drawListener").apply { isAccessible = true }
        fun episode(id: Long) = mapOf<String, Any>("drama_id" to id, "index" to 1, "video_duration" to 60)
        // The server holds its answers until the first drama has ended, as a swipe away would end it.
        synchronized(server) {
            AppProcess.until { fragment.starStatus == 2 }
            (feed.get(fragment) as IDJXDrawListener).onDJXVideoOver(episode(1001L))
        }
        // all answered; an earlier test's barrage socket may stay open
        AppProcess.until { AppProcess.allAnswered() }
        play(0)
        // The next drama, starred, asks for its own status.
        (feed.get(fragment) as IDJXDrawListener).onDJXVideoPlay(episode(1002L))
        AppProcess.until { fragment.starStatus == 1 }
    }
}
