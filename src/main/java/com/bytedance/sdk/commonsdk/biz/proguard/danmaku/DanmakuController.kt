package com.bytedance.sdk.commonsdk.biz.proguard.danmaku

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.elvolio.xianying.view.barrage.DanmakuView
import com.elvolio.xianying.view.barrage.model.DanmakuEntity

/**
 * Puts barrage texts on the bound [DanmakuView]; the user's own texts ([SEND_TYPE]) show in
 * yellow so they stand out from the others.
 */
class DanmakuController(private val context: Context) : BarrageCallback {
    private var view: DanmakuView? = null

    fun bindView(view: DanmakuView?) {
        this.view = view
    }

    override fun onDanmaku(danmaku: DanmakuEntity) {
        val target = view ?: return
        val text: CharSequence = if (danmaku.type == SEND_TYPE) {
            SpannableString(danmaku.text).apply {
                setSpan(ForegroundColorSpan(Color.YELLOW), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            danmaku.text
        }
        target.post { target.addDanmaku(text) }
    }

    companion object {
        /** The type of a text the user sent. */
        const val SEND_TYPE = 1
    }
}
