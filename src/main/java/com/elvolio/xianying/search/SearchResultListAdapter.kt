/*
 * Binds drama search results to item_drama_search rows. Each row shows a rounded cover, an
 * HTML-formatted title, a finish status with an episode count, and a description. The play button
 * opens DramaDetailActivity for the bean. The subscribe button sends an add-star request through
 * DramaApi when the bean is not starred yet.
 */
package com.elvolio.xianying.search

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.DramaItemBean
import com.elvolio.xianying.csj.drama.DramaDetailActivity

class SearchResultListAdapter : BaseQuickAdapter<DramaItemBean, BaseViewHolder>(R.layout.item_drama_search) {

    override fun convert(holder: BaseViewHolder, bean: DramaItemBean) {
        bean ?: return
        val coverView = holder?.getView<ImageView>(R.id.iv_cover)
        com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ImageLoader.getInstance().loadRounded(coverView, bean.cover, 12)

        val titleView = holder?.getView<TextView>(R.id.tv_title)
        titleView?.text = Html.fromHtml(bean.title)

        // An is_finish of 1 reads 已完结, and any other value reads 未完结; with is_finish 1 and
        // video_total 80 the tip is 已完结,共80集.
        holder?.setText(R.id.text_tip, "${if (bean.is_finish == 1) "已完结" else "未完结"},共${bean.video_total}集")
        holder?.setText(R.id.tv_desc, bean.desc)

        holder?.getView<View>(R.id.iv_play)?.setOnClickListener {
            DramaDetailActivity.start(context, bean)
        }
        holder?.getView<View>(R.id.tv_subscribe)?.setOnClickListener {
            val videoNum = bean.videoNum
            // An in_star of 1 counts as already starred, so only other values send the request;
            // both branches show the same toast before any reply arrives.
            if (bean.in_star != 1) {
                ToastUtils.show("已将本剧集将入在追短剧")
                DramaApi.addStar(bean.platform_collection_id, videoNum, bean.view_duration, SubscribeCallback())
            } else {
                ToastUtils.show("已将本剧集将入在追短剧")
            }
        }
    }

    /**
     * Passes both results straight to ResultCallback and adds no handling of its own.
     */
    class SubscribeCallback : ResultCallback<String>() {
        override fun onSuccess(data: String?) {
            super.onSuccess(data)
        }

        override fun onFailure(code: Int, msg: String?) {
            super.onFailure(code, msg)
        }
    }
}
