/*
 * Lists search title suggestions, rendering each show_title as HTML into tv_title and showing a
 * null title as empty text.
 */
package com.elvolio.xianying.search

import android.text.Html
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.SearchTitleBean

class SearchTitleKeyAdapter(data: MutableList<SearchTitleBean>) : BaseQuickAdapter<SearchTitleBean, BaseViewHolder>(R.layout.item_title_search_key, data) {
    override fun convert(holder: BaseViewHolder, item: SearchTitleBean) {
        val textView = holder?.getView<TextView>(R.id.tv_title)
        textView?.text = Html.fromHtml(item?.show_title ?: "")
    }
}
