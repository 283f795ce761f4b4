/*
 * Binds each DJXDrama to one ttdjx_item_drama cell. The cover image goes into iv_icon through the
 * shared ImageLoader's rounded-corner loader. Three text views then show the title, a
 * type-and-episode-count line and the episode the viewer has reached.
 */
package com.elvolio.xianying.main.adapter.csj

import android.widget.ImageView
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ImageLoader
import com.elvolio.xianying.R
import com.bytedance.sdk.djx.model.DJXDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvolio.mylibrary.baseView.QkTextView

class HomeDramaCsjAdapter : BaseQuickAdapter<DJXDrama, BaseViewHolder>(R.layout.ttdjx_item_drama) {
    override fun convert(helper: BaseViewHolder, item: DJXDrama) {
        val ivIcon = helper.getView<ImageView>(R.id.iv_icon)
        ImageLoader.getInstance().loadRounded(
            context,
            item.coverImage,
            ivIcon,
            8,
            true,
            true,
            false,
            false
        )
        helper.getView<QkTextView>(R.id.tv_title).text = item.title
        // For a drama whose type prints as X and whose total is 40, this line reads "X·40集".
        helper.setText(R.id.tv_title_index, item.type.toString() + "·" + item.total + "集")
        helper.setText(R.id.tv_watch, "观看到" + item.index + "集")
    }
}
