package com.elvolio.xianying.main.adapter.csj

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.model.DJXDrama
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.HomeCategoryBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TabShortPlayCsjFragmentTest {
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    @Test
    fun theSdksCategoriesAndDramasShowAndADramaOpensThePlayer() {
        DJXSdk.start { _, _ -> }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(TabShortPlayCsjFragment.isCsjEnabled())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TabShortPlayCsjFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        val dramas = fragment.dramaAdapter!!
        await { dramas.data.isNotEmpty() }
        assertEquals(listOf("推荐", "都市", "古装", "悬疑", "甜宠"), fragment.filterAdapter!!.data.map(HomeCategoryBean::name))

        val categories = view.findViewById<RecyclerView>(R.id.rv_category)
        categories.measure(0, 0); categories.layout(0, 0, 5000, 200)
        categories.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        await { dramas.data.map(DJXDrama::title) == listOf("午夜来电", "迷雾小镇", "消失的证人") }
        assertEquals(View.GONE, view.findViewById<View>(R.id.recommend_view).visibility)

        val grid = view.findViewById<RecyclerView>(R.id.rv_drama)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 20000)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        await { app.peekNextStartedActivity() != null }
        assertEquals("com.elvolio.xianying.csj.drama.DramaDetailActivity", app.nextStartedActivity.component?.className)
        assertEquals("迷雾小镇", com.elvolio.xianying.csj.drama.DramaDetailActivity.currentDrama?.title)
    }
}
