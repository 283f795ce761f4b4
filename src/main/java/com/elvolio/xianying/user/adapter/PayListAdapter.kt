/*
 * Binds each CsjPayItem to a payment-package row, showing its name, amount and original price. It
 * colors the row from the item's isChecked flag. The colors follow the flag only at bind time, so
 * a changed flag shows only after the row is bound again.
 */
package com.elvolio.xianying.user.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvolio.mylibrary.baseView.QkConstraintLayout
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.CsjPayItem

class PayListAdapter : BaseQuickAdapter<CsjPayItem, BaseViewHolder>(R.layout.item_pay_layout) {
    override fun convert(helper: BaseViewHolder, item: CsjPayItem) {
        with(helper) {
            setText(R.id.tv_head, item.combo_name)
            setText(R.id.tv_amount, item.rmb_amount.toString())
            setText(R.id.tv_o_price, "原价${item.rmb_original_amount}元")
            // Both branches set both layouts, so a recycled row never keeps the previous item's
            // colors. Checked gives root_layout pay_select_bg and layout_vip deep_orange;
            // unchecked makes both white.
            if (item.isChecked) {
                val root = getView<QkConstraintLayout>(R.id.root_layout)
                root?.helper?.setBackgroundColor(ContextCompat.getColor(context, R.color.pay_select_bg))?.build()
                getView<QkConstraintLayout>(R.id.layout_vip)?.helper?.setBackgroundColor(ContextCompat.getColor(context, R.color.deep_orange))?.build()
            } else {
                getView<QkConstraintLayout>(R.id.root_layout)?.helper?.setBackgroundColor(ContextCompat.getColor(context, R.color.white))?.build()
                getView<QkConstraintLayout>(R.id.layout_vip)?.helper?.setBackgroundColor(ContextCompat.getColor(context, R.color.white))?.build()
            }
        }
    }
}
