/*
 * Robolectric tests of the drama player screen against a local BackendServer, signed in as
 * wx-player before each test. open builds a host activity, lets DramaDetailActivity.start launch
 * the screen and builds it from the started intent. play advances the main looper's clock by whole
 * seconds, which is how playback time passes here. The tests cover unlocking through reward videos
 * and their limits, starring, episode end, barrages and playback speed. Tests that change server
 * config, the global speed or process-wide counters set them back so that later tests in the same
 * process start clean.
 */
package com.elvolio.xianying.csj.drama

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.barrage.BarrageVideoUtils
import com.bytedance.sdk.commonsdk.biz.proguard.bus.EventBus
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ClickUtils
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.PlayerSpeedDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.UnlockInciteVideoDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.WxLoginDialog
import com.bytedance.sdk.commonsdk.biz.proguard.event.RefreshEvent
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.bytedance.sdk.djx.DJXSdk
import com.elvolio.xianying.R
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.bean.SendBarrageBean
import com.elvolio.xianying.dialog.BarrageDialog
import com.elvolio.xianying.launcher.AppProcess
import com.elvolio.xianying.start.ScreenText
import com.elvolio.xianying.user.UserBackend.await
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DramaDetailActivityTest {
    private val server = BackendServer()
    /**
     * Set by open and read by texts and the assertions.
     */
    private lateinit var screen: DramaDetailActivity

    @Before
    fun start() {
        SpHelper.putString(HttpClient.KEY_API_HOST, server.start(0))
        // Started with a callback that ignores its result.
        DJXSdk.start { _, _ -> }
        // A tap time from an earlier test's clock would make the reward video's tap a fast one.
        ClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -500L)
        UserRequest.wxLogin("wx-player", null)
        // Waits for both the login and the cached user before any test reads them.
        await { LoginManager.getInstance().isLogin() && UserManager.user != null }
    }

    @After
    fun stop() {
        // Undoes the 2.0 speed that the speed test picks, which is global to the SDK service.
        DJXSdk.service().setGlobalSpeedPlay(1f)
        server.stop()
    }

    /**
     * Playback, ad countdowns and delayed posts here all advance with the main looper's clock.
     */
    private fun play(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Opens the player as the drama lists do, and lets the system start the screen it asks for. */
    private fun open(episode: Int, seconds: Int = 0): DramaDetailActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DramaDetailActivity.start(host, 1001L, episode, seconds, 0)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The screen is started through the application, so the test waits for that intent and
        // builds the activity from it.
        await { app.peekNextStartedActivity() != null }
        screen = Robolectric.buildActivity(DramaDetailActivity::class.java, app.nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /**
     * Every text currently on the screen, for containsAll checks and failure messages.
     */
    private fun texts() = ScreenText.of(screen)

    @Test
    fun openingShowsTheEpisodeAtItsPlayTimeAndRefreshesTheTaskView() {
        // a minute watched elsewhere, which the app has not heard of
        var earned = false
        // Posted straight to the server, so the app's cached task state lags behind it.
        HttpClient.getInstance().post(String::class.java, "/v1/video/view", mapOf("view_time" to 60), null, object : ResultCallback<String>() {
            override fun onFinish(code: String?, message: String?, body: String?) { earned = true }
        })
        await { earned }
        open(2, 12)
        // Episode 2, opened at 12 s, shows its title, its number and its position out of 60 s.
        assertTrue(texts().toString(), texts().containsAll(listOf("逆袭之路", "第2集", "12s / 60s")))
        // The task view catches up with the minute posted above.
        await { screen.findViewById<TextView>(R.id.tv_task_title).text.toString() == "0.01元" }
    }

    @Test
    fun lockedEpisodeUnlocksThroughTheRewardVideoAndPaysTheRedPacket() {
        val before = UserManager.user!!.red_packet_amount
        open(4)
        val ask = ShadowDialog.getLatestDialog() as UnlockInciteVideoDialog
        ask.findViewById<View>(R.id.tv_play_now).performClick()
        // The reward video counts as shown once a visible dialog has a text starting with 广告.
        await { ShadowDialog.getShownDialogs().any { it.isShowing && ScreenText.of(null).any { t -> t.startsWith("广告") } } }
        // Six seconds of the looper's clock run the reward video through.
        play(6)
        await { UserManager.user!!.red_packet_amount > before }
        shadowOf(Looper.getMainLooper()).idle()
        // After the reward, the locked episode 4 plays from 0 s.
        assertTrue(texts().toString(), texts().containsAll(listOf("第4集", "0s / 60s")))
    }

    @Test
    fun aRedPacketPastTheDailyLimitToastsTheServersReason() {
        var handled = 0
        // Twenty red-packet completions pass the daily limit before the unlock.
        repeat(20) { DramaApi.finishRedPacketAd("0") { handled++ } }
        await { handled == 20 }
        // an episode that the other tests leave locked
        open(10)
        (ShadowDialog.getLatestDialog() as UnlockInciteVideoDialog).findViewById<View>(R.id.tv_play_now).performClick()
        await { ShadowDialog.getShownDialogs().any { it.isShowing && ScreenText.of(null).any { t -> t.startsWith("广告") } } }
        play(6)
        // The refusal toast carries the server's reason.
        await { ShadowToast.getTextOfLatestToast() == "今日红包已领完，明天再来" }
    }

    @Test
    fun backDuringTheUnlockCountdownStartsNoRewardVideo() {
        // Turns on the ask's automatic countdown; loadConfig makes the app read it.
        server.config("ad", "is_countdown_auto", 1)
        AppProcess.loadConfig()
        // an episode that the other tests leave locked
        open(20)
        val ask = ShadowDialog.getLatestDialog() as UnlockInciteVideoDialog
        val shown = { ShadowDialog.getShownDialogs().count { it.isShowing } }
        val before = shown()
        ask.onBackPressed()
        play(4)
        val after = shown()
        // The config is restored before the assertion, so a failure still leaves it off for later
        // tests.
        server.config("ad", "is_countdown_auto", 0)
        AppProcess.loadConfig()
        // the reward video's loading dialog would be open
        assertEquals(before - 1, after)
    }

    @Test
    fun backOnTheUnlockAskReportsAClose() {
        val results = mutableListOf<Int>()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UnlockInciteVideoDialog(host, 1, "10") { results += it }.apply { show() }.onBackPressed()
        play(4)
        // Exactly one result is reported, 2, the value that the test name calls a close.
        assertEquals(listOf(2), results)
    }

    @Test
    fun theFifthUnlockCompletesThroughTheSlide() {
        AppProcess.loadConfig()
        // four unlocks earlier in this process
        UnlockInciteVideoDialog.unlockCount = 4
        // an episode that the other tests leave locked
        open(30)
        val slide = ShadowDialog.getLatestDialog().findViewById<View>(R.id.slide_view)
        // On the fifth unlock, the slide view is shown.
        assertEquals(View.VISIBLE, slide.visibility)
        // A press at the left edge and a release at the view's full width make one complete slide.
        slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, slide.width.toFloat(), 0f, 0))
        await { ShadowDialog.getShownDialogs().any { it.isShowing && ScreenText.of(null).any { t -> t.startsWith("广告") } } }
        play(6)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts().toString(), texts().containsAll(listOf("第30集", "0s / 60s")))
    }

    @Test
    fun starAddsThenCancelsAndAsksForLoginWhenLoggedOut() {
        open(1)
        val star = screen.findViewById<View>(R.id.iv_star)
        var inStar = -1
        star.performClick()
        // starMode 1 follows an add and 2 a cancel; the server's in_star is checked after each.
        await { DramaDetailActivity.starMode == 1 }
        DramaApi.checkStarStatus(1001L) { inStar = it?.in_star ?: -1 }
        await { inStar == 1 }

        star.performClick()
        await { DramaDetailActivity.starMode == 2 }
        inStar = -1
        DramaApi.checkStarStatus(1001L) { inStar = it?.in_star ?: -1 }
        await { inStar == 0 }

        LoginManager.getInstance().logout()
        star.performClick()
        // When signed out, the tap opens the WeChat login dialog.
        assertTrue(ShadowDialog.getLatestDialog() is WxLoginDialog)
    }

    @Test
    fun episodeEndReportsTheViewAndPostsTheRefresh() {
        var refreshed = false
        // Registered before open, so a refresh posted at episode end is not missed.
        EventBus.getInstance().register { if (it is RefreshEvent) refreshed = true }
        open(1)
        // Sixty seconds is the full length of the episode.
        play(60)
        await { refreshed }
    }

    @Test
    fun storedAndSentBarragesFlyOverTheVideoAndTheSwitchIsSaved() {
        AppProcess.loadConfig()
        // what a new process would not have: the barrage state of an earlier test's episode
        BarrageVideoUtils.reset()
        // Stores a barrage for drama 1001 before the screen opens; the 12 is the position at which
        // it is expected to fly.
        UserRequest.sendBarrage(0, 1001L, 0, 1, 12, "前方高能", object : ResultCallback<SendBarrageBean>() {})
        open(1)
        // A text's whole flight runs within one turn of the looper here, so the texts are read as they go up.
        val flown = mutableListOf<String>()
        screen.findViewById<ViewGroup>(R.id.danmu_view).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { flown += (child as TextView).text.toString() }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        // Opens the send dialog; the IME send action below submits without a button tap.
        screen.findViewById<View>(R.id.layout_barrage_send).performClick()
        val dialog = ShadowDialog.getLatestDialog() as BarrageDialog
        val input = dialog.findViewById<EditText>(R.id.edit_content)
        input.setText("好看")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        await { !dialog.isShowing && "好看" in flown }
        // the stored text comes through the socket and flies as the episode reaches 12 s
        AppProcess.until { "前方高能" in flown }

        screen.findViewById<View>(R.id.layout_barrage_switch).performClick()
        // Turning barrages off saves 0 under key_barrage_show and hides the view with INVISIBLE.
        assertEquals(0, SpHelper.getInt("key_barrage_show", 1))
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.danmu_view).visibility)
    }

    @Test
    fun chosenSpeedIsSavedAndPlaysFasterAndItsTipShowsOnce() {
        // ad_mode 1 is the config under which the speed tip shows here.
        server.config(null, "ad_mode", 1)
        AppProcess.loadConfig()
        open(1)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layout_speed_tip).visibility)
        screen.findViewById<View>(R.id.btn_speed).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        // The list is measured and laid out by hand so that its rows have view holders to click.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Row 1 is 2.0x, as the next assertion checks.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(2.0f, PlayerSpeedDialog.getCurrentSpeed())
        // The 60 s episode is over in 30 s, and the next one plays.
        play(30)
        assertTrue(texts().toString(), texts().contains("第2集"))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layout_speed_tip).visibility)
        // Reopening episode 1 keeps the tip hidden, so it shows only once.
        assertEquals(View.GONE, open(1).findViewById<View>(R.id.layout_speed_tip).visibility)
        // Restored so that later tests open with ad_mode 0.
        server.config(null, "ad_mode", 0)
        AppProcess.loadConfig()
    }
}
