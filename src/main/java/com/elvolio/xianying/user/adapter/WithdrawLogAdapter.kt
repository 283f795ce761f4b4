/*
 * Binds each RewardItem to a withdrawal log row. The icon depends on the item's type, and the
 * label, status, time and amount come from the item.
 */
package com.elvolio.xianying.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.RewardItem

class WithdrawLogAdapter(list: MutableList<RewardItem>?) : BaseQuickAdapter<RewardItem, BaseViewHolder>(
    R.layout.item_withdraw_log_layout, list) {
    override fun convert(helper: BaseViewHolder, item: RewardItem) {
        with(helper){
            // Only type 1 gets the red icon; every other type falls back to icon_new_log. Both
            // branches set the same label.
            if(item.type == 1){
                setImageResource(R.id.icon, R.mipmap.icon_withdraw_log_red)
                setText(R.id.tv_type,item.type_name)
            }else{
                setImageResource(R.id.icon, R.mipmap.icon_new_log)
                setText(R.id.tv_type,item.type_name)
            }
            setText(R.id.tv_c_status,item.status)
            setText(R.id.tv_time,item.created_at)
            setText(R.id.tv_rmb,"${item.withdrawal_rmb_amount}元")
        }
    }

}
