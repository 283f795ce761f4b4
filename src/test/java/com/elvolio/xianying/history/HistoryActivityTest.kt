/*
 * Tests the history screen against a local BackendServer. Setup logs in with wxLogin and stars
 * three dramas on that server, so the screen has three rows. The test opens the screen by its
 * route and taps a row to reach the player. It then deletes the newest row with a double tap and
 * clears everything through the confirm dialog, checking both the adapter and the server's own
 * star list after each step. serverStars reads the server directly, so the server-side checks do
 * not depend on what the screen shows.
 */
package com.elvolio.xianying.history

import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.NetLoadDialog
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.router.Router
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.elvolio.xianying.R
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.bean.CollectDramaListBean
import com.elvolio.xianying.user.UserBackend.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {
    /**
     * A new instance is created for each test, so each test gets its own server.
     */
    private val server = BackendServer()

    @Before
    fun start() {
        // The host string that start returns is saved under KEY_API_HOST, so the app's requests in
        // this test reach this server.
        SpHelper.putString(HttpClient.KEY_API_HOST, server.start(0))
        UserRequest.wxLogin("wx-history", null)
        await { LoginManager.getInstance().isLogin() }
        // Each addStar is awaited before the next one is sent, so the server gets 1001, 1004 and
        // 1007 in that order. That order is what the row positions below depend on.
        for (id in listOf(1001L, 1004L, 1007L)) {
            var done = false
            DramaApi.addStar(id, 3, 20, object : ResultCallback<String>() {
                // The flag is set in onFinish, not onSuccess, so the wait ends once the call has
                // finished, whatever its code.
                override fun onFinish(code: String?, message: String?, body: String?) { done = true }
            })
            await { done }
        }
    }

    @After
    fun stop() = server.stop()

    /**
     * Fetches the server's star list and maps it to titles; a null list counts as empty.
     */
    private fun serverStars(): List<String> {
        var list: CollectDramaListBean? = null
        DramaApi.fetchStarList(1, 20) { list = it }
        await { list != null }
        // list is non-null here, because the await above returns only once the callback has set
        // it.
        return list!!.list.orEmpty().map { it.title }
    }

    @Test
    fun aTapOpensThePlayerAndDeletingOneAndClearingAllEmptyTheScreenAndTheServer() {
        // Opened by its route, as the drama tab's "more" opens it.
        Router.navigation("/elvolio/history")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The route's intent is awaited before it is taken, in case the route starts the activity
        // later than this call.
        await { app.peekNextStartedActivity() != null }
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, app.nextStartedActivity).setup().get()
        val rows = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        // The rows come from the server after the screen starts, so the test waits until the
        // adapter holds all three.
        await { rows.adapter?.itemCount == 3 }
        // A manual measure and layout with a 5000 px height gives the RecyclerView room to bind
        // all three rows as children, so childCount and getChildAt can reach them.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 5000)
        assertEquals(3, rows.childCount)

        // The SDK is started with a no-op callback before the row tap, which is then expected to
        // open DramaDetailActivity.
        com.bytedance.sdk.djx.DJXSdk.start { _, _ -> }
        // Child 2 is the last row, which is the oldest star because the newest comes first.
        rows.getChildAt(2).findViewById<View>(R.id.ll_root).performClick()
        await { app.peekNextStartedActivity() != null }
        assertEquals("com.elvolio.xianying.csj.drama.DramaDetailActivity", app.nextStartedActivity.component?.className)

        // The newest star comes first; deleting it, with a second quick tap while its row goes,
        // leaves two rows here and on the server.
        val delete = rows.getChildAt(0).findViewById<View>(R.id.tv_delete)
        delete.performClick()
        // This second tap hits the same row's delete view while that row is being removed; the
        // counts below show it removes nothing more.
        delete.performClick()
        await { serverStars().size == 2 }
        // The remaining titles on the server, newest first, after the newest star was deleted.
        assertEquals(listOf("长安月下", "逆袭之路"), serverStars())
        assertEquals(2, rows.adapter!!.itemCount)

        activity.findViewById<View>(R.id.tv_clear).performClick()
        // Confirms the clear in the dialog that tv_clear opened; the latest dialog after that is
        // the loading one.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading is NetLoadDialog && loading.isShowing)
        await { activity.findViewById<View>(R.id.ll_empty).visibility == View.VISIBLE }
        // The loading dialog is gone by the time the empty view is visible.
        assertFalse(loading.isShowing)
        assertEquals(0, rows.adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_clear).visibility)
        assertEquals(emptyList<String>(), serverStars())
    }
}
