/*
 * Binds each friend entry into a grid cell. The avatar address is built by putting the configured
 * image base URL in front of the item's avatar path, and the nickname is written into the cell's
 * text view.
 */
package com.elvolio.xianying.dialog.adapter

import android.widget.ImageView
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.FriendItemBean

/**
 * The caller's list is copied into a new mutable list, so adding or removing rows through the
 * adapter never changes the list that was passed in.
 */
class FriendGridListAdapter(data: List<FriendItemBean>) : BaseQuickAdapter<FriendItemBean, BaseViewHolder>(R.layout.item_grid_friend, data.toMutableList()) {
    override fun convert(helper: BaseViewHolder, item: FriendItemBean) {
        ImageLoader.getInstance().load(helper?.getView<ImageView>(R.id.iv_avatar), AdConfig.getIMAGE_BASE_URL()+item.avatar)
        helper?.setText(R.id.tv_nickname, item.nickname)
    }
}
