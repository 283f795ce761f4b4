/*
 * Tests the withdrawal record, challenge record and friend list screens using TaskBackend, which
 * logs users in and makes server calls on their behalf. Switching the logged-in user between steps
 * changes what a refresh returns. That is how the empty-list case is reached and how the invited
 * friends are created. The tests wait with backend.idleUntil until each list reaches its expected
 * count or view state.
 */
package com.elvolio.xianying.user

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.elvolio.xianying.R
import com.elvolio.xianying.main.TaskBackend
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UserRecordsTest {
    /**
     * One backend per test instance, which stop() shuts down after each test.
     */
    private val backend = TaskBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun theWithdrawalsAreListedAndNoChallengeRecordShowsTheEmptyView() {
        backend.login()
        // a withdrawal of 0.30 yuan
        backend.withdraw30()

        val withdrawals = UserBackend.route<WithdrawLogActivity>("/elvolio/withdraw/Record")
        val rows = withdrawals.findViewById<RecyclerView>(R.id.recycler_view)
        backend.idleUntil { rows.adapter?.itemCount == 1 }
        // Idling a second lets the row be laid out before its view holder is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The amount is shown with two decimals followed by "元".
        assertEquals("0.30元", rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_rmb).text.toString())
        assertEquals(View.GONE, withdrawals.findViewById<View>(R.id.empty_view).visibility)
        // a refresh that finds none (another user's) takes the old rows off the list
        backend.login("wx-other")
        // The clock is advanced two seconds after autoRefresh so the refresh can run before the
        // wait for the empty view.
        withdrawals.findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoRefresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        backend.idleUntil { withdrawals.findViewById<View>(R.id.empty_view).visibility == View.VISIBLE }
        // No holder at position 0 shows that the old row was removed, not just covered by the
        // empty view.
        assertNull(rows.findViewHolderForAdapterPosition(0))

        val challenges = UserBackend.route<WithdrawChallengeLogActivity>("/elvolio/withdraw/challenge/Record")
        // The current user has no challenge records, so only the empty view shows.
        backend.idleUntil { challenges.findViewById<View>(R.id.empty_view).visibility == View.VISIBLE }
    }

    @Test
    fun friendsComeInPagesOfTwentyAndLoadingMoreAddsTheRest() {
        backend.login("wx-inviter")
        val code = UserManager.user!!.invite_code
        // 21 friends, one more than a page of twenty, each logged in under its own code and
        // posting the inviter's code.
        repeat(21) {
            backend.login("wx-friend-$it")
            backend.post("/v1/user/invite", "invite_code" to code)
        }
        // Logging back in as the inviter makes the list load that user's friends.
        backend.login("wx-inviter")

        val friends = UserBackend.route<FriendListActivity>("/elvolio/friend/list")
        val rows = friends.findViewById<RecyclerView>(R.id.recycler_view)
        // The first load stops at 20, so the 21st friend arrives only with load more.
        backend.idleUntil { rows.adapter?.itemCount == 20 }
        friends.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoLoadMore()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        backend.idleUntil { rows.adapter?.itemCount == 21 }
    }
}
