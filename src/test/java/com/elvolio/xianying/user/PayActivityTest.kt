/*
 * Tests that the pay screen shows the chosen combo's price and that it closes only on a paid
 * answer from the drama SDK. It uses the backend server for the combos and order, and DJXSdk's
 * test switch to choose the pay result. stop() resets that switch.
 */
package com.elvolio.xianying.user

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.djx.DJXSdk
import com.elvolio.xianying.R
import com.elvolio.xianying.backend.BackendServer
import com.elvolio.xianying.user.UserBackend.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PayActivityTest {
    private val server = BackendServer()

    @After
    fun stop() {
        // The paid flag belongs to the SDK, not to the test instance, so it is reset after each
        // test.
        DJXSdk.setPaidForTest(false)
        server.stop()
    }

    @Test
    fun theChosenComboIsOrderedAndPaidOnlyWhenTheDramaSdkSaysSo() {
        // started at launch, as LauncherActivity does
        DJXSdk.start { _, _ -> }
        UserBackend.login(server)
        val pay = UserBackend.route<PayActivity>("/elvolio/pay")
        val combos = pay.findViewById<RecyclerView>(R.id.recycler_view)
        // Three combos come from the server. The looper is then idled for a second so their rows
        // are laid out before findViewHolderForAdapterPosition.
        await { combos.adapter?.itemCount == 3 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Position 1 is the second combo, and choosing it shows its price of 29.90.
        combos.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("29.90", pay.findViewById<TextView>(R.id.price_text).text.toString())

        // the order is made and handed to the drama SDK, whose pay answers unpaid
        pay.findViewById<View>(R.id.pay_button).performClick()
        // With the switch off, the SDK answers unpaid. The app shows that as a toast and keeps the
        // screen open.
        await { ShadowToast.getTextOfLatestToast() == "unpaid" }
        assertFalse(pay.isFinishing)
        DJXSdk.setPaidForTest(true)
        pay.findViewById<View>(R.id.pay_button).performClick()
        // A paid answer finishes the screen and shows the success toast.
        await { pay.isFinishing }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
    }
}
