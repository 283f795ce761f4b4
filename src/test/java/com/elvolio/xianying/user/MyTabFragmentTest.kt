/*
 * Checks the "my" tab of the main screen. With a logged-in user, every listed entry is visible and
 * opens its own screen. After logout, the user info entry shows the login dialog instead of
 * starting anything. The main activity is kept in a controller field, so stop() can take it
 * through pause, stop and destroy before the server is shut down.
 */
package com.elvolio.xianying.user

import android.os.Looper
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.WxLoginDialog
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.mainnav.MainNavManager
import com.elvolio.xianying.R
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.history.HistoryActivity
import com.elvolio.xianying.launcher.AppProcess
import com.elvolio.xianying.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MyTabFragmentTest {
    private val server = BackendServer()
    /**
     * Stays null if the test never built the activity, which is why stop() uses safe calls.
     */
    private var main: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        // closed, as leaving the app does, so that it listens to no later login
        main?.pause()?.stop()?.destroy()
        server.stop()
    }

    @Test
    fun eachEntryOpensItsScreenAndTheUserInfoAsksALoggedOutUserToLogIn() {
        UserBackend.login(server)
        // Loads the app config from the logged-in server before the tab is built, since the
        // comment below ties the entries' visibility to it.
        AppProcess.loadConfig()
        // the tab fragments of a main screen opened by an earlier test
        MainNavManager.instance = null
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Selecting the item by id and then idling the looper creates the fragment and inflates
        // its view before requireView is called.
        main!!.get().binding.bottomNavigation.selectedItemId = R.id.tabMy
        shadowOf(Looper.getMainLooper()).idle()
        val tab = MainNavManager.getInstance().myFragment.requireView()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drops Intents queued during setup, so each nextStarted below returns the one started by
        // the entry just clicked.
        app.clearNextStartedActivities()

        // the login's challenge has withdrawal_type 20 and the config shares: both entries show
        mapOf(
            R.id.user_info_entry to UserInfoActivity::class.java,
            R.id.mode_entry to AdolescentModeActivity::class.java,
            R.id.history_entry to HistoryActivity::class.java,
            R.id.withdraw_record_entry to WithdrawLogActivity::class.java,
            R.id.challenge_record_entry to WithdrawChallengeLogActivity::class.java,
            R.id.pay_entry to PayActivity::class.java,
            R.id.friend_list_entry to FriendListActivity::class.java,
            R.id.setting_route_entry to SettingActivity::class.java,
            R.id.setting_entry to SettingActivity::class.java,
        ).forEach { (entry, screen) ->
            val view = tab.findViewById<View>(entry)
            // isShown also requires every ancestor to be visible, so a hidden parent section fails
            // here too.
            assertTrue(view.isShown)
            view.performClick()
            // nextStarted waits because the Router starts screens from a worker thread. It also
            // removes the Intent, so each pass sees only its own click.
            assertEquals(screen.name, UserBackend.nextStarted().component?.className)
        }

        LoginManager.getInstance().logout()
        tab.findViewById<View>(R.id.user_info_entry).performClick()
        // Logged out, the entry shows the login dialog and, as the next check confirms, starts no
        // screen.
        assertTrue(UserBackend.latest() is WxLoginDialog)
        assertNull(app.nextStartedActivity)
    }
}
