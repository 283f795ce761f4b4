/*
 * Binds each WithdrawChallengeItem to a log row with a fixed icon and a fixed type label. Only the
 * creation time and award amount come from the item.
 */
package com.elvolio.xianying.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.WithdrawChallengeItem

class WithdrawChallengeLogAdapter(list: MutableList<WithdrawChallengeItem>?) :
    BaseQuickAdapter<WithdrawChallengeItem, BaseViewHolder>(R.layout.item_withdraw_challenge_layout, list) {
    override fun convert(helper: BaseViewHolder, item: WithdrawChallengeItem) {
        with(helper) {
            setImageResource(R.id.icon, R.mipmap.icon_new_log)
            setText(R.id.tv_type, "财神")
            setText(R.id.tv_time, item.created_at)
            // The amount is shown in its toString() form, with no unit appended.
            setText(R.id.tv_rmb, item.award_rmb_amount.toString())
        }
    }
}
