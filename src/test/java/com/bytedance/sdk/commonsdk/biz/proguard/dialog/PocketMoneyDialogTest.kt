package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.view.View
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

@RunWith(RobolectricTestRunner::class)
class PocketMoneyDialogTest {
    private val backend = TaskBackend()

    @After
    fun stop() = backend.stop()

    /** Opens the red-packet withdraw dialog from the task tab and confirms its preselected 0.3 yuan. */
    private fun withdrawFromTheTab() {
        backend.openTaskTab().requireView().findViewById<View>(R.id.btn_withdraw).performClick()
        backend.idleUntil { ShadowDialog.getLatestDialog() is PocketMoneyDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_withdraw).performClick()
    }

    @Test
    fun aWithdrawalTheBalanceCoversLowersItAndIsLogged() {
        backend.login()
        backend.post("/v1/video/view", "view_time" to 3600)
        backend.post("/v1/user/alipay/edit", "alipay_account" to "pay@example.com")
        backend.refreshUser()
        assertEquals(60, UserManager.getAmount(1))

        withdrawFromTheTab()
        backend.idleUntil { ShadowDialog.getLatestDialog() is WithdrawSuccessDialog }

        assertEquals(30, UserManager.getAmount(1))
        var log: WithdrawLogBean? = null
        ChallengeApi.getWithdrawLog(1, 20) { log = it }
        backend.idleUntil { log != null }
        assertEquals(listOf("0.30"), log!!.list!!.map { it.withdrawal_rmb_amount })
    }

    @Test
    fun aBalanceShortOfTheAmountShowsNotEnough() {
        backend.login()

        withdrawFromTheTab()

        assertTrue(ShadowDialog.getLatestDialog() is WithdrawNotEnoughDialog)
    }
}
