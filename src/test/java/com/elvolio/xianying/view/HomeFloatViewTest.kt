/*
 * Robolectric tests that open the task tab, tap the float view on it and check what follows: the
 * challenge saved in UserManager, the progress text, the dialogs shown and the activity started.
 * JUnit makes a new instance for each test, so each test gets its own TaskBackend, and stop() ends
 * it afterwards. Each test sets up the account first (logout, login, posts, refreshUser) and only
 * then opens the tab. It then waits with idleUntil or awaitDialog rather than asserting right
 * after a click.
 */
package com.elvolio.xianying.view

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.HomeLoginDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.LotteryDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.TaskGuideDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.TaskTipDialog
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.djx.DJXSdk
import com.elvolio.mylibrary.views.wheelsruflibrary.view.WheelSurfView
import com.elvolio.xianying.R
import com.elvolio.xianying.csj.drama.DramaDetailActivity
import com.elvolio.xianying.launcher.AppProcess
import com.elvolio.xianying.main.TaskBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeFloatViewTest {
    private val backend = TaskBackend()

    @After
    fun stop() = backend.stop()

    /**
     * The float is taken from the opened tab's view, so any state it reads when it opens must be
     * set before this call.
     */
    private fun openFloat() = backend.openTaskTab().requireView().findViewById<HomeFloatView>(R.id.home_tab_float_img)

    @Test
    fun watchingTheChallengeAdMovesDailyStatusAsTheServerSaysUntilTheCountdownEnds() {
        backend.login()
        val float = openFloat()
        // Before any tap the daily status is 10, and the tap below is expected to move it to 20.
        assertEquals(10, UserManager.userChallenge!!.daily_status)

        float.mBinding.linearLayout.performClick()
        // Waits for the new status to reach UserManager instead of reading it straight after the
        // click.
        backend.idleUntil { UserManager.userChallenge?.daily_status == 20 }

        assertEquals("今日进度 1/3", float.mBinding.qkTextView.text.toString())
        // the drama tab's task view shows the saved challenge too
        val taskView = float.rootView.findViewById<TaskView>(R.id.task_view)
        assertEquals("等待中", taskView.mBinding!!.tvTaskStatus.text.toString())

        // Runs the main looper forward by the countdown, taken as seconds, plus one second, which
        // runs every task due by then. The status must come back to 10 without another tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(UserManager.userChallenge!!.countdown + 1L))
        assertEquals(10, UserManager.userChallenge!!.daily_status)
    }

    @Test
    fun theLaunchGuidesDetailPlaysTheVideoAndTheFloatFollowsTheRefresh() {
        backend.login()
        val float = openFloat()
        // Taps layout_tip on the guide dialog that opening shows. The test passes once the float's
        // text reads 1/3, with no tap on the float itself.
        backend.awaitDialog<TaskGuideDialog>().findViewById<View>(R.id.layout_tip).performClick()
        backend.idleUntil { float.mBinding.qkTextView.text.toString() == "今日进度 1/3" }
    }

    @Test
    fun theTipDialogRecommendsThreeDramasAndATapOpensOne() {
        backend.login()
        // started at launch, which this test skips
        DJXSdk.start { _, _ -> }
        // the dramas come from the user's collection
        listOf(1001, 1002, 1003).forEach { backend.post("/v1/drama/star/add", "short_play_id" to it, "drama_num" to 1, "view_time" to 0) }
        // a video watched: the next one waits
        backend.post("/v1/activity/challenge/handle")
        // The user is refreshed before the tab opens, so the float starts from the three stars and
        // the watched video.
        backend.refreshUser()
        openFloat().mBinding.linearLayout.performClick()
        val list = backend.awaitDialog<TaskTipDialog>().findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until the adapter holds the three starred dramas.
        backend.idleUntil { list.adapter?.itemCount == 3 }
        // Measures and lays out the list by hand, so RecyclerView creates view holders; without a
        // layout, findViewHolderForAdapterPosition gives null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below still
        // finds it.
        backend.idleUntil { app.peekNextStartedActivity() != null }
        assertEquals(DramaDetailActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }

    @Test
    fun aLoggedOutTapAsksForLogin() {
        LoginManager.getInstance().logout()
        val float = openFloat()

        float.mBinding.linearLayout.performClick()

        // This tap shows the login dialog at once, with type 2, so no wait is needed.
        assertEquals(2, (ShadowDialog.getLatestDialog() as HomeLoginDialog).type)
    }

    @Test
    fun theWheelOpensAtItsStatusAndItsDrawLeavesTheChallengeToWithdraw() {
        backend.login()
        // The challenge is brought to status 36 before the tab opens, and opening then shows the
        // lottery dialog.
        backend.runChallengeTo(36)
        openFloat()
        val wheel = backend.awaitDialog<LotteryDialog>().findViewById<WheelSurfView>(R.id.wheel_surf_view2)
        // Clicking the wheel's second child starts the draw. The test waits for a TaskTipDialog of
        // type 9 and then expects status 40.
        wheel.getChildAt(1).performClick()
        backend.idleUntil { ShadowDialog.getShownDialogs().any { (it as? TaskTipDialog)?.type == 9 } }

        assertEquals(40, UserManager.userChallenge!!.status)
    }

    @Test
    fun aFinishAtStatus40WithdrawsAndSavesTheNextChallenge() {
        backend.login()
        backend.runChallengeTo(36)
        // The lottery is drawn before the tab opens, so the float loads a challenge that is ready
        // to finish.
        backend.post("/v1/activity/challenge/lottery")
        backend.refreshUser()
        val float = openFloat()
        // the launch's user request, answered before the finish, would bring the old challenge back
        backend.idleUntil { AppProcess.allAnswered() }

        float.mBinding.linearLayout.performClick()
        // The finish saves the next challenge, whose progress starts at 0 of 4, and leaves a
        // withdrawal total above zero.
        backend.idleUntil { UserManager.userChallenge?.activity_name == "第2期挑战" }

        assertEquals("今日进度 0/4", float.mBinding.qkTextView.text.toString())
        assertTrue(UserManager.userWithdrawal!!.total_rmb!!.toDouble() > 0)
    }

    @Test
    fun pureModeHidesTheFloat() {
        backend.login()
        // is_pure set to 1 with a refresh before opening, so the float must load as GONE.
        backend.post("/v1/user/model/edit", "is_pure" to 1)
        backend.refreshUser()
        assertEquals(View.GONE, openFloat().visibility)
    }
}
