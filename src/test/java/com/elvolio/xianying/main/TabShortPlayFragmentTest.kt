/*
 * Checks the drama tab that the main screen shows when it opens before the drama SDK has started:
 * its categories, drama grid and watching row from the local server, switching category, pull to
 * refresh, and the taps into history, the player and search. The setup logs a user in, stars three
 * dramas on the server, clears the SDK's started flag, opens MainActivity on the drama tab, and
 * only then starts the SDK. Lists are read through their BaseQuickAdapter's data, rows are tapped
 * after the RecyclerView is laid out by hand, and await waits for the server's answers.
 */
package com.elvolio.xianying.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ClickUtils
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.mainnav.MainNavManager
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.bytedance.sdk.djx.DJXSdk
import com.elvolio.xianying.R
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.bean.CategoryItemBean
import com.elvolio.xianying.bean.DramaItemBean
import com.elvolio.xianying.csj.drama.DramaDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvolio.xianying.user.UserBackend.await
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TabShortPlayFragmentTest {
    private val server = BackendServer()
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var view: View

    /** The main screen on the drama tab, opened before the drama SDK's start ends, as on a slow start. */
    @Before
    fun start() {
        SpHelper.putString(HttpClient.KEY_API_HOST, server.start(0))
        // Logs a user in with code wx-tab and waits until LoginManager reports the login, since
        // the stars below are made as this user.
        UserRequest.wxLogin("wx-tab", null)
        await { LoginManager.getInstance().isLogin() }
        // These three stars, made before the tab opens, fill its watching row; the test later
        // expects three titles there.
        listOf(1001L, 1002L, 1005L).forEach(::star)
        // What a new process would not have: a started drama SDK, a tap time from an earlier test's clock.
        DJXSdk::class.java.getDeclaredField("started").apply { isAccessible = true }.setBoolean(null, false)
        ClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -500L)
        // A null instance makes setup build new tabs instead of keeping those of an earlier test.
        MainNavManager.instance = null
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().binding.bottomNavigation.selectedItemId = R.id.tabShortPlay
        val tabs = MainNavManager.getInstance()
        // With the SDK not started, the drama tab's fragment is shortPlayFragment and not the
        // SDK's own tab.
        assertSame(tabs.shortPlayFragment, tabs.currentFragment)
        view = tabs.shortPlayFragment.requireView()
        // The SDK starts only after the tab is shown, so the tab that is already open has to keep
        // working when the start ends.
        DJXSdk.start { _, _ -> }
    }

    @After
    fun stop() {
        // The main screen is closed before the server stops.
        main.pause().stop().destroy()
        server.stop()
    }

    private fun star(id: Long) {
        var done = false
        // onFinish sets done for any result, so await returns once the request ends, whether or
        // not the star was accepted.
        DramaApi.addStar(id, 7, 30, object : ResultCallback<String>() {
            override fun onFinish(code: String?, message: String?, body: String?) { done = true }
        })
        await { done }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> items(id: Int) = (view.findViewById<RecyclerView>(id).adapter as BaseQuickAdapter<T, *>).data

    private fun tap(id: Int, position: Int) {
        val list = view.findViewById<RecyclerView>(id)
        // A RecyclerView that was never laid out has no row views, so it is measured and laid out
        // at 1080 by 20000 pixels first; without that, findViewHolderForAdapterPosition returns
        // null.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun showsTheServersCategoriesDramasAndWatchingRowSwitchesCategoryAndOpensThePlayerAndSearch() {
        // Twelve dramas in the grid show that the first category's list has loaded; the categories
        // and the watching row are checked after it.
        await { items<DramaItemBean>(R.id.rv_drama).size == 12 }
        assertEquals(listOf("推荐", "都市", "古装", "悬疑", "甜宠", "追剧"), items<CategoryItemBean>(R.id.rv_category).map { it.cate_name })
        assertEquals(listOf("宫墙深深", "城市之光", "逆袭之路"), items<DramaItemBean>(R.id.rv_history).map { it.title })
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.history_layout).visibility)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The watching row's more link must be visible, and tapping it opens the history screen.
        view.findViewById<View>(R.id.history_more).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        assertEquals("com.elvolio.xianying.history.HistoryActivity", app.nextStartedActivity?.component?.className)

        // Position 2 is the third category; tapping it selects it and reloads the grid with that
        // category's three dramas, and the second of them was starred in setup.
        tap(R.id.rv_category, 2)
        await { items<DramaItemBean>(R.id.rv_drama).map { it.title } == listOf("长安月下", "宫墙深深", "剑影江湖") }
        assertEquals(true, items<CategoryItemBean>(R.id.rv_category)[2].isSelected)
        assertEquals(1, items<DramaItemBean>(R.id.rv_drama)[1].in_star)
        // starred elsewhere: a pull to refresh reloads the chosen category with it
        star(1006L)
        // autoRefresh starts the pull to refresh; idling the looper's clock for two seconds lets
        // its animation run and the reload start, and the third drama then shows the new star.
        view.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        await { items<DramaItemBean>(R.id.rv_drama)[2].in_star == 1 }

        // Drains activities started earlier, such as the history screen, so the next one read is
        // the player's.
        while (app.nextStartedActivity != null) continue
        tap(R.id.rv_drama, 0)
        // peek waits without removing the intent, so the next line can still take it.
        await { app.peekNextStartedActivity() != null }
        assertEquals("com.elvolio.xianying.csj.drama.DramaDetailActivity", app.nextStartedActivity.component?.className)
        // starred in the player: back on the tab, its row is marked
        DramaDetailActivity.starMode = 1
        // Pausing and resuming the main screen brings the tab back as on a return from the player,
        // with starMode set to 1 while it resumes.
        main.pause().resume()
        DramaDetailActivity.starMode = 2
        val rows = view.findViewById<RecyclerView>(R.id.rv_drama)
        rows.measure(0, 0); rows.layout(0, 0, 1080, 20000)
        // The first row, the drama just opened, shows its watching marker once it is laid out
        // again.
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_wathing).visibility)

        // The hint view hides once the search switcher has keywords to show; the one shown is what
        // the search screen must receive as hint_keywords.
        await { view.findViewById<View>(R.id.search_hint).visibility == View.GONE }
        val hint = (view.findViewById<android.widget.TextSwitcher>(R.id.search_switcher).currentView as TextView).text.toString()
        view.findViewById<View>(R.id.search_layout).performClick()
        val search = app.nextStartedActivity
        assertEquals("com.elvolio.xianying.search.SearchActivity", search.component?.className)
        assertEquals(hint, search.getStringExtra("hint_keywords"))
        assertTrue(hint.isNotEmpty())
    }
}
