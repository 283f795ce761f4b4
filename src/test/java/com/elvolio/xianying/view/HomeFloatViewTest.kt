package com.elvolio.xianying.view

import android.os.Looper
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.HomeLoginDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.LotteryDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.TaskGuideDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.TaskTipDialog
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.elvolio.mylibrary.views.wheelsruflibrary.view.WheelSurfView
import com.elvolio.xianying.R
import com.elvolio.xianying.main.TaskBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeFloatViewTest {
    private val backend = TaskBackend()

    @After
    fun stop() = backend.stop()

    private fun openFloat() = backend.openTaskTab().requireView().findViewById<HomeFloatView>(R.id.home_tab_float_img)

    @Test
    fun watchingTheChallengeAdMovesDailyStatusAsTheServerSaysUntilTheCountdownEnds() {
        backend.login()
        val float = openFloat()
        assertEquals(10, UserManager.userChallenge!!.daily_status)

        float.mBinding.linearLayout.performClick()
        backend.idleUntil { UserManager.userChallenge?.daily_status == 20 }

        assertEquals("今日进度 1/3", float.mBinding.qkTextView.text.toString())
        // the drama tab's task view shows the saved challenge too
        val taskView = float.rootView.findViewById<TaskView>(R.id.task_view)
        assertEquals("等待中", taskView.mBinding!!.tvTaskStatus.text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(UserManager.userChallenge!!.countdown + 1L))
        assertEquals(10, UserManager.userChallenge!!.daily_status)
    }

    @Test
    fun theLaunchGuidesDetailPlaysTheVideoAndTheFloatFollowsTheRefresh() {
        backend.login()
        val float = openFloat()
        backend.awaitDialog<TaskGuideDialog>().findViewById<View>(R.id.layout_tip).performClick()
        backend.idleUntil { float.mBinding.qkTextView.text.toString() == "今日进度 1/3" }
    }

    @Test
    fun aLoggedOutTapAsksForLogin() {
        LoginManager.getInstance().logout()
        val float = openFloat()

        float.mBinding.linearLayout.performClick()

        assertEquals(2, (ShadowDialog.getLatestDialog() as HomeLoginDialog).type)
    }

    @Test
    fun theWheelOpensAtItsStatusAndItsDrawLeavesTheChallengeToWithdraw() {
        backend.login()
        backend.runChallengeTo(36)
        openFloat()
        val wheel = backend.awaitDialog<LotteryDialog>().findViewById<WheelSurfView>(R.id.wheel_surf_view2)
        wheel.getChildAt(1).performClick()
        backend.idleUntil { ShadowDialog.getShownDialogs().any { (it as? TaskTipDialog)?.type == 9 } }

        assertEquals(40, UserManager.userChallenge!!.status)
    }

    @Test
    fun aFinishAtStatus40WithdrawsAndSavesTheNextChallenge() {
        backend.login()
        backend.runChallengeTo(36)
        backend.post("/v1/activity/challenge/lottery")
        backend.refreshUser()
        val float = openFloat()

        float.mBinding.linearLayout.performClick()
        backend.idleUntil { UserManager.userChallenge?.activity_name == "第2期挑战" }

        assertEquals("今日进度 0/4", float.mBinding.qkTextView.text.toString())
        assertTrue(UserManager.userWithdrawal!!.total_rmb!!.toDouble() > 0)
    }

    @Test
    fun pureModeHidesTheFloat() {
        backend.login()
        backend.post("/v1/user/model/edit", "is_pure" to 1)
        backend.refreshUser()
        assertEquals(View.GONE, openFloat().visibility)
    }
}
