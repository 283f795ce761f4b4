/*
 * Checks the task tab through TaskBackend, which starts a local server, logs users in, moves
 * challenges along the server's clock and opens the main screen on the task tab. The tests cover
 * the user's name, challenge list, tip dialog and withdrawal rank; the invite code of a logged-out
 * user; the invite tip of a second challenge; a withdrawal answered after the tab was removed; and
 * the withdrawal shown after a logout. Config is a JSON string stored under sp_key_app_config for
 * AdConfig.load to read, and views are read only after idleUntil has run the main looper until the
 * lists fill.
 */
package com.elvolio.xianying.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.TaskTipDialog
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.elvolio.xianying.R
import com.elvolio.xianying.launcher.AppProcess
import com.elvolio.xianying.main.adapter.ChallengeListAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabTaskFragmentTest {
    /**
     * Built anew for each test; its init starts the server and clears the state that earlier tests
     * left.
     */
    private val backend = TaskBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun tabShowsTheUserTheChallengeListItsTipAndTheWithdrawRank() {
        // The flags turn on sharing, the withdrawal display and the challenge; AdConfig.load runs
        // after the write so that it picks them up.
        SpHelper.putString("sp_key_app_config", """{"app":{"is_share":1,"is_show_withdrawal":1,"is_show_challenge":1}}""")
        AdConfig.load()
        backend.login()
        // a withdrawal of 0.3 yuan puts this user on the day's rank
        backend.withdraw30()

        val view = backend.openTaskTab().requireView()
        val challenges = view.findViewById<RecyclerView>(R.id.rv_challenge)
        val rank = view.findViewById<RecyclerView>(R.id.rv_rank)
        // The wait holds until both the challenge list and the rank have rows.
        backend.idleUntil { (challenges.adapter?.itemCount ?: 0) > 0 && (rank.adapter?.itemCount ?: 0) > 0 }

        assertEquals(UserManager.user!!.nickname, view.findViewById<TextView>(R.id.tv_nickname).text.toString())
        // The challenge amount is shown with the yuan sign after it.
        assertEquals("1.0元", view.findViewById<TextView>(R.id.tv_challenge_amount).text.toString())
        assertEquals("第1期挑战", (challenges.adapter as ChallengeListAdapter).data[0].activity_name)
        // is_challenge_tips is 1: the status pop-up of a watchable day
        backend.awaitDialog<TaskTipDialog>()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.layout_rank).visibility)
    }

    @Test
    fun aLoggedOutUserSeesNoEmptyInviteCode() {
        // Only sharing is on here; with no user logged in, the invite code view stays hidden
        // instead of showing empty.
        SpHelper.putString("sp_key_app_config", """{"app":{"is_share":1}}""")
        AdConfig.load()
        LoginManager.getInstance().logout()
        val view = backend.openTaskTab().requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.tv_invite_code).visibility)
    }

    @Test
    fun theInviteStatusTipOffersItsInviteButton() {
        backend.login()
        // Status 36 is reached day by day on the server's clock, and the lottery and finish
        // requests then close the first challenge, so the next runChallengeTo works on the second
        // one.
        backend.runChallengeTo(36)
        backend.post("/v1/activity/challenge/lottery")
        backend.post("/v1/activity/challenge/finish")
        // the second challenge asks for a friend once its days are watched
        backend.runChallengeTo(30)
        backend.openTaskTab()
        val tip = backend.awaitDialog<TaskTipDialog>()
        // Type 2 is the tip whose buttons row must be visible, as it carries the invite button.
        assertEquals(2, tip.type)
        assertEquals(View.VISIBLE, tip.findViewById<View>(R.id.layout_buttons).visibility)
    }

    @Test
    fun aWithdrawalAnsweredAfterTheTabLeftItsScreenIsStillSaved() {
        backend.login()
        backend.runChallengeTo(36)
        backend.post("/v1/activity/challenge/lottery")
        // Reloads the user so the challenge is seen at its new status before the tab opens.
        backend.refreshUser()
        val tab = backend.openTaskTab()
        val challenges = tab.requireView().findViewById<RecyclerView>(R.id.rv_challenge)
        backend.idleUntil { (challenges.adapter?.itemCount ?: 0) > 0 }
        // the launch's requests end first
        backend.idleUntil { AppProcess.allAnswered() }
        // the current challenge, at status 40, withdraws
        challenges.measure(0, 0); challenges.layout(0, 0, 1080, 2000)
        challenges.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The tab is removed right after the tap, before the withdrawal's answer comes in, so the
        // answer has to be stored without a view.
        tab.parentFragmentManager.beginTransaction().remove(tab).commitNow()
        // total_rmb turns positive once the withdrawal's answer is saved in UserManager; a missing
        // value counts as 0.
        backend.idleUntil { UserManager.userWithdrawal?.total_rmb?.toDouble() ?: 0.0 > 0 }
        // the next challenge is the one the tab goes on with
        assertEquals("第2期挑战", UserManager.userChallenge?.activity_name)
    }

    @Test
    fun afterALogoutTheTabShowsNoWithdrawalOfTheLastUser() {
        backend.login()
        backend.withdraw30()
        backend.refreshUser()
        LoginManager.getInstance().logout()
        val view = backend.openTaskTab().requireView()
        // The month's amount falls back to 0.0 once logout has dropped the user's withdrawal.
        assertEquals("0.0", view.findViewById<TextView>(R.id.tv_month_rmb).text.toString())
    }
}
