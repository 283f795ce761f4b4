/*
 * Binds watch-history cards sized to half the screen width less 64dp, with a rounded cover, the
 * title, the episode reached and a 1-based position number.
 */
package com.elvolio.xianying.main.adapter

import android.widget.ImageView
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ImageLoader
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvolio.mylibrary.baseView.QkConstraintLayout
import com.elvolio.mylibrary.baseView.QkTextView
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.DramaItemBean

class HomeHistoryAdapter : BaseQuickAdapter<DramaItemBean, BaseViewHolder>(R.layout.item_home_history) {

    public override fun convert(helper: BaseViewHolder, item: DramaItemBean) {
        val cllContainer = helper.getView<QkConstraintLayout>(R.id.cll_container)
        val layoutParams = cllContainer.layoutParams
        // On a 1080px screen at density 3, 64dp is 192px, so each card is (1080-192)/2 = 444px
        // wide.
        layoutParams.width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 64f)) / 2
        cllContainer.layoutParams = layoutParams

        val ivCover = helper.getView<ImageView>(R.id.iv_cover)
        ImageLoader.getInstance().loadRounded(ivCover, item.cover, 8)

        val tvTitle = helper.getView<QkTextView>(R.id.tv_title)
        tvTitle.text = item.title
        helper.setText(R.id.tv_info, "观看到${item.videoNum}集")
        // adapterPosition is 0-based, so the first card shows "1".
        helper.setText(R.id.tv_sequence, (helper.adapterPosition + 1).toString())
    }
}
