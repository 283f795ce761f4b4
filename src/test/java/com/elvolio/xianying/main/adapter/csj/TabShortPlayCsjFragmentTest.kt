/*
 * Checks the drama tab built on the drama SDK, which the main screen uses when the SDK has started
 * before it opens. One test walks the whole tab: the categories and grid load, a pull to refresh
 * reloads the first category, a load more finds no further page, a category tap reloads the grid,
 * the short-video SDK's start leaves the chosen category alone, and a tap on a drama opens
 * DramaDetailActivity with it. AppProcess.until runs the app until each list or refresh state is
 * reached.
 */
package com.elvolio.xianying.main.adapter.csj

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.mainnav.MainNavManager
import com.bytedance.sdk.commonsdk.biz.proguard.widget.WidgetFactory
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.model.DJXDrama
import com.elvolio.xianying.R
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.bean.HomeCategoryBean
import com.elvolio.xianying.csj.drama.DramaDetailActivity
import com.elvolio.xianying.launcher.AppProcess
import com.elvolio.xianying.main.MainActivity
import com.elvolio.xianying.user.UserBackend
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TabShortPlayCsjFragmentTest {
    private val server = BackendServer()
    /**
     * Stays null until the test opens the main screen, so stop closes it only when it was opened.
     */
    private var main: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        main?.pause()?.stop()?.destroy()
        server.stop()
    }

    @Test
    fun theSdksCategoriesAndDramasShowAndADramaOpensThePlayer() {
        // Once the drama SDK has started, the main screen's drama tab is the SDK's.
        DJXSdk.start { _, _ -> }
        UserBackend.login(server, "wx-csj")
        AppProcess.reset()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val tabs = MainNavManager.getInstance()
        val fragment = tabs.csjTabFragment
        // Because the SDK started before setup, the current tab is csjTabFragment.
        assertSame(fragment, tabs.currentFragment)
        val view = fragment.requireView()
        // The grid fills once the SDK answers, and the five categories are checked after that.
        AppProcess.until { fragment.dramaAdapter?.data?.isNotEmpty() == true }
        assertEquals(listOf("推荐", "都市", "古装", "悬疑", "甜宠"), fragment.filterAdapter!!.data.map(HomeCategoryBean::name))
        // a pull-to-refresh reloads the preselected first category
        fragment.dramaAdapter!!.data.clear()
        val refresh = view.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refresh.autoRefresh()
        AppProcess.until { fragment.dramaAdapter!!.data.isNotEmpty() && refresh.state == RefreshState.None }
        // a load-more asks for the next page, which the catalogue's 12 dramas leave empty
        val shown = fragment.dramaAdapter!!.data.map(DJXDrama::title)
        // Titles taken before the load more must match after it, so any row added or replaced
        // fails the check.
        refresh.autoLoadMore()
        AppProcess.until { refresh.state == RefreshState.None }
        assertEquals(shown, fragment.dramaAdapter!!.data.map(DJXDrama::title))

        val categories = view.findViewById<RecyclerView>(R.id.rv_category)
        // A width of 5000 pixels lays out enough category items for position 3, the fourth
        // category, to have a view.
        categories.measure(0, 0); categories.layout(0, 0, 5000, 200)
        categories.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // The fourth category holds three dramas, and the recommend view is hidden for it.
        AppProcess.until { fragment.dramaAdapter!!.data.map(DJXDrama::title) == listOf("午夜来电", "迷雾小镇", "消失的证人") }
        assertEquals(View.GONE, view.findViewById<View>(R.id.recommend_view).visibility)
        // the short-video SDK's start (the small-video tab's) leaves the chosen category alone
        val chosen = fragment.category
        WidgetFactory.startDp(RuntimeEnvironment.getApplication())
        // Ten rounds of 100 ms on the looper's clock, with short real sleeps between them, give
        // the short-video SDK's start time to finish and its callbacks time to run before the
        // checks.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(30) }
        assertEquals(chosen, fragment.category)
        assertEquals(listOf("午夜来电", "迷雾小镇", "消失的证人"), fragment.dramaAdapter!!.data.map(DJXDrama::title))

        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Cleared so that the next started activity is the player's.
        app.clearNextStartedActivities()
        val grid = view.findViewById<RecyclerView>(R.id.rv_drama)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 20000)
        // Position 1 is the category's second drama, 迷雾小镇, which the player then holds as
        // currentDrama.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppProcess.until { app.peekNextStartedActivity() != null }
        assertEquals(DramaDetailActivity::class.java.name, app.nextStartedActivity.component?.className)
        assertEquals("迷雾小镇", DramaDetailActivity.currentDrama?.title)
    }
}
