/*
 * Binds drama cards: a rounded cover, the title and a "category·N episodes" line. A "watched up to
 * episode N" label is shown only for starred items.
 */
package com.elvolio.xianying.main.adapter

import android.widget.ImageView
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvolio.mylibrary.baseView.QkTextView
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.DramaItemBean

class HomeDramaAdapter : BaseQuickAdapter<DramaItemBean, BaseViewHolder>(R.layout.item_home_drama) {

    public override fun convert(helper: BaseViewHolder, bean: DramaItemBean) {
        if (bean != null){
            val ivCover = helper.getView<ImageView>(R.id.iv_cover)
            ImageLoader.getInstance().loadRounded(ivCover, bean.cover, 40)
            val tvTitle = helper.getView<QkTextView>(R.id.tv_title)
            tvTitle.text = bean.title
            helper.setText(R.id.tv_info, bean.cate_name + "·" + bean.video_total + "集")

            val videoNum = bean.videoNum
            // The label's text is set even when it is hidden, so it is correct as soon as in_star
            // becomes 1.
            helper.setVisible(R.id.tv_wathing, bean.in_star == 1)
            helper.setText(R.id.tv_wathing, "观看到${videoNum}集")
        }
    }
}
