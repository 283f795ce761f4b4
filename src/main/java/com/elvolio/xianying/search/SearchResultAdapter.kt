/*
 * Binds each DramaItemBean in a search result list to one row, showing a rounded cover, the title
 * rendered as HTML, a finish-status line with the episode count, and the description. Tapping the
 * row opens the drama detail screen, and tapping the add button calls DramaApi.addStar only when
 * in_star is not 1.
 */
package com.elvolio.xianying.search

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvolio.xianying.bean.DramaItemBean
import com.elvolio.xianying.csj.drama.DramaDetailActivity
import com.elvolio.xianying.R
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ImageLoader
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils

class SearchResultAdapter  : BaseQuickAdapter<DramaItemBean, BaseViewHolder>(R.layout.item_video_theater_search_result) {
    override fun convert(helper: BaseViewHolder, item: DramaItemBean) {
        item?.run {
            val leftBG = helper?.getView<ImageView>(R.id.iv_pic)
            ImageLoader.getInstance().loadRounded(leftBG, cover,12)
            (helper?.getView<TextView>(R.id.tv_title))?.let {
                // Html.fromHtml makes any tags in the title render as formatting instead of
                // showing as raw text.
                it.text = Html.fromHtml(title)
            }
            // Only is_finish equal to 1 picks the first label, so is_finish 1 with video_total 20
            // shows the first label followed by ",共20集".
            helper?.setText(R.id.text_tip, (if (is_finish == 1) "已完结" else "未完结") + ",共${video_total}集")
            helper?.setText(R.id.tv_theater_desc,desc)


            helper?.getView<View>(R.id.theater_bg)?.setOnClickListener {
                DramaDetailActivity.start(context,this)
            }

            // Adds the drama to the follow list unless it is already there
            helper?.getView<View>(R.id.add_btn)?.setOnClickListener {
                // videoNum is read when the button is tapped, not when the row is bound.
                val currentVideoNum = videoNum
                if (in_star!=1){
                    ToastUtils.show("已将本剧集将入在追短剧")
                    DramaApi.addStar(platform_collection_id,currentVideoNum,view_duration,object : ResultCallback<String>(){

                    })
                }else{
                    ToastUtils.show("已将本剧集将入在追短剧")
                }
            }
        }
    }



}
