/*
 * A load-more footer for SmartRefreshLayout, made of a single centered TextView. Its text follows
 * the layout's load states until the list reports that no more data exists.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.refreshfooter

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/** The load-more footer of the app's lists: one line telling the state. */
class RefreshFooterView(context: Context) : SimpleComponent(TextView(context)), RefreshFooter {

    private val text = view as TextView
    /**
     * While true, this flag freezes the text: onStateChanged returns early, so the end-of-list
     * text stays until setNoMoreData(false) lets the next state change overwrite it.
     */
    private var noMoreData = false

    init {
        text.gravity = Gravity.CENTER
        // 48dp converted to pixels, for example 144 px at density 3.
        text.minHeight = (48 * context.resources.displayMetrics.density).toInt()
        text.text = "上拉加载更多"
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        if (noMoreData) text.text = "没有更多了"
        // Returning true tells the layout that this footer shows the no-more-data state itself.
        return true
    }

    override fun onStateChanged(layout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (noMoreData) return
        text.text = when (newState) {
            RefreshState.ReleaseToLoad -> "释放立即加载"
            // Any state not listed falls back to the idle text.
            RefreshState.Loading, RefreshState.LoadReleased -> "正在加载..."
            else -> "上拉加载更多"
        }
    }
}
