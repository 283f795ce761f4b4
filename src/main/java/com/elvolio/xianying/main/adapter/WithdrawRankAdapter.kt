/*
 * Binds withdrawal leaderboard rows. The top three positions show medal images, and later
 * positions show a 1-based rank number. Each row also shows the nickname, avatar, amount in yuan
 * and a type badge.
 */
package com.elvolio.xianying.main.adapter

import android.widget.ImageView
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.WithdrawRankItemBean

class WithdrawRankAdapter internal constructor(list: List<WithdrawRankItemBean>?) :
    BaseQuickAdapter<WithdrawRankItemBean, BaseViewHolder>(R.layout.item_withdraw_rank, list?.toMutableList()) {

    public override fun convert(helper: BaseViewHolder, item: WithdrawRankItemBean) {
        // The rank comes from the holder's position in the adapter, not from the item's own data.
        val position = helper.adapterPosition

        // Positions 0 to 2 hide the text rank and show the image rank; both views are set each
        // time, so recycled rows switch cleanly.
        if (position <= 2) {
            helper.setVisible(R.id.iv_rank, true)
            helper.setVisible(R.id.tv_rank, false)

            when (position) {
                0 -> {
                    helper.setImageResource(R.id.iv_rank, R.drawable.ic_rank1)
                }
                1 -> {
                    helper.setImageResource(R.id.iv_rank, R.drawable.ic_rank2)
                }
                2 -> {
                    helper.setImageResource(R.id.iv_rank, R.drawable.ic_rank3)
                }
            }

        } else {
            helper.setVisible(R.id.iv_rank, false)
            helper.setVisible(R.id.tv_rank, true)
            // Position 3 shows "4", because the shown rank is 1-based.
            helper.setText(R.id.tv_rank, (position + 1).toString())
        }

        helper.setText(R.id.tv_nick, item.nickname + " ")
        val ivHead = helper.getView<ImageView>(R.id.iv_rank_head)
        ImageLoader.getInstance().load(ivHead, AdConfig.getIMAGE_BASE_URL() + item.avatar)
        helper.setText(R.id.tv_money, item.withdrawal_rmb_amount.toString() + "元")

        // withdrawal_type 1 selects the red-packet badge and label; every other value falls to the
        // 财神 badge.
        if (item.withdrawal_type == 1) {
            helper.setImageResource(R.id.iv_state, R.drawable.rb)
            helper.setText(R.id.tv_type, "红包")
        } else {
            helper.setImageResource(R.id.iv_state, R.drawable.cs)
            helper.setText(R.id.tv_type, "财神")
        }
    }

}
