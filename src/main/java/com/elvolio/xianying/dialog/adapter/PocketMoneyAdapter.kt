/*
 * Shows the withdrawal amount options as cards, with at most one card checked at a time. The init
 * block checks the first option that is enabled. convert paints each card grey when it is
 * disabled, accent when it is checked and dark otherwise, and shows the tips label only when there
 * is a tip. Every card click goes to selectItem, which moves the check and redraws the whole list.
 */
package com.elvolio.xianying.dialog.adapter

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvolio.mylibrary.baseView.QkConstraintLayout
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.DialogWithdrawListItem

class PocketMoneyAdapter(data: List<DialogWithdrawListItem>) : BaseQuickAdapter<DialogWithdrawListItem, BaseViewHolder>(R.layout.item_pocket_money, data.toMutableList()) {

    /**
     * The list itself was copied, but the item objects are shared, so this marks the caller's
     * bean. For disabled flags [1, 0, 0], the second item is checked. If every item is disabled,
     * nothing is checked.
     */
    init {
        // Preselect the first enabled item
        for (f in data) {
            if (f.disabled == 0) {
                f.isChecked = true
                break
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: DialogWithdrawListItem) {
        helper?.setText(R.id.tv_yuan, item.showAmount)
        if (item.disabled == 1) {
            helper?.getView<QkConstraintLayout>(R.id.root_layout)?.helper?.setBackgroundColor(ContextCompat.getColor(context, R.color.C999999))?.build()
            helper?.setTextColor(R.id.tv_yuan, ContextCompat.getColor(context, R.color.C999999))
            helper?.setTextColor(R.id.tv_buy_tips, ContextCompat.getColor(context, R.color.C999999))
        } else {
            helper?.getView<QkConstraintLayout>(R.id.root_layout)?.helper?.setBackgroundColor(if (item.isChecked) ContextCompat.getColor(context, R.color.C00D8C8) else ContextCompat.getColor(context, R.color.C444444))?.build()
            helper?.setTextColor(R.id.tv_yuan, if (item.isChecked) ContextCompat.getColor(context, R.color.C00D8C8) else ContextCompat.getColor(context, R.color.C444444))
            // a recycled row may still have the disabled grey
            helper?.setTextColor(R.id.tv_buy_tips, ContextCompat.getColor(context, R.color.dialog_text))
        }
        if (TextUtils.isEmpty(item.tips)) {
            helper?.setVisible(R.id.tv_task_tips, false)
        } else {
            helper?.setVisible(R.id.tv_task_tips, true)
            helper?.setText(R.id.tv_tips, item.tips)
        }

        // The listener is rebound on every bind, so it always captures the item the row currently
        // shows and not one from an earlier use of the view.
        helper?.getView<QkConstraintLayout>(R.id.root_layout)?.setOnClickListener { v -> selectItem(item, this, v) }
    }

    companion object {
        private fun selectItem(data: DialogWithdrawListItem, adapter: PocketMoneyAdapter, v: View) {
            //修改数据状态
            if (data.disabled == 1) return
            for (d in adapter.data) {
                d.isChecked = false
            }
            data.isChecked = true
            // The whole list is redrawn because the previously checked card can be any row, and it
            // must lose its accent colour too.
            adapter.notifyDataSetChanged()
        }
    }
}
