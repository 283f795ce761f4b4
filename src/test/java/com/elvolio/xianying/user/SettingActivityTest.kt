/*
 * Covers the settings screen and the privacy screen it opens. The feedback and personal-info rows
 * open web pages. Cancelling the account and logging out both go through a confirm dialog, and the
 * personalization and pure-mode switches save their state. Each test logs in against its own
 * BackendServer, opens screens with UserBackend.route, and reaches dialogs through latest().
 */
package com.elvolio.xianying.user

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.R
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.launcher.AppProcess
import com.elvolio.xianying.user.UserBackend.await
import com.elvolio.xianying.user.UserBackend.latest
import com.elvolio.xianying.user.UserBackend.view
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private val server = BackendServer()

    @After
    fun stop() = server.stop()

    @Test
    fun feedbackOpensItsPageAndALoggedInUserCancelsTheAccountOrLogsOut() {
        UserBackend.login(server)
        val setting = UserBackend.route<SettingActivity>("/elvolio/setting")
        setting.findViewById<View>(R.id.feedback_item).performClick()
        // The feedback row opens a WebActivity whose URL carries a temp_user_id query parameter.
        assertTrue(UserBackend.nextStarted().getStringExtra(WebActivity.KEY_URL)!!.contains("/feedback?temp_user_id="))

        setting.findViewById<View>(R.id.cancel_account_item).performClick()
        // The confirm button of the latest dialog sends the cancel request, whose answer arrives
        // later as a toast, hence the wait.
        latest().view<View>(R.id.btn_confirm).performClick()
        await { ShadowToast.getTextOfLatestToast() == "注销成功" }

        setting.findViewById<View>(R.id.logout_item).performClick()
        latest().view<View>(R.id.btn_confirm).performClick()
        // Logging out takes effect at once, with no wait, and closes the screen.
        assertFalse(LoginManager.getInstance().isLogin())
        assertTrue(setting.isFinishing)
        // A screen opened while logged out hides both account rows.
        val loggedOut = UserBackend.route<SettingActivity>("/elvolio/setting")
        assertEquals(View.GONE, loggedOut.findViewById<View>(R.id.logout_item).visibility)
        assertEquals(View.GONE, loggedOut.findViewById<View>(R.id.cancel_account_item).visibility)
    }

    @Test
    fun personalInfoRowOpensTheUsersPageAtTheServersAddress() {
        UserBackend.login(server)
        // The config is loaded from this server before the row is tapped, so the page URL handed
        // to the WebActivity can be fetched from it below.
        AppProcess.loadConfig()
        UserBackend.route<SettingActivity>("/elvolio/setting").findViewById<View>(R.id.personal_info_item).performClick()
        val url = UserBackend.nextStarted().getStringExtra(WebActivity.KEY_URL)!!
        // The page is fetched with the app's own OkHttp client, and it must show the logged-in
        // user's nickname after the label.
        val page = HttpClient.getInstance().okHttp.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        assertTrue(page, page.contains("昵称：" + UserManager.user!!.nickname))
    }

    @Test
    fun pureModeGoesOnOnlyAfterItsConfirmationAndOffAtOnce() {
        UserBackend.login(server)
        UserBackend.route<SettingActivity>("/elvolio/setting").findViewById<View>(R.id.privacy_setting_item).performClick()
        // started() builds whichever screen the row started, and the cast requires it to be the
        // privacy screen.
        val privacy = UserBackend.started() as PrivacySettingActivity
        val personalized = privacy.findViewById<SwitchCompat>(R.id.switch_personalized)
        personalized.performClick()
        // The default passed to getBoolean is the opposite of the switch's state, so the assertion
        // fails if the tap wrote nothing.
        assertEquals(personalized.isChecked, SpHelper.getBoolean("key_personalization", !personalized.isChecked))

        val pure = privacy.findViewById<SwitchCompat>(R.id.switch_pure)
        val row = privacy.findViewById<View>(R.id.layout_pure)
        row.performClick()
        // Cancelling the confirmation leaves the pure switch off.
        latest().view<View>(R.id.btn_cancel).performClick()
        assertFalse(pure.isChecked)
        // a cancelled change leaves the mode off, so the next tap asks again
        row.performClick()
        assertTrue(latest().isShowing)
        latest().view<View>(R.id.btn_confirm).performClick()
        // Confirming sends the change. The user's is_pure becomes 1 when on and, as the later wait
        // shows, 2 when off.
        await { UserManager.user?.is_pure == 1 }
        assertTrue(pure.isChecked)
        // Turning pure mode off needs no confirmation: the tap alone moves is_pure to 2.
        row.performClick()
        await { UserManager.user?.is_pure == 2 }
        assertFalse(pure.isChecked)
    }
}
