/*
 * Tests the user info screen's edit dialogs against BackendServer: nickname and phone in one test,
 * Alipay account and real name in the other. open() logs in, routes to the screen, and waits until
 * UserManager.userInfo has loaded, so the rows show server data before any tap. Dialogs are
 * reached through latest(). SMS codes are read back from the server with smsCode, so the test can
 * type the code the server issued.
 */
package com.elvolio.xianying.user

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.elvolio.xianying.R
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.user.UserBackend.await
import com.elvolio.xianying.user.UserBackend.confirmTip
import com.elvolio.xianying.user.UserBackend.latest
import com.elvolio.xianying.user.UserBackend.view
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {
    private val server = BackendServer()

    @After
    fun stop() = server.stop()

    private fun open(): UserInfoActivity {
        UserBackend.login(server)
        val activity = UserBackend.route<UserInfoActivity>("/elvolio/user/info")
        // userInfo arrives from the server after the screen opens, so rows read before then would
        // not reflect it.
        await { UserManager.userInfo != null }
        return activity
    }

    /**
     * Both helpers fail with a null error if the view is missing from the screen.
     */
    private fun UserInfoActivity.shown(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun UserInfoActivity.click(id: Int) = findViewById<View>(id)!!.performClick()

    @Test
    fun theNicknameAndThePhoneAreEditedFromTheirRows() {
        val activity = open()
        activity.click(R.id.nickname_item)
        val nickname = latest()
        // A nickname of spaces only is rejected with a toast and the dialog stays open.
        nickname.view<EditText>(R.id.et_content).setText("  ")
        nickname.view<TextView>(R.id.tv_confirm).performClick()
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast())
        assertTrue(nickname.isShowing)
        nickname.view<EditText>(R.id.et_content).setText("小明")
        nickname.view<TextView>(R.id.tv_confirm).performClick()
        // The new nickname is sent first and shown afterwards, so the test waits for the row to
        // change.
        await { activity.shown(R.id.nickname_text) == "小明" }
        assertEquals("小明", activity.shown(R.id.nickname_text))

        assertEquals("未绑定", activity.shown(R.id.mobile_text))
        activity.click(R.id.mobile_item)
        val phone = latest()
        // Ten digits are too few, and sending is refused with a format toast.
        phone.view<EditText>(R.id.et_phone).setText("1380013800")
        phone.view<TextView>(R.id.btn_send_code).performClick()
        await { ShadowToast.getTextOfLatestToast() == "手机号格式错误" }
        phone.view<EditText>(R.id.et_phone).setText("13800138000")
        phone.view<TextView>(R.id.btn_send_code).performClick()
        // After a valid send, the server holds a code for the number and the button turns disabled
        // while its text counts down.
        await { server.smsCode("13800138000") != null && !phone.view<TextView>(R.id.btn_send_code).isEnabled }
        assertTrue(phone.view<TextView>(R.id.btn_send_code).text.endsWith("s后重试"))
        phone.view<EditText>(R.id.et_code).setText(server.smsCode("13800138000"))
        // Shortening the number again after the code is entered disables confirm. The number is
        // therefore checked again at confirm, not only when sending.
        phone.view<EditText>(R.id.et_phone).setText("1380013800")
        assertFalse(phone.view<TextView>(R.id.btn_confirm).isEnabled)
        phone.view<EditText>(R.id.et_phone).setText("13800138000")
        phone.view<TextView>(R.id.btn_confirm).performClick()
        // Confirming binds the phone. The dialog closes and the row shows the number in place of
        // "未绑定".
        await { !phone.isShowing }
        assertEquals("13800138000", activity.shown(R.id.mobile_text))
    }

    @Test
    fun theAlipayAccountAndTheRealNameAreSentAfterTheirConfirmation() {
        val activity = open()
        activity.click(R.id.alipay_item)
        val alipay = latest()
        alipay.view<EditText>(R.id.account_input).setText("pay@example.com")
        alipay.view<TextView>(R.id.confirm_button).performClick()
        // The Alipay dialog asks again through a tip dialog. confirmTip taps that dialog's message
        // view, which acts as its confirm.
        confirmTip()
        await { !alipay.isShowing }
        assertEquals("pay@example.com", activity.shown(R.id.alipay_text))

        assertEquals("未实名", activity.shown(R.id.real_name_text))
        activity.click(R.id.real_name_item)
        val realName = latest()
        realName.view<EditText>(R.id.et_mobile).setText("13900139000")
        realName.view<TextView>(R.id.tv_get_code).performClick()
        // The code request reaches the server asynchronously, so the test waits until a code
        // exists for this number before typing it.
        await { server.smsCode("13900139000") != null }
        realName.view<EditText>(R.id.et_code).setText(server.smsCode("13900139000"))
        realName.view<EditText>(R.id.et_real_name).setText("张三")
        realName.view<EditText>(R.id.et_id_card).setText("11010519491231002X")
        realName.view<EditText>(R.id.et_alipay_account).setText("pay@example.com")
        realName.view<TextView>(R.id.tv_submit).performClick()
        // Submitting also needs the tip confirmation before the dialog closes.
        confirmTip()
        await { !realName.isShowing }
        assertFalse(realName.isShowing)
        // After success, the row changes from "未实名" to "已实名".
        assertEquals("已实名", activity.shown(R.id.real_name_text))
    }
}
