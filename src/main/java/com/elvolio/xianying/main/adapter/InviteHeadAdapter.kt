/*
 * Binds one invitee avatar per item. An empty avatar shows the default head, and any other value
 * is loaded from the image base URL.
 */
package com.elvolio.xianying.main.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.Invite

/**
 * Passes 0 as the layout resource to the base adapter.
 */
class InviteHeadAdapter protected constructor() : BaseQuickAdapter<Invite, BaseViewHolder>(0) {

    public override fun convert(helper: BaseViewHolder, item: Invite) {
        val ivHead = helper.getView<ImageView>(R.id.iv_head)
        // Null and empty avatars both take this branch, so no request is made with only the base
        // URL.
        if (TextUtils.isEmpty(item.avatar)) {
            ImageLoader.getInstance().loadPlaceholder(ivHead, R.drawable.default_head)
        } else {
            ImageLoader.getInstance().load(ivHead, AdConfig.getIMAGE_BASE_URL() + item.avatar)
        }
    }
}
