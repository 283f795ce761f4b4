/*
 * Wraps another IDJXDramaListener and forwards every overridden callback to it, with the same
 * arguments and return value. Play, pause, continue and over are logged before being forwarded, so
 * the log shows the order in which the SDK reported them. Request start, page change, completion,
 * seek, duration and custom view pass through without a log line.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.drama

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.commonsdk.biz.proguard.log.Logger
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener

/** Hands every player event to [listener], logging the play state changes on the way. */
class DramaListenerAdapter(private val listener: IDJXDramaListener) : IDJXDramaListener() {
    override fun onDJXRequestStart(params: MutableMap<String, Any>?) = listener.onDJXRequestStart(params)

    override fun onDJXPageChange(fromIndex: Int, params: MutableMap<String, Any>?) = listener.onDJXPageChange(fromIndex, params)

    override fun onDJXVideoPlay(params: MutableMap<String, Any>?) {
        Logger.d(TAG, "play $params")
        listener.onDJXVideoPlay(params)
    }

    override fun onDJXVideoPause(params: MutableMap<String, Any>?) {
        Logger.d(TAG, "pause $params")
        listener.onDJXVideoPause(params)
    }

    override fun onDJXVideoContinue(params: MutableMap<String, Any>?) {
        Logger.d(TAG, "continue $params")
        listener.onDJXVideoContinue(params)
    }

    override fun onDJXVideoCompletion(params: MutableMap<String, Any>?) = listener.onDJXVideoCompletion(params)

    override fun onDJXVideoOver(params: MutableMap<String, Any>?) {
        Logger.d(TAG, "over $params")
        listener.onDJXVideoOver(params)
    }

    override fun onDJXSeekTo(fromIndex: Int, position: Long) = listener.onDJXSeekTo(fromIndex, position)

    override fun onDurationChange(duration: Long) = listener.onDurationChange(duration)

    /**
     * The wrapped listener's view, or its null, goes straight back to the SDK; this adapter never
     * supplies a view of its own.
     */
    override fun createCustomView(parent: ViewGroup?, params: MutableMap<String, Any>?): View? =
        listener.createCustomView(parent, params)

    private companion object {
        const val TAG = "DramaListenerAdapter"
    }
}
