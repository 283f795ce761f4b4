/*
 * Binds each category to the shared item_filter_keys row and restyles the text view on every bind.
 */
package com.elvolio.xianying.main.adapter.csj

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.HomeCategoryBean

/**
 * The drama SDK's category names; the selected one is drawn larger, bold and black, as in
 * FilterKeysAdapter.
 */
class FilterKeysCsjAdapter : BaseQuickAdapter<HomeCategoryBean, BaseViewHolder>(R.layout.item_filter_keys) {
    override fun convert(holder: BaseViewHolder, item: HomeCategoryBean) {
        val name = holder.getView<TextView>(R.id.tv_name)
        name.text = item.name
        // Typeface, colour and size are set in both branches because recycled rows keep the
        // previous item's styling; for example, a row reused from a selected item would otherwise
        // stay at 24sp and bold.
        name.setTypeface(Typeface.DEFAULT, if (item.isSelected) Typeface.BOLD else Typeface.NORMAL)
        name.setTextColor(context.resources.getColor(if (item.isSelected) R.color.black else R.color.text_50))
        name.textSize = if (item.isSelected) 24f else 16f
    }
}
