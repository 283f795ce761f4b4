/*
 * Drives the search screen under Robolectric against a local BackendServer, with a user logged in
 * through UserRequest.wxLogin before each test. Each test opens the screen through the Router. It
 * then types, taps, and waits with await, which idles the main looper until the UI reaches the
 * expected state. The first test walks one session from start to end: title suggestions, a search
 * on the hint, a keyword search, following a result, and then the history list and its clearing.
 * The second test checks the empty view for a query the backend does not match.
 */
package com.elvolio.xianying.search

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.router.Router
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.elvolio.xianying.R
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.bean.CollectDramaListBean
import com.elvolio.xianying.bean.DramaItemBean
import com.elvolio.xianying.bean.SearchTitleBean
import com.elvolio.xianying.user.UserBackend.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, which start()
     * runs and stop() shuts down.
     */
    private val server = BackendServer()

    @Before
    fun start() {
        // start(0) takes any free port and returns the host the app should call. It must be stored
        // under HttpClient.KEY_API_HOST before the login request, so that the login goes to this
        // server.
        SpHelper.putString(HttpClient.KEY_API_HOST, server.start(0))
        UserRequest.wxLogin("wx-search", null)
        // The login answers asynchronously, so setup blocks until LoginManager reports a session
        // and later requests run as this user.
        await { LoginManager.getInstance().isLogin() }
    }

    @After
    fun stop() = server.stop()

    /** Opens the screen by its route, as the drama tabs' search boxes do. */
    private fun open(extras: Bundle?): SearchActivity {
        // Navigation only records the Intent under Robolectric and creates no activity. The helper
        // waits for that Intent and builds the activity from it itself.
        Router.navigation("/elvolio/search", extras)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // peekNextStartedActivity leaves the Intent queued, so the next line can still take it
        // with nextStartedActivity.
        await { app.peekNextStartedActivity() != null }
        return Robolectric.buildActivity(SearchActivity::class.java, app.nextStartedActivity).setup().get()
    }

    /**
     * The cast requires the list to use a BaseQuickAdapter. Its data is the list the adapter
     * binds, so assertions read items rather than rendered rows.
     */
    private fun <T> RecyclerView.items(): List<T> {
        @Suppress("UNCHECKED_CAST")
        return (adapter as com.chad.library.adapter.base.BaseQuickAdapter<T, *>).data
    }

    @Test
    fun typingSuggestsTitlesSearchListsMatchesFollowsAndHistoryClears() {
        // The keyword passed as an extra becomes the box hint. As a later step shows, it is also
        // the query used when the box is empty.
        val activity = open(Bundle().apply { putString("hint_keywords", "心动信号") })
        val box = activity.findViewById<EditText>(R.id.et_search)
        assertEquals("心动信号", box.hint.toString())
        val titles = activity.findViewById<RecyclerView>(R.id.rv_titles)
        val results = activity.findViewById<RecyclerView>(R.id.rv_results)

        box.setText("城")
        // Suggestions load from the server after the text changes, and the list becomes visible
        // only once they arrive.
        await { titles.visibility == View.VISIBLE }
        // show_title carries HTML, so it is parsed and compared as plain text.
        assertEquals(listOf("城市之光"), titles.items<SearchTitleBean>().map { android.text.Html.fromHtml(it.show_title).toString() })

        // An empty box searches for the hint keyword.
        box.setText("")
        activity.findViewById<View>(R.id.tv_search).performClick()
        await { results.visibility == View.VISIBLE }
        assertEquals(listOf("心动信号"), results.items<DramaItemBean>().map { it.title })

        box.setText("长安")
        activity.findViewById<View>(R.id.tv_search).performClick()
        await { results.items<DramaItemBean>().map { it.title } == listOf("长安月下") }
        // The list is not laid out on its own here. Measuring and laying it out at a tall size
        // creates the row views, so getChildAt(0) is the first result.
        results.measure(0, 0); results.layout(0, 0, 1080, 5000)
        results.getChildAt(0).findViewById<View>(R.id.tv_subscribe).performClick()
        var stars: CollectDramaListBean? = null
        // The star list is fetched again on each pass because the follow request may still be in
        // flight. The sleep gives the network callback time, idle() delivers it on the main
        // thread, and the loop ends once the followed drama is the only entry.
        await {
            DramaApi.fetchStarList(1, 20) { stars = it }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            stars?.list?.map { it.title } == listOf("长安月下")
        }

        box.setText("")
        val history = activity.findViewById<LinearLayout>(R.id.history_container)
        // Clearing the box brings history back. The two searches are listed newest first, so "长安"
        // comes before the hint keyword that the empty search recorded.
        await { history.childCount == 2 }
        assertEquals(listOf("长安", "心动信号"), (0 until history.childCount).map { (history.getChildAt(it) as TextView).text.toString() })
        activity.findViewById<View>(R.id.tv_clear_history).performClick()
        // Clearing hides the whole history section and also removes the rows from the container.
        await { activity.findViewById<View>(R.id.ll_history).visibility == View.GONE }
        assertEquals(0, history.childCount)
    }

    @Test
    fun aSearchWithNoMatchShowsTheEmptyView() {
        // With no extras there is no hint keyword to fall back on.
        val activity = open(null)
        activity.findViewById<EditText>(R.id.et_search).setText("不存在的剧")
        activity.findViewById<View>(R.id.tv_search).performClick()
        await { activity.findViewById<View>(R.id.tv_empty).visibility == View.VISIBLE }
        // The results list is hidden while the empty view shows, not merely left empty.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rv_results).visibility)
    }
}
