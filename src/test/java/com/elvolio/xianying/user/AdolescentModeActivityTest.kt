/*
 * Exercises the adolescent mode screen and its daily-limit lock using only local storage through
 * SpHelper, with no backend. The first test sets a four-digit password to turn the mode on, then
 * shows that only that same password turns it off. The second test seeds storage as if the mode
 * were on with the day's use time near its limit, then checks that the unlock dialog appears and
 * that the right password marks today as unlocked. Both tests drive the password dialog through
 * confirmCode.
 */
package com.elvolio.xianying.user

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.DateUtils
import com.bytedance.sdk.commonsdk.biz.proguard.session.AdolescentUseManager
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.elvolio.xianying.R
import com.elvolio.xianying.view.invitecode.VerificationCodeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdolescentModeActivityTest {

    /**
     * Works on whichever dialog was shown last, so call it only after the password dialog has
     * opened. setOutText fills the code view as if the digits were typed.
     */
    private fun confirmCode(code: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<VerificationCodeView>(R.id.code_input).setOutText(code)
        dialog.findViewById<View>(R.id.confirm_button).performClick()
    }

    @Test
    fun aPasswordTurnsTheModeOnAndOnlyThatPasswordTurnsItOff() {
        val first = UserBackend.route<AdolescentModeActivity>("/elvolio/adolescent")
        first.findViewById<View>(R.id.tv_switch_mode).performClick()
        // Switching before the agreement row is tapped only shows the reminder toast and opens no
        // dialog.
        assertEquals(first.getString(R.string.adolescent_mode_password_remind), ShadowToast.getTextOfLatestToast())
        first.findViewById<View>(R.id.layout_agreement).performClick()
        first.findViewById<View>(R.id.tv_switch_mode).performClick()
        // a digit deleted again leaves no short password to confirm
        val dialog = ShadowDialog.getLatestDialog()
        // Four digits followed by three leaves a three-digit entry, and the confirm button stays
        // disabled until the code is complete again.
        dialog.findViewById<VerificationCodeView>(R.id.code_input).apply { setOutText("1234"); setOutText("123") }
        assertFalse(dialog.findViewById<View>(R.id.confirm_button).isEnabled)
        confirmCode("1234")
        assertTrue(SpHelper.getBoolean("key_adolescent_mode"))
        // Turning the mode on closes the screen, so the second half opens a new one.
        assertTrue(first.isFinishing)

        val second = UserBackend.route<AdolescentModeActivity>("/elvolio/adolescent")
        val switch = second.findViewById<TextView>(R.id.tv_switch_mode)
        assertEquals("关闭青少年模式", switch.text.toString())
        switch.performClick()
        // A wrong password keeps the dialog open and the mode on, and the retry below happens in
        // that same dialog.
        confirmCode("4321")
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(SpHelper.getBoolean("key_adolescent_mode"))
        confirmCode("1234")
        assertFalse(SpHelper.getBoolean("key_adolescent_mode"))
        assertTrue(second.isFinishing)
    }

    @Test
    fun useBeyondTheDailyHourAsksForThePasswordToUnlock() {
        SpHelper.putBoolean("key_adolescent_mode", true)
        SpHelper.putString("key_adolescent_password", "1234")
        DateUtils.isNewDay("key_adolescent_mode")
        // 3599 is one short of 3600. Advancing the main looper's clock by one second below crosses
        // the daily limit.
        SpHelper.putLong("key_adolescent_today_use_time", 3599L)
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        AdolescentUseManager.refreshMode()
        // Moving the clock lets the posted use-time check run and show the lock dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        confirmCode("1234")
        // Unlocking sets today's unlock flag and closes the dialog but leaves the mode itself on.
        assertTrue(SpHelper.getBoolean("key_adolescent_today_unlock"))
        assertFalse(dialog.isShowing)
    }
}
