/*
 * Robolectric tests of the invite features reached from the task tab, each run against a fresh
 * TaskBackend that is stopped afterwards. They sign users in and out, tap through the tab's
 * buttons and the dialogs those open, and check what results. The checks cover the friend an
 * inviter gains, the card handed to WeChat, the invite dialog's reported outcome and the poster
 * saved to the app's files folder.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.wechat.WXManager
import com.elvolio.xianying.R
import com.elvolio.xianying.dialog.adapter.FriendGridListAdapter
import com.elvolio.xianying.main.TaskBackend
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InviteFriendDialogTest {
    private val backend = TaskBackend()

    @After
    fun stop() = backend.stop()

    /** Opens the task tab and taps its rule (invite code) or help (invite friends) button; returns the tab. */
    private fun taskButton(id: Int) = backend.openTaskTab().also {
        // The click runs before the tab is returned, so callers can await the dialog it opens.
        it.requireView().findViewById<View>(id).performClick()
    }

    @Test
    fun aFriendWhoEntersTheCopiedCodeJoinsTheInvitersGrid() {
        backend.login("wx-inviter")
        // the inviter copies the code from the task tab
        backend.openTaskTab().requireView().findViewById<View>(R.id.tv_invite_code).performClick()

        backend.login("wx-friend")
        val friend = UserManager.user!!.nickname
        taskButton(R.id.btn_rule)
        val codeDialog = ShadowDialog.getLatestDialog()
        assertTrue(codeDialog is InviteCodeDialog)
        // The code is submitted without typing, so the test expects it to reach the dialog through
        // the clipboard that the inviter's tap filled.
        codeDialog.findViewById<View>(R.id.btn_submit).performClick()
        // The dialog closing marks the submission as done before the inviter signs back in.
        backend.idleUntil { !codeDialog.isShowing }

        backend.login("wx-inviter")
        taskButton(R.id.btn_help)
        val grid = backend.awaitDialog<InviteFriendDialog>().findViewById<RecyclerView>(R.id.rv_friends)
        // The grid must hold exactly one friend, the one signed in as wx-friend.
        assertEquals(listOf(friend), (grid.adapter as FriendGridListAdapter).data.map { it.nickname })
    }

    @Test
    fun theShareCardCarriesThePictureAsItsThumbnail() {
        backend.login()
        // WeChat's part: it takes the request
        val sent = mutableListOf<BaseReq>()
        // A dynamic proxy takes the place of the WeChat API; it keeps every sendReq request and
        // answers true to each call.
        val weChat = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, args ->
            if (method.name == "sendReq") sent += args[0] as BaseReq
            true
        } as IWXAPI
        // api$delegate is the backing field Kotlin gives a lazy property named api. lazyOf swaps
        // in an already-built value, and the finally block puts the real one back so later tests
        // get it.
        val api = WXManager::class.java.getDeclaredField("api\$delegate").apply { isAccessible = true }
        val installed = api.get(WXManager.getInstance())
        api.set(WXManager.getInstance(), lazyOf(weChat))
        try {
            taskButton(R.id.btn_help)
            backend.awaitDialog<InviteFriendDialog>().findViewById<View>(R.id.btn_share).performClick()
            backend.idleUntil { sent.isNotEmpty() }
        } finally {
            api.set(WXManager.getInstance(), installed)
        }
        // single fails unless the share produced exactly one request.
        val thumb = (sent.single() as SendMessageToWX.Req).message.thumbData
        // The thumbnail must be present and no longer than the SDK's limit for thumbData.
        assertTrue(thumb.isNotEmpty() && thumb.size <= WXMediaMessage.THUMB_LENGTH_LIMIT)
    }

    @Test
    fun theInviteCodeDialogTellsItsCallerTheOutcome() {
        backend.login()
        val activity = backend.openTaskTab().requireActivity()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // Here too, the code that the dialog submits comes from the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "000000"))
        val results = mutableListOf<Boolean>()
        val dialog = InviteCodeDialog(activity) { results += it }.apply { show() }
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        backend.idleUntil { results.isNotEmpty() }
        assertEquals(listOf(false), results)
    }

    @Test
    fun thePosterIsSavedToTheGalleryOnceStorageIsGranted() {
        backend.login()
        val activity = taskButton(R.id.btn_help).requireActivity()
        backend.awaitDialog<InviteFriendDialog>().findViewById<View>(R.id.btn_poster).performClick()
        val save = backend.awaitDialog<SharePosterDialog>().findViewById<View>(R.id.btn_save)
        save.performClick()
        backend.idleUntil { shadowOf(activity).lastRequestedPermission != null }
        // denied: nothing is saved
        val denied = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(denied.requestCode, denied.requestedPermissions,
            IntArray(denied.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // Idles the main looper in 100 ms steps while the real sleeps let background work run,
        // giving a denied save time to write anything it would.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(30) }
        assertTrue(activity.getExternalFilesDir(null)!!.listFiles()!!.none { it.name.endsWith(".jpg") })
        assertNotEquals("保存成功", ShadowToast.getTextOfLatestToast())

        save.performClick()
        // This is an identity check: it waits for a new request object, not the denied one.
        backend.idleUntil { shadowOf(activity).lastRequestedPermission !== denied }
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(activity).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // the picture is written to the app's gallery folder (Robolectric's MediaStore then can't decode it)
        backend.idleUntil { activity.getExternalFilesDir(null)!!.listFiles()!!.any { it.name.endsWith(".jpg") && it.length() > 0 } }

        // The save asks for READ_MEDIA_IMAGES and nothing else.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), request.requestedPermissions.toList())
    }
}
