/*
 * Binds withdrawal record rows: avatar, type icon and name, nickname, creation time and amount in
 * yuan. A divider is shown on every row but the last.
 */
package com.elvolio.xianying.main.adapter

import android.widget.ImageView
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.RewardItem

class WithdrawRecordAdapter protected constructor() : BaseQuickAdapter<RewardItem, BaseViewHolder>(0) {
    public override fun convert(helper: BaseViewHolder, item: RewardItem) {
        // Compares the holder position with the data size, so only the final row hides tv_div.
        helper.setVisible(R.id.tv_div, helper.adapterPosition != mData.size - 1)

        val ivHead = helper.getView<ImageView>(R.id.iv_cover)
        ImageLoader.getInstance().load(ivHead, AdConfig.getIMAGE_BASE_URL() + item.avatar)

        // Only the icon depends on type; both branches show the server's type_name text.
        if (item.type == 1) {
            helper.setImageResource(R.id.iv_state, R.drawable.rb)
            helper.setText(R.id.tv_type, item.type_name)
        } else {
            helper.setImageResource(R.id.iv_state, R.drawable.cs)
            helper.setText(R.id.tv_type, item.type_name)
        }
        helper.setText(R.id.tv_title, item.nickname)
        helper.setText(R.id.tv_time, item.created_at)
        helper.setText(R.id.tv_money, item.withdrawal_rmb_amount.toString() + "元")
    }
}
