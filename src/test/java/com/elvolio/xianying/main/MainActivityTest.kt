/*
 * Tests MainActivity's bottom navigation, which is built from the server's nav_list config. It
 * checks that tab selection changes the current fragment and the bar colour, and that a navPage
 * extra selects a tab. It also checks that pages the app does not know get no tab, and that two
 * back presses end the process. MainNavManager's single instance keeps the fragments and the
 * current one, and it outlives a destroyed activity, which the reopen checks depend on. Setup
 * resets process state, logs in against a fresh server and loads its config, so open() builds the
 * screen with the served tabs.
 */
package com.elvolio.xianying.main

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import com.bytedance.sdk.commonsdk.biz.proguard.mainnav.MainNavManager
import com.bytedance.sdk.commonsdk.biz.proguard.router.Router
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.elvolio.xianying.R
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.launcher.AppProcess
import com.elvolio.xianying.user.UserBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = BackendServer()

    @Before
    fun start() {
        // Reset runs first, because it clears the user and the loaded app config that the next two
        // steps set up.
        AppProcess.reset()
        UserBackend.login(server)
        AppProcess.loadConfig()
    }

    @After
    fun stop() = server.stop()

    /** The main screen, opened through its route as the launcher opens it. */
    private fun open(): ActivityController<MainActivity> {
        // The route only records its intent; that intent is then used to build and set up the
        // activity.
        Router.navigation("/elvolio/main")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    @Test
    fun theServersTabsSwitchWithTheirBarColourAndNavPageSelectsOne() {
        val main = open()
        val nav = main.get().binding.bottomNavigation
        val tabs = MainNavManager.getInstance()
        // Five tabs, in the order of the served nav_list.
        assertEquals(listOf("短剧", "推荐", "视频", "福利", "我的"), (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() })
        assertSame(tabs.fragments[0], tabs.currentFragment)
        // The first tab's bar is white.
        assertEquals(Color.WHITE, (nav.background as ColorDrawable).color)

        // Setting selectedItemId runs the bar's selection handling, which switches the current
        // fragment and the colour.
        nav.selectedItemId = R.id.tabRecommend
        assertSame(tabs.recommendFragment, tabs.currentFragment)
        // The recommend tab turns the bar black.
        assertEquals(Color.BLACK, (nav.background as ColorDrawable).color)

        // newIntent delivers navPage to the running activity, which checks the task item and shows
        // its fragment; the bar turns white again.
        main.newIntent(Intent().putExtra("navPage", "task"))
        assertTrue(nav.menu.findItem(R.id.tabTask).isChecked)
        assertSame(tabs.taskFragment, tabs.currentFragment)
        assertEquals(Color.WHITE, (nav.background as ColorDrawable).color)

        // a startup call: the OAID certificate the server signs
        AppProcess.until { SpHelper.getString("sp_key_oaid_cert").startsWith("-----BEGIN CERTIFICATE-----") }
    }

    @Test
    fun aPageTheAppDoesNotKnowGetsNoTabAndANewMainScreenShowsTheFirstPage() {
        // Each entry uses the page string as its name too, so the tab titles show which pages were
        // kept.
        val tabsOf = { pages: List<String> -> pages.map { mapOf("page" to it, "name" to it) } }
        // The first of the four pages, "mall", is one the app has no tab for.
        server.config(null, "nav_list", tabsOf(listOf("mall", "drama", "task", "my")))
        AppProcess.loadConfig()
        val main = open()
        val nav = main.get().binding.bottomNavigation
        val tabs = MainNavManager.getInstance()
        // "mall" is dropped and the known pages keep their order.
        assertEquals(listOf("drama", "task", "my"), (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() })
        nav.selectedItemId = R.id.tabMy
        assertSame(tabs.myFragment, tabs.currentFragment)
        main.newIntent(Intent().putExtra("navPage", "task"))
        assertTrue(nav.menu.findItem(R.id.tabTask).isChecked)
        assertSame(tabs.taskFragment, tabs.currentFragment)

        // The first screen is destroyed before a new one is opened through the route.
        main.pause().stop().destroy()
        val again = open().get()
        // Even though the task tab was showing before, the new screen starts on the first page.
        assertSame(tabs.fragments[0], tabs.currentFragment)
        // The current fragment belongs to the new activity, not the destroyed one.
        assertSame(again, tabs.currentFragment.activity)
        // the shipped tabs for the tests after this one
        server.config(null, "nav_list", tabsOf(listOf("drama", "recommend", "video", "task", "my")))
        // The restored config is loaded again so that no changed tabs stay loaded after this test.
        AppProcess.loadConfig()
    }

    @Test
    fun backTwiceWithinTwoSecondsEndsTheApp() {
        val main = open().get()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The first back press is consumed: it shows the toast and does not finish the screen.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // A second press soon after the first ends the process with status 0.
        assertEquals(0, AppProcess.exitOf { main.onKeyDown(KeyEvent.KEYCODE_BACK, back) })
        // The screen is also finishing by the time the exit is asked for.
        assertTrue(main.isFinishing)
    }
}
