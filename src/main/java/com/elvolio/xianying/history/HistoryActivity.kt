/*
 * Shows the user's watched-drama list, fetched twenty per page through DramaApi.fetchStarList,
 * with load-more paging and a clear-all action that asks for confirmation first. onResume reloads
 * from page 1 each time the screen comes back. The two nested callback classes keep a reference to
 * the activity and write straight into its binding and adapter, switching between the list and the
 * empty view. The page counter is shared by the resume reload and the load-more listener.
 */
package com.elvolio.xianying.history

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.SystemBarHelper
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.ConfirmDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.NetLoadDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.bytedance.sdk.commonsdk.biz.proguard.refreshfooter.RefreshFooterView
import com.bytedance.sdk.commonsdk.biz.proguard.refreshheader.RefreshHeaderView
import com.elvolio.xianying.bean.CollectDramaListBean
import com.elvolio.xianying.bean.DramaItemBean
import com.elvolio.xianying.databinding.ActivityHistoryBinding

@Route(path = "/elvolio/history")
class HistoryActivity : AppCompatActivity() {
    private var binding: ActivityHistoryBinding? = null
    private var adapter: HistoryAdapter? = null
    /**
     * Starts at 1 and is reset to 1 by loadPage(true). Each load-more increments it before the
     * request is sent, so after a resume two load-mores ask for pages 2 and then 3.
     */
    private var page = 1
    private var dialog: ConfirmDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarHelper.setStatusBarLight(this, true)
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Because this reloads on every resume, returning from the detail screen shows the latest
        // history. applyData clears the old rows first, so they are not shown twice.
        loadPage(true)
    }

    private fun initViews() {
        binding?.ivBack?.setOnClickListener { onBackClick(it) }
        binding?.tvClear?.setOnClickListener { onClearClick(it) }
        // A layout manager is created only when the layout file did not already set one.
        if (binding?.recyclerView?.layoutManager == null) binding!!.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // The adapter is built once. Its callback runs when the last row is deleted by swiping,
        // and it switches to the empty view without another request.
        if (adapter == null) {
            adapter = HistoryAdapter(mutableListOf()) {
                binding?.llEmpty?.visibility = View.VISIBLE
                binding?.refreshLayout?.visibility = View.GONE
                binding?.tvClear?.visibility = View.GONE
            }
            binding?.recyclerView?.adapter = adapter
        }
        binding?.refreshLayout?.setRefreshHeader(RefreshHeaderView(this))
        // Load-more stays off until a page response reports has_more. Pull-to-refresh is switched
        // off entirely, so page 1 is reloaded only on resume.
        binding?.refreshLayout?.setEnableLoadMore(false)
        binding?.refreshLayout?.setRefreshFooter(RefreshFooterView(this))
        binding?.refreshLayout?.setEnableRefresh(false)
        binding?.refreshLayout?.setOnLoadMoreListener {
            onLoadMore(it)
        }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onClearClick(v: View) {
        // The lambda receives whether the user confirmed. The dialog is dismissed here only on
        // confirmation, and the loading dialog stays up until ClearHistoryCallback runs.
        dialog = ConfirmDialog(this, "清空观看记录", "确认要清空吗？") { confirmed ->
            if (confirmed) {
                dialog?.dismiss()
                val loadingDialog = NetLoadDialog(this)
                loadingDialog.show()
                DramaApi.clearStars(ClearHistoryCallback(loadingDialog, this))
            }
        }
        dialog?.show()
    }

    private fun loadPage(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        DramaApi.fetchStarList(page, 20, LoadPageCallback(isRefresh, this))
    }

    private fun onLoadMore(layout: RefreshLayout) {
        loadPage(false)
    }

    /**
     * On refresh, the current rows are cleared and the new ones inserted at the top. Otherwise the
     * new rows are appended after the last existing one. A null list counts as empty.
     */
    fun applyData(isRefresh: Boolean, list: MutableList<DramaItemBean>?) {
        if (isRefresh) {
            adapter?.data?.clear()
            adapter?.addData(0, list.orEmpty())
            binding?.recyclerView?.scrollToPosition(0)
            binding?.refreshLayout?.finishRefresh()
        } else {
            adapter?.addData(adapter?.data?.size ?: 0, list.orEmpty())
            binding?.refreshLayout?.finishLoadMore()
        }
    }

    /**
     * One page of the history. An empty list shows the empty view; load-more stays on while the
     * server has more.
     */
    class LoadPageCallback(private val isRefresh: Boolean, private val activity: HistoryActivity) :
        (CollectDramaListBean?) -> Unit {
        /**
         * Emptiness is judged from the adapter after the merge and not from this page. An empty
         * later page keeps the list visible, while an empty first page shows the empty view. A
         * null response turns load-more off.
         */
        override fun invoke(data: CollectDramaListBean?) {
            activity.applyData(isRefresh, data?.list?.toMutableList())
            val empty = activity.adapter?.data.isNullOrEmpty()
            activity.binding?.llEmpty?.visibility = if (empty) View.VISIBLE else View.GONE
            activity.binding?.refreshLayout?.visibility = if (empty) View.GONE else View.VISIBLE
            activity.binding?.tvClear?.visibility = if (empty) View.GONE else View.VISIBLE
            activity.binding?.refreshLayout?.setEnableLoadMore(data?.has_more == true)
        }
    }

    /**
     * On failure, the loading dialog is closed and the server message is shown. On success, the
     * list is emptied locally and the empty view replaces it.
     */
    class ClearHistoryCallback(private val loadingDialog: NetLoadDialog, private val activity: HistoryActivity) :
        ResultCallback<String>() {
        override fun onFailure(code: Int, msg: String?) {
            super.onFailure(code, msg)
            loadingDialog.dismiss()
            ToastUtils.show(msg)
        }

        override fun onSuccess(result: String?) {
            super.onSuccess(result)
            loadingDialog.dismiss()
            // Passing null to setList leaves the adapter with an empty list, which matches the
            // empty view shown below.
            activity.adapter?.setList(null)
            activity.binding?.tvClear?.visibility = View.GONE
            activity.binding?.llEmpty?.visibility = View.VISIBLE
            activity.binding?.refreshLayout?.visibility = View.GONE
        }

    }

}
