package com.bytedance.sdk.commonsdk.biz.proguard.contextutil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.Collections
import java.util.WeakHashMap

/**
 * Loads an image URL into an ImageView: fetched with OkHttp on a worker thread, decoded with
 * BitmapFactory and set on the main thread, unless the view was given another URL meanwhile.
 */
object ImageLoader {
    private val client by lazy { OkHttpClient() }
    private val pending: MutableMap<ImageView, String> = Collections.synchronizedMap(WeakHashMap())

    @JvmStatic
    fun getInstance(): ImageLoader = this

    fun load(view: ImageView?, url: String?) {
        if (view == null || url.isNullOrEmpty()) return
        pending[view] = url
        ThreadUtils.execute {
            val bitmap = fetchBitmap(url)
            MainHandler.getHandler().post {
                if (bitmap != null && pending[view] == url) view.setImageBitmap(bitmap)
            }
        }
    }

    /** Fetches and decodes the image at [url] on the calling thread; null when that fails. */
    fun fetchBitmap(url: String): Bitmap? = try {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (response.isSuccessful) response.body?.byteStream()?.let { BitmapFactory.decodeStream(it) } else null
        }
    } catch (e: Exception) {
        null
    }

    /** Shows a drawable resource, and drops any load still pending for the view. */
    fun loadPlaceholder(view: ImageView?, resId: Int) {
        if (view == null) return
        pending.remove(view)
        view.setImageResource(resId)
    }

    /** Like [load], with the view's corners clipped to [radius] px. */
    fun loadRounded(view: ImageView?, url: String?, radius: Int) {
        view?.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius.toFloat())
            }
        }
        view?.clipToOutline = true
        load(view, url)
    }

    /**
     * Like [load], with the corners whose flag is set clipped to [radius] px and the others square:
     * the outline reaches [radius] past each side whose two corners are both square.
     */
    fun loadRounded(
        context: Context?, url: String?, view: ImageView?, radius: Int,
        topLeft: Boolean, topRight: Boolean, bottomLeft: Boolean, bottomRight: Boolean
    ) {
        view?.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                val left = if (topLeft || bottomLeft) 0 else -radius
                val top = if (topLeft || topRight) 0 else -radius
                val right = if (topRight || bottomRight) v.width else v.width + radius
                val bottom = if (bottomLeft || bottomRight) v.height else v.height + radius
                outline.setRoundRect(left, top, right, bottom, radius.toFloat())
            }
        }
        view?.clipToOutline = true
        load(view, url)
    }
}
