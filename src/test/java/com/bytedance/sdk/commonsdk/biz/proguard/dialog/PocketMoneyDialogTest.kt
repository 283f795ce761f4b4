/*
 * Robolectric tests of withdrawing from the red-packet and challenge balances through
 * PocketMoneyDialog, with a TaskBackend per test. Each test earns or binds what it needs through
 * backend posts. It then calls refreshUser so that UserManager sees the new amounts. Finally it
 * taps withdraw and checks the dialog or toast shown and the balance left.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.view.View
import android.widget.TextView
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.ChallengeApi
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.WithdrawLogBean
import com.elvolio.xianying.main.TaskBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PocketMoneyDialogTest {
    private val backend = TaskBackend()

    @After
    fun stop() = backend.stop()

    /** Opens the red-packet withdraw dialog from the task tab and confirms its preselected 0.3 yuan. */
    private fun withdrawFromTheTab() {
        backend.openTaskTab().requireView().findViewById<View>(R.id.btn_withdraw).performClick()
        backend.awaitDialog<PocketMoneyDialog>().findViewById<View>(R.id.tv_withdraw).performClick()
    }

    @Test
    fun aWithdrawalTheBalanceCoversLowersItAndIsLogged() {
        backend.login()
        // This is an hour of viewing; the assertion below expects it to make balance 1 equal 60.
        backend.post("/v1/video/view", "view_time" to 3600)
        backend.post("/v1/user/alipay/edit", "alipay_account" to "pay@example.com")
        backend.refreshUser()
        assertEquals(60, UserManager.getAmount(1))

        withdrawFromTheTab()
        backend.awaitDialog<WithdrawSuccessDialog>()

        // The 0.30 withdrawal takes 30 off the 60, and the log holds just that one entry.
        assertEquals(30, UserManager.getAmount(1))
        var log: WithdrawLogBean? = null
        ChallengeApi.getWithdrawLog(1, 20) { log = it }
        backend.idleUntil { log != null }
        assertEquals(listOf("0.30"), log!!.list!!.map { it.withdrawal_rmb_amount })
    }

    @Test
    fun aBalanceShortOfTheAmountShowsNotEnough() {
        backend.login()

        // After a fresh login with no earnings, the balance is short of the preselected amount.
        withdrawFromTheTab()

        assertTrue(ShadowDialog.getLatestDialog() is WithdrawNotEnoughDialog)
    }

    @Test
    fun theServersRefusalIsShownAndTheBalanceStays() {
        backend.login()
        backend.post("/v1/video/view", "view_time" to 3600)
        backend.refreshUser()

        withdrawFromTheTab()
        // No Alipay account is bound here, so the server refuses and its message comes back as a
        // toast.
        backend.idleUntil { ShadowToast.getTextOfLatestToast() == "请先绑定支付宝账号" }

        assertEquals(60, UserManager.getAmount(1))
    }

    @Test
    fun theChallengeButtonWithdrawsFromTheWonChallengeWithTheServersMessage() {
        backend.login()
        backend.post("/v1/user/alipay/edit", "alipay_account" to "pay@example.com")
        backend.runChallengeTo(36)
        backend.post("/v1/activity/challenge/lottery")
        backend.refreshUser()
        // Balance 2 is read after the lottery, so the check below can expect exactly 30 less.
        val balance = UserManager.getAmount(2)

        backend.openTaskTab().requireView().findViewById<View>(R.id.btn_challenge).performClick()
        backend.awaitDialog<PocketMoneyDialog>().findViewById<View>(R.id.tv_withdraw).performClick()
        backend.idleUntil { UserManager.getAmount(2) == balance - 30 }

        // The tip's title is the server's message for the withdrawal.
        assertEquals("提现0.30元已到账", backend.awaitDialog<TaskTipDialog>().findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
