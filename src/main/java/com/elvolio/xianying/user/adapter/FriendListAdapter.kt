/*
 * Binds each FriendItemBean to an item_my_invite row. Each row gets the avatar image loaded into
 * iv_head, a fixed icon, and the item's name, time and contributed amount. The list passed to the
 * constructor becomes the adapter's data, and convert runs each time a row is bound.
 */
package com.elvolio.xianying.user.adapter

import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.FriendItemBean

class FriendListAdapter(list: MutableList<FriendItemBean>?) :
    BaseQuickAdapter<FriendItemBean, BaseViewHolder>(R.layout.item_my_invite, list) {
    override fun convert(helper: BaseViewHolder, item: FriendItemBean) {
        with(helper) {
            val ivHead = getView<ImageView>(R.id.iv_head)
            // The avatar is appended to the prefix from AdConfig.getIMAGE_BASE_URL(), so item.avatar is used as a path
            // relative to it.
            com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ImageLoader.getInstance().load(ivHead, AdConfig.getIMAGE_BASE_URL() + item.avatar)
            setImageResource(R.id.icon, R.mipmap.icon_new_log)
            // A null nickname or created_at is shown as empty text, so a recycled row never keeps
            // the previous item's name or time.
            setText(R.id.tv_name, item.nickname?:"")
            setText(R.id.tv_time, item.created_at?:"")
            setText(R.id.tv_amount, item.contribute_rmb)
        }
    }
}
