/*
 * Checks how UriProxyActivity handles an app link. With no main screen open, it finishes and
 * starts MainActivity with the link in transfer_jump_uri, and the main screen then opens the
 * link's route; once a main screen exists, the proxy opens the route itself. The routes checked
 * are the search screen and, with the drama SDK started, the player at a given drama and episode.
 */
package com.elvolio.xianying.router

import android.content.Intent
import android.net.Uri
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.bytedance.sdk.djx.DJXSdk
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.csj.drama.DramaDetailActivity
import com.elvolio.xianying.launcher.AppProcess
import com.elvolio.xianying.main.MainActivity
import com.elvolio.xianying.search.SearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UriProxyActivityTest {
    private val server = BackendServer()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The manifest maps this link to UriProxyActivity, as the first check of the first test shows;
     * its route is the search screen.
     */
    private val link = Intent(Intent.ACTION_VIEW, Uri.parse("elvolio://xianying/elvolio/search"))

    @After
    fun stop() = server.stop()

    /**
     * Each call takes the next started activity off Robolectric's queue, so successive calls read
     * activities in the order they started.
     */
    private fun started() = shadowOf(app).nextStartedActivity

    /**
     * Waits for the player's drama, checks that it is drama 1003 at index 2, then clears
     * currentDrama so the next call waits for a new drama and cannot pass on the old one.
     */
    private fun assertPlayerOpensAtEpisode2Of1003() {
        AppProcess.until { DramaDetailActivity.currentDrama != null }
        assertEquals(DramaDetailActivity::class.java.name, started().component?.className)
        assertEquals(1003L to 2, DramaDetailActivity.currentDrama!!.let { it.id to it.index })
        DramaDetailActivity.currentDrama = null
    }

    @Test
    fun withNoScreenOpenTheLinkGoesThroughTheMainScreenElseItsRouteOpensAtOnce() {
        SpHelper.putString(HttpClient.KEY_API_HOST, server.start(0))
        AppProcess.reset()
        assertEquals(UriProxyActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        val proxy = Robolectric.buildActivity(UriProxyActivity::class.java, link).setup().get()
        assertTrue(proxy.isFinishing)
        val main = started()
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals(link.dataString, main.getStringExtra("transfer_jump_uri"))

        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        // The main screen reads transfer_jump_uri during setup and starts the search route.
        assertEquals(SearchActivity::class.java.name, started().component?.className)

        // The earlier main screen is still alive, so this time the proxy starts search itself.
        Robolectric.buildActivity(UriProxyActivity::class.java, link).setup()
        assertEquals(SearchActivity::class.java.name, started().component?.className)
    }

    @Test
    fun aDramaLinkOpensThePlayerAtItsEpisodeThroughTheMainScreenAndAtOnce() {
        SpHelper.putString(HttpClient.KEY_API_HOST, server.start(0))
        AppProcess.reset()
        // The drama SDK is started before the link so that the player can open.
        DJXSdk.start { _, _ -> }
        // short_play_id 1003 and short_video_num 2 become the drama's id and index in the player.
        val drama = Intent(Intent.ACTION_VIEW, Uri.parse("elvolio://xianying/elvolio/search?platform_id=20&short_play_id=1003&short_video_num=2"))
        Robolectric.buildActivity(UriProxyActivity::class.java, drama).setup()
        Robolectric.buildActivity(MainActivity::class.java, started()).setup()
        assertPlayerOpensAtEpisode2Of1003()
        // with the main screen open, the link opens the player at once
        Robolectric.buildActivity(UriProxyActivity::class.java, drama).setup()
        assertPlayerOpensAtEpisode2Of1003()
    }
}
