/*
 * Binds each history entry as a swipe row. Swiping it open exposes a delete button, tapping an
 * open row closes it, and tapping a closed row opens the drama detail screen. The open state is
 * stored on the item so that a recycled view is restored to it, and one SlideManager receives
 * every row's intercept and state-change events. Delete removes the row locally, then sends
 * DramaApi.cancelStar, and calls emptyCallback once no rows are left.
 */
package com.elvolio.xianying.history

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ImageLoader
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.slide.SlideManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvolio.mylibrary.views.slide.SlideLayout
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.DramaItemBean
import com.elvolio.xianying.csj.drama.DramaDetailActivity

class HistoryAdapter(data: MutableList<DramaItemBean>, private val emptyCallback: () -> Unit) : BaseQuickAdapter<DramaItemBean, BaseViewHolder>(R.layout.item_history, data) {
    private val slideListener: SlideManager = SlideManager()
    override fun convert(helper: BaseViewHolder, item: DramaItemBean) {
        val llRoot = helper.getView<SlideLayout>(R.id.ll_root)
        // The saved open state is re-applied because this view may have been showing a different
        // item before.
        llRoot.setOpen(item.isOpen, false)
        llRoot.setOnStateChangeListener(object : SlideLayout.OnStateChangeListener {
            override fun onIntercept(layout: SlideLayout): Boolean {
                slideListener.onIntercept(layout)
                return false
            }

            override fun onStateChanged(layout: SlideLayout, isOpen: Boolean) {
                item.isOpen = isOpen
                slideListener.onStateChanged(layout, isOpen)
            }

        })
        helper.getView<TextView>(R.id.tv_delete).setOnClickListener {
            llRoot.close()
            // The position is read at click time, since earlier removals shift later rows; a row
            // already being removed has none.
            val position = helper.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            remove(position)
            if (data.isEmpty()) {
                emptyCallback()
            }
            // The request is sent after the local removal. The row does not come back whatever the
            // result, and DeleteHistoryCallback adds nothing beyond the base class handling.
            DramaApi.cancelStar(item.id.toString(), DeleteHistoryCallback())
        }
        llRoot.setOnClickListener {
            if (llRoot.isOpen()) {
                llRoot.close()
            } else {
                DramaDetailActivity.start(context, item)
            }
        }
        if (!TextUtils.isEmpty(item.title)) {
            helper.getView<View>(R.id.tv_title).visibility = View.VISIBLE
            helper.setText(R.id.tv_title, item.title)
        } else {
            helper.getView<View>(R.id.tv_title).visibility = View.GONE
        }
        // A 4dp corner radius is converted to pixels for the current screen density.
        ImageLoader.getInstance().loadRounded(helper.getView<ImageView>(R.id.iv_avatar), item.cover, ScreenUtils.dpToPx(context, 4f))
        // For example, is_finish equal to 1 with video_total 30 gives 已完结,共30集. Any other
        // is_finish value gives 未完结.
        helper.setText(R.id.text_tip, (if (item.is_finish == 1) "已完结" else "未完结") + ",共" + item.video_total + "集")
        helper.setText(R.id.tv_watched_episodes, "观看到" + item.videoNum + "集")
    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    class DeleteHistoryCallback() : ResultCallback<String>() {
        override fun onFailure(code: Int, msg: String?) {
            super.onFailure(code, msg)
        }

        override fun onSuccess(result: String?) {
            super.onSuccess(result)
        }

    }

}
