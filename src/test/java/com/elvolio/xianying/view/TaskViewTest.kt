/*
 * Robolectric test that opens the task tab, taps the task view's red-packet item and waits for the
 * PocketMoneyDialog's banner_container to hold a single child that has children of its own.
 */
package com.elvolio.xianying.view

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.PocketMoneyDialog
import com.elvolio.xianying.R
import com.elvolio.xianying.main.TaskBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskViewTest {
    private val backend = TaskBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun theRedPacketHalfOpensThePocketMoneyDialogWithItsBanner() {
        backend.login()
        // The task view is looked up through the activity, not through the tab's own view.
        val taskView = backend.openTaskTab().requireActivity().findViewById<TaskView>(R.id.task_view)
        val redPacket = taskView.mBinding!!.layoutTaskItem
        assertEquals(View.VISIBLE, redPacket.visibility)

        redPacket.performClick()
        val banner = backend.awaitDialog<PocketMoneyDialog>().findViewById<ViewGroup>(R.id.banner_container)
        // the banner is rendered: it shows the ad, not a blank view
        backend.idleUntil { banner.childCount == 1 && (banner.getChildAt(0) as ViewGroup).childCount > 0 }
    }
}
