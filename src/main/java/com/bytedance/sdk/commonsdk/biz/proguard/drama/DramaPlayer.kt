package com.bytedance.sdk.commonsdk.biz.proguard.drama

import android.os.Bundle
import com.bytedance.sdk.commonsdk.biz.proguard.router.Router
import com.bytedance.sdk.djx.model.DJXDrama
import com.elvolio.xianying.csj.drama.DramaDetailActivity

/** Opens the player screen on a drama, at the episode in [DJXDrama.index]. */
object DramaPlayer {

    /**
     * [inStar] is the drama's star state (1 starred, otherwise not); [extras] reach the screen as
     * its intent extras (key_drama_*).
     */
    fun play(drama: DJXDrama, inStar: Int, extras: Bundle?) {
        DramaDetailActivity.currentDrama = drama
        DramaDetailActivity.starMode = inStar
        // The overlay with the title, episode and star button is the screen's own part.
        val bundle = extras ?: Bundle()
        bundle.putBoolean("key_drama_insert_custom_view", true)
        Router.navigation("/elvolio/video/detail", bundle)
    }
}
