/*
 * Tests LauncherActivity's first-run agreement, declining it, a later launch with the server's
 * splash ad, and the tip-and-exit path when safe_model is on. Before each test, the server's host
 * is saved first and AppProcess.reset then clears state that an earlier test left in the process.
 * Each test starts the launcher with launch(). Results are read from the intents that Robolectric
 * records, from the latest dialog or toast, and from the log lines tagged "SdkInitializer".
 */
package com.elvolio.xianying.launcher

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.R
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.launcher.AppProcess.exitOf
import com.elvolio.xianying.launcher.AppProcess.until
import com.elvolio.xianying.main.MainActivity
import com.elvolio.xianying.start.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    private val server = BackendServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        SpHelper.putString(HttpClient.KEY_API_HOST, server.start(0))
        AppProcess.reset()
    }

    @After
    fun stop() = server.stop()

    /**
     * nextStartedActivity takes the recorded intent off the queue, so each call returns the next
     * started activity, or null once none are left.
     */
    private fun started() = shadowOf(app).nextStartedActivity?.component?.className

    private fun tap(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).performClick()

    /** What the ad and push SDKs answered the launcher's starts, once [count] answers came. */
    private fun sdkAnswers(count: Int): List<String> {
        // Keeps the text before the first comma of each log message, so only the answer is
        // compared.
        val answers = { ShadowLog.getLogsForTag("SdkInitializer").map { it.msg.substringBefore(',') } }
        // The wait ends at count or more lines; the equality checks in the callers then fail on
        // any extra answer.
        until { answers().size >= count }
        return answers()
    }

    @Test
    fun theFirstRunAsksForTheAgreementAndAgreeingGoesStraightToTheMainScreen() {
        val launcher = launch()
        // The first launch saves a root time, so the stored value is no longer 0.
        assertNotEquals(0L, SpHelper.getLong(LauncherActivity.KEY_ROOT_TIME))
        val content = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content)
        val links = (content.text as Spanned).getSpans(0, content.length(), ClickableSpan::class.java)
        assertEquals(2, links.size)
        links.forEach {
            // Each link starts WebActivity. started() takes that intent, so the next link is
            // checked against its own intent.
            it.onClick(content)
            assertEquals(WebActivity::class.java.name, started())
        }
        tap(R.id.tv_agree)
        // Agreeing finishes the launcher later, not at once, so the test waits before checking the
        // main screen intent.
        until { launcher.isFinishing }
        assertTrue(PrivacyManager.isAgreed())
        assertEquals(MainActivity::class.java.name, started())
        // Both SDK starts are expected after agreeing: the ad SDK first, then push.
        assertEquals(listOf("ad sdk started", "push registered"), sdkAnswers(2))
    }

    @Test
    fun decliningTheAgreementClosesTheLauncher() {
        val launcher = launch()
        tap(R.id.tv_disagree)
        // No waiting is needed here: declining finishes the launcher within the tap.
        assertTrue(launcher.isFinishing)
        assertFalse(PrivacyManager.isAgreed())
        // No activity is started, neither the main screen nor a web page.
        assertNull(started())
    }

    @Test
    fun laterLaunchesShowTheServersSplashAdBeforeTheMainScreen() {
        // The config is loaded before launch so that the launcher has the server's splash ad
        // settings.
        AppProcess.loadConfig()
        PrivacyManager.agree()
        // first_launcher false together with the given agreement makes this launch a later one,
        // which skips the agreement dialog.
        SpHelper.putBoolean("first_launcher", false)
        val launcher = launch()
        until { launcher.isFinishing }
        // The splash ad's view is the single child of the splash container.
        assertEquals(1, launcher.findViewById<ViewGroup>(R.id.splash_container).childCount)
        assertEquals(MainActivity::class.java.name, started())
        // the push SDK was registered when the agreement was given, not on every launch
        assertEquals(listOf("ad sdk started"), sdkAnswers(1))
    }

    @Test
    fun aCheatHitWithExitOnShowsTheTipAndEndsTheProcess() {
        // Robolectric's device has no accelerometer, so the emulator check hits
        server.config("app", "safe_model", 1)
        // The config with safe_model 1 is loaded before launch so that the check runs after
        // agreeing.
        AppProcess.loadConfig()
        val launcher = launch()
        tap(R.id.tv_agree)
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.cheat_exit_tip), ShadowToast.getTextOfLatestToast())
        // Three seconds of main looper time let the delayed exit run after the tip; exitOf returns
        // its status, 0.
        assertEquals(0, exitOf { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) })
        assertTrue(launcher.isFinishing)
        // The process ends without the main screen being started.
        assertNull(started())
    }
}
