/*
 * Opens MfrMessageActivity with a push payload in its body extra, as a notification tap does, and
 * checks that it finishes itself and starts MainActivity.
 */
package com.elvolio.xianying.push

import android.content.Intent
import com.elvolio.xianying.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MfrMessageActivityTest {
    @Test
    fun aNotificationClickOpensTheMainScreen() {
        // The payload's JSON carries a msg_id and a nested body with a title and text.
        val click = Intent().putExtra("body", """{"msg_id":"m1","body":{"title":"新剧上线","text":"点击观看"}}""")
        val activity = Robolectric.buildActivity(MfrMessageActivity::class.java, click).setup().get()
        assertTrue(activity.isFinishing)
        val main = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
    }
}
