package com.elvolio.xianying.view

import com.bytedance.sdk.commonsdk.biz.proguard.dialog.HomeLoginDialog
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.elvolio.xianying.R
import com.elvolio.xianying.main.TaskBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeFloatViewTest {
    private val backend = TaskBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun watchingTheChallengeAdMovesDailyStatusAsTheServerSays() {
        backend.login()
        val float = backend.openTaskTab().requireView().findViewById<HomeFloatView>(R.id.home_tab_float_img)
        assertEquals(10, UserManager.userChallenge!!.daily_status)

        float.mBinding.linearLayout.performClick()
        backend.idleUntil { UserManager.userChallenge?.daily_status == 20 }

        assertEquals("今日进度 1/3", float.mBinding.qkTextView.text.toString())
    }

    @Test
    fun aLoggedOutTapAsksForLogin() {
        LoginManager.getInstance().logout()
        val float = backend.openTaskTab().requireView().findViewById<HomeFloatView>(R.id.home_tab_float_img)

        float.mBinding.linearLayout.performClick()

        assertTrue(ShadowDialog.getLatestDialog() is HomeLoginDialog)
    }
}
