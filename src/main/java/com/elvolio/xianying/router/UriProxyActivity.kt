/*
 * Receives an incoming uri, forwards it and closes at once. A null uri only finishes the activity.
 * With no top activity in the app's activity stack, the uri goes to the main screen as an extra.
 * Otherwise it is opened now, first as a drama through tryOpenDrama and, if that declines, through
 * the router.
 */
package com.elvolio.xianying.router

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.bytedance.sdk.commonsdk.biz.proguard.log.Logger
import com.bytedance.sdk.commonsdk.biz.proguard.router.Router
import com.elvolio.xianying.R
import com.elvolio.xianying.csj.drama.DramaDetailActivity

class UriProxyActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_uri_proxy)
        val uri = intent.data
        Logger.d(TAG, "uri=$uri")

        if (uri == null) {
            finish()
            return
        }
        val path = uri.path
        Logger.d(TAG, "path=$path")

        // With no top activity reported, the uri is not opened directly. It is carried to
        // "/elvolio/main" under "transfer_jump_uri", keeping any extras the caller sent.
        val topActivity = com.bytedance.sdk.commonsdk.biz.proguard.base.ActivityStack.getInstance().topActivity
        if (topActivity == null) {
            Logger.d(TAG, "main jump")
            var bundle = intent.extras
            if (bundle == null) {
                bundle = Bundle()
            }
            bundle.putString("transfer_jump_uri", uri.toString())
            Router.navigation("/elvolio/main", bundle)
        } else {
            Logger.d(TAG, "direct jump")
            // tryOpenDrama returns false for any uri it does not handle, so only those uris reach
            // Router.open.
            if (!tryOpenDrama(this, uri)) Router.open(uri)
        }
        finish()
    }

    companion object {
        private const val TAG = "UriProxyActivity"

        /**
         * Opens a drama detail page when the uri has platform_id 20 and a positive short_play_id,
         * and returns true only then. A missing or non-numeric short_play_id becomes 0, and
         * short_video_num defaults to 1. So ?platform_id=20&short_play_id=123 opens play 123 with
         * short_video_num 1, while ?platform_id=20 alone returns false.
         */
        fun tryOpenDrama(context: Context, uri: Uri): Boolean {
            val shortPlayId = uri.getQueryParameter("short_play_id")?.toLongOrNull() ?: 0L
            val shortVideoNum = uri.getQueryParameter("short_video_num")?.toIntOrNull() ?: 1
            val platformId = uri.getQueryParameter("platform_id")?.toIntOrNull()
            Logger.d(TAG, "short_play_id=$shortPlayId,short_video_num=$shortVideoNum")
            if (platformId == 20 && shortPlayId > 0) {
                DramaDetailActivity.start(context, shortPlayId, shortVideoNum, 0, 0)
                return true
            }
            return false
        }
    }
}
