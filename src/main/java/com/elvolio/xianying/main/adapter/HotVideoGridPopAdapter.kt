/*
 * Binds popup grid cells for dramas, each with a rounded cover and the drama's title.
 */
package com.elvolio.xianying.main.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.DramaItemBean

class HotVideoGridPopAdapter : BaseQuickAdapter<DramaItemBean, BaseViewHolder>(R.layout.item_hot_vido_grid_pop) {

    public override fun convert(helper: BaseViewHolder, bean: DramaItemBean) {
        if (bean != null){
            val ivCover = helper.getView<ImageView>(R.id.iv_cover)
            ImageLoader.getInstance().loadRounded(ivCover, bean.cover, 40)
            // The title goes into the tv_name view, not a tv_title view as in the other drama
            // adapters.
            val tvTitle = helper.getView<TextView>(R.id.tv_name)
            tvTitle.text = bean.title
        }
    }
}
