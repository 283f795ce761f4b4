/*
 * A pull-to-refresh header for SmartRefreshLayout, made of a single centered TextView whose text
 * is set from each refresh state the layout reports.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.refreshheader

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/** The pull-to-refresh header of the app's lists: one line telling the state. */
class RefreshHeaderView(context: Context) : SimpleComponent(TextView(context)), RefreshHeader {

    private val text = view as TextView

    init {
        text.gravity = Gravity.CENTER
        // 48dp converted to pixels, for example 96 px at density 2.
        text.minHeight = (48 * context.resources.displayMetrics.density).toInt()
        text.text = "下拉刷新"
    }

    override fun onStateChanged(layout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        text.text = when (newState) {
            RefreshState.ReleaseToRefresh -> "释放立即刷新"
            RefreshState.Refreshing, RefreshState.RefreshReleased -> "正在刷新..."
            // The finished text stays until the next state change. Any state not listed, such as
            // None or PullDownToRefresh, falls back to the idle text.
            RefreshState.RefreshFinish -> "刷新完成"
            else -> "下拉刷新"
        }
    }
}
