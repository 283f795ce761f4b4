package com.bytedance.sdk.commonsdk.biz.proguard.danmaku

import com.elvolio.xianying.view.barrage.model.DanmakuEntity

/** Receives the barrage texts that are due at the current play second, and the user's own. */
interface BarrageCallback {
    fun onDanmaku(danmaku: DanmakuEntity)
}
