package com.elvolio.xianying.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.bytedance.sdk.djx.DJXSdk
import com.elvolio.xianying.R
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.bean.CategoryItemBean
import com.elvolio.xianying.bean.DramaItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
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

@RunWith(RobolectricTestRunner::class)
class TabShortPlayFragmentTest {
    private val server = BackendServer()
    private lateinit var view: View

    @Before
    fun start() {
        SpHelper.putString(HttpClient.KEY_API_HOST, server.start(0))
        DJXSdk.start { _, _ -> }
        UserRequest.wxLogin("wx-tab", null)
        await { LoginManager.getInstance().isLogin() }
        var done = false
        DramaApi.addStar(1005L, 7, 30, object : ResultCallback<String>() {
            override fun onFinish(code: String?, message: String?, body: String?) { done = true }
        })
        await { done }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TabShortPlayFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        view = fragment.requireView()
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

    @Suppress("UNCHECKED_CAST")
    private fun <T> items(id: Int) = (view.findViewById<RecyclerView>(id).adapter as BaseQuickAdapter<T, *>).data

    private fun tap(id: Int, position: Int) {
        val list = view.findViewById<RecyclerView>(id)
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun showsTheServersCategoriesDramasAndWatchingRowAndSwitchesCategory() {
        await { items<DramaItemBean>(R.id.rv_drama).size == 12 }
        assertEquals(listOf("推荐", "都市", "古装", "悬疑", "甜宠", "追剧"), items<CategoryItemBean>(R.id.rv_category).map { it.cate_name })
        assertEquals(listOf("宫墙深深"), items<DramaItemBean>(R.id.rv_history).map { it.title })
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.history_layout).visibility)
        await { view.findViewById<View>(R.id.search_hint).visibility == View.GONE }

        tap(R.id.rv_category, 2)
        await { items<DramaItemBean>(R.id.rv_drama).map { it.title } == listOf("长安月下", "宫墙深深", "剑影江湖") }
        assertEquals(true, items<CategoryItemBean>(R.id.rv_category)[2].isSelected)
        assertEquals(1, items<DramaItemBean>(R.id.rv_drama)[1].in_star)
    }

    @Test
    fun aDramaOpensThePlayerAndTheSearchBoxOpensSearchWithTheHint() {
        await { items<DramaItemBean>(R.id.rv_drama).isNotEmpty() }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        tap(R.id.rv_drama, 0)
        await { app.peekNextStartedActivity() != null }
        assertEquals("com.elvolio.xianying.csj.drama.DramaDetailActivity", app.nextStartedActivity.component?.className)

        await { view.findViewById<View>(R.id.search_hint).visibility == View.GONE }
        val hint = (view.findViewById<android.widget.TextSwitcher>(R.id.search_switcher).currentView as TextView).text.toString()
        view.findViewById<View>(R.id.search_layout).performClick()
        val search = app.nextStartedActivity
        assertEquals("com.elvolio.xianying.search.SearchActivity", search.component?.className)
        assertEquals(hint, search.getStringExtra("hint_keywords"))
        assertTrue(hint.isNotEmpty())
    }
}
