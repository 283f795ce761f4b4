/*
 * Drives the main screen's launch under Robolectric against a local BackendServer whose config
 * each test sets before AppProcess.loadConfig reads it. Each test resets AppProcess, points the
 * app at the server, opens MainActivity and then uses until to run the app until a dialog or state
 * appears. The login test carries one user from the login dialog, through WeChat's answer, the
 * forced welfare-code binding and the drama SDK login, to the logout. The other tests check the
 * drama SDK login before the SDK has started, the forced update dialog, and that the notification
 * prompt shows once over two openings of the main screen.
 */
package com.elvolio.xianying.main

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.BindCodeDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.ConfirmDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.HomeLoginDialog
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.mainnav.MainNavManager
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.model.DJXUser
import com.elvolio.xianying.R
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.databinding.DialogUpdateAppBinding
import com.elvolio.xianying.launcher.AppProcess
import com.elvolio.xianying.launcher.AppProcess.until
import com.elvolio.xianying.user.UserBackend
import com.elvolio.xianying.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The launch flow that the main screen runs: login, the welfare code, the update, the notification prompt.
 */
@RunWith(RobolectricTestRunner::class)
class StartupFlowTest {
    private val server = BackendServer()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Clears the AppProcess state left by an earlier test, so each test's launch starts from the
     * same point.
     */
    @Before
    fun start() = AppProcess.reset()

    @After
    fun stop() = server.stop()

    /**
     * setup runs MainActivity through create, start and resume before the activity is returned.
     */
    private fun openMain() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Plays WeChat's part: its answer to the login request, handed to the app's WXEntryActivity. */
    private fun weChatAnswers(code: String) {
        val answer = Bundle().apply {
            // SendAuth.Resp writes its fields, including the login code, into this bundle, which
            // is what WeChat sends back after the user agrees.
            SendAuth.Resp().also { it.code = code }.toBundle(this)
            putString("wx_token_key", "com.tencent.mm.openapi.token")
        }
        // Empties Robolectric's queue of started activities, so nextStartedActivity below returns
        // the one that send starts and not one left by the main screen.
        shadowOf(app).clearNextStartedActivities()
        // send starts the app's WeChat entry activity from these args, as WeChat's own app would.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            content = "weixin://sendresp"
            bundle = answer
        })
        // Robolectric records a started activity but does not run it, so the test builds
        // WXEntryActivity from that intent and runs it through setup.
        Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    /**
     * Reads the drama SDK's static user field by reflection; the logout check expects null here.
     */
    private fun dramaSdkUser() = DJXSdk::class.java.getDeclaredField("user").apply { isAccessible = true }.get(null) as DJXUser?

    @Test
    fun aLoggedOutUserLogsInThroughWeChatBindsAWelfareCodeAndLogsOut() {
        // The app reads its API host from SpHelper, so storing the address that server.start
        // returns sends the app's requests to this test's server.
        SpHelper.putString(HttpClient.KEY_API_HOST, server.start(0))
        // With is_force_bind at 1, a user must enter a welfare code after login, which is why a
        // BindCodeDialog is awaited below.
        server.config("app", "is_force_bind", 1)
        AppProcess.loadConfig()
        // The drama SDK is started before the main screen opens, so that its user can be logged in
        // once binding is done; the callback is ignored.
        DJXSdk.start { _, _ -> }
        openMain()
        until { ShadowDialog.getLatestDialog() is HomeLoginDialog }
        val login = ShadowDialog.getLatestDialog()
        login.findViewById<View>(R.id.login_button).performClick()
        // Tapping login before the agreement box is ticked only shows the failure toast; the
        // second tap, after agree_layout, sends the WeChat request.
        assertEquals(app.getString(R.string.login_agreement_failure_tip), ShadowToast.getTextOfLatestToast())
        login.findViewById<View>(R.id.agree_layout).performClick()
        login.findViewById<View>(R.id.login_button).performClick()

        // WeChat answers with code wx-launch, and until keeps the app running until the login has
        // gone through and the BindCodeDialog is up.
        weChatAnswers("wx-launch")
        until { ShadowDialog.getLatestDialog() is BindCodeDialog }
        assertFalse(login.isShowing)
        // third_user_id is 0 before the code is bound and 1 after, which is how this test tells
        // that the binding went through.
        assertEquals(0, UserManager.user!!.third_user_id)
        val bind = ShadowDialog.getLatestDialog()
        bind.findViewById<EditText>(R.id.et_code).setText("FL2026")
        bind.findViewById<View>(R.id.tv_bind).performClick()
        until { !bind.isShowing }
        assertEquals(1, UserManager.user!!.third_user_id)
        // the drama SDK is logged in with the app's user, and out with it
        until { dramaSdkUser()?.userId == UserManager.user!!.user_id.toLong() }

        // Logout clears the user, their challenge and the drama SDK's user at once, so the checks
        // follow with no wait.
        LoginManager.getInstance().logout()
        assertFalse(LoginManager.getInstance().isLogin())
        assertNull(UserManager.user)
        assertNull(UserManager.userChallenge)
        assertNull(dramaSdkUser())
    }

    @Test
    fun theDramaSdkLoginAnswersNoWhileTheSdkHasNotStarted() {
        UserBackend.login(server)
        // The SDK's private started flag is set to false, the state before DJXSdk.start ends, so
        // csjLogin must answer false through its callback.
        DJXSdk::class.java.getDeclaredField("started").apply { isAccessible = true }.setBoolean(null, false)
        var answer: Boolean? = null
        UserRequest.csjLogin { answer = it }
        until { answer != null }
        assertEquals(false, answer)
    }

    @Test
    fun theServersNewerVersionIsOfferedAndAForcedUpdateStaysOpen() {
        // The server's config offers version 1.2.0, a download link and a forced update.
        server.config("app", "newest_app_version", "1.2.0")
        server.config("app", "app_download_url", "https://download.videoapp.example/app.apk")
        server.config("app", "is_force_update", 1)
        UserBackend.login(server)
        AppProcess.loadConfig()
        openMain()
        // The update dialog has no type to test for, so it is recognized by its tv_version view.
        until { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_version) != null }
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's content child is the root of its update layout, so DialogUpdateAppBinding
        // can bind to it and expose the views checked below.
        val update = DialogUpdateAppBinding.bind(dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // The version is shown with a V in front: 1.2.0 becomes V1.2.0.
        assertEquals("V1.2.0", update.versionText.text.toString())
        // A forced update hides the cancel button and makes the dialog not cancelable; tapping
        // update opens the download link in another activity while the dialog stays up.
        assertEquals(View.GONE, update.cancelText.visibility)
        assertFalse(shadowOf(dialog).isCancelable)
        update.updateText.performClick()
        assertEquals("https://download.videoapp.example/app.apk", shadowOf(app).nextStartedActivity.dataString)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun theNotificationPromptShowsOnlyOnce() {
        UserBackend.login(server)
        AppProcess.loadConfig()
        // With notifications off the prompt is due; the main screen is then opened twice, with its
        // tabs reset in between, as two starts of the app.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        openMain()
        // Dropping the nav manager's instance makes the second main screen build its own tabs
        // instead of reusing the first screen's.
        MainNavManager.instance = null
        openMain()
        // getShownDialogs counts every dialog shown during the test, so one ConfirmDialog over
        // both openings means the second start did not prompt again.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is ConfirmDialog })
    }
}
