/*
 * Shows a pull-to-refresh, paged list of withdraw challenge log entries loaded through
 * ChallengeApi.getChallengeLog. onCreate inflates the binding and calls initView. initView wires
 * the refresh layout's refresh and load-more gestures to fetchPage and starts the first load.
 * fetchPage moves pageNum, then in its callback replaces or extends the shared items list the
 * adapter was built on, switches views through setViewState and ends the refresh layout's running
 * animation.
 */
package com.elvolio.xianying.user

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.commonsdk.biz.proguard.refreshfooter.RefreshFooterView
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.ChallengeApi
import com.elvolio.mylibrary.views.titltbar.TitleBar
import com.elvolio.xianying.bean.WithdrawChallengeItem
import com.elvolio.xianying.databinding.ActivityWithdrawChallengeLogBinding
import com.elvolio.xianying.user.adapter.WithdrawChallengeLogAdapter

/**
 * ARouter registers this activity under this path string, so callers open it by path rather than
 * by class.
 */
@Route(path = "/elvolio/withdraw/challenge/Record")
class WithdrawChallengeLogActivity : AppCompatActivity() {

    var binding: ActivityWithdrawChallengeLogBinding? = null

    var adapter: WithdrawChallengeLogAdapter? = null
    /**
     * The same list instance is given to the adapter at construction, so clearing or appending
     * here changes what the adapter holds.
     */
    var items = mutableListOf<WithdrawChallengeItem>()
    /**
     * One-based page index: a refresh followed by two load-mores requests pages 1, 2 and 3.
     */
    var pageNum = 1
    var pageSize = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWithdrawChallengeLogBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        initView()
    }

    private fun initView() {
        binding?.titleBar?.setOnTitleBarListener(object : com.bytedance.sdk.commonsdk.biz.proguard.titlebar.TitleBarListener {
            override fun onBackClick(titleBar: TitleBar?) {
                super.onBackClick(titleBar)
                finish()
            }
        })
        binding?.smartRefresh?.setEnableLoadMore(true)
        binding?.smartRefresh?.setRefreshFooter(RefreshFooterView(this))
        binding?.smartRefresh?.setRefreshHeader(com.bytedance.sdk.commonsdk.biz.proguard.refreshheader.RefreshHeaderView(this))
        // Load the next page
        binding?.smartRefresh?.setOnLoadMoreListener { fetchPage(true) }
        // Reload from the first page
        binding?.smartRefresh?.setOnRefreshListener { fetchPage(false) }
        // The listener overrides only footer movement, with an empty body, so footer drags add
        // nothing beyond the base listener.
        binding?.smartRefresh?.setOnMultiListener(ChallengeLogFooterListener())
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.itemAnimator = null

        // The guard keeps a single adapter bound to items if initView runs again.
        if (adapter == null) {
            adapter = WithdrawChallengeLogAdapter(items)
            binding?.recyclerView?.adapter = adapter
        }
        adapter?.setOnItemClickListener { adapter, view, position -> }
        // 加载数据
        fetchPage(false)
    }

    internal class ChallengeLogFooterListener : com.scwang.smart.refresh.layout.simple.SimpleMultiListener() {
        override fun onFooterMoving(
            footer: com.scwang.smart.refresh.layout.api.RefreshFooter,
            isDragging: Boolean,
            percent: Float,
            offset: Int,
            footerHeight: Int,
            maxDragHeight: Int
        ) {
        }
    }

    /**
     * When isMore is true, the next page is appended; when it is false, loading restarts at page 1
     * and the list is replaced. pageNum changes before the request is sent.
     */
    private fun fetchPage(isMore: Boolean) {
        if (isMore) {
            pageNum++
        } else {
            pageNum = 1
        }

        ChallengeApi.getChallengeLog(pageNum, pageSize) { log ->
            if (log?.list.isNullOrEmpty()) {
                // A null response and an empty list both land here. On refresh the old rows are
                // cleared and the empty view is shown; on load-more the footer is marked as having
                // no more data and existing rows stay.
                if (!isMore) {
                    items.clear()
                    adapter?.notifyDataSetChanged()
                    setViewState(3)
                    binding?.smartRefresh?.finishRefresh()
                } else {
                    binding?.smartRefresh?.finishLoadMoreWithNoMoreData()
                }
            } else {
                if (!isMore) {
                    items.clear()
                }
                // The non-null assertion holds because the check above already sent a null
                // response or null list to the empty branch.
                items.addAll(log!!.list)
                adapter?.setList(items)

                setViewState(2)
                if (!isMore) {
                    binding?.smartRefresh?.finishRefresh()
                } else {
                    binding?.smartRefresh?.finishLoadMore()
                }
            }
        }
    }

    /**
     * 设置视图状态
     */
    private fun setViewState(viewState: Int) {
        // Only 2 (rows present, empty view hidden) and 3 (no rows, empty view shown while the list
        // stays visible) are handled; any other value leaves the views unchanged.
        if (viewState == 2) {
            binding?.smartRefresh?.setEnableRefresh(true)
            binding?.contentView?.visibility = View.VISIBLE
            binding?.emptyView?.visibility = View.GONE
            binding?.recyclerView?.visibility = View.VISIBLE
        } else if (viewState == 3) {
            binding?.smartRefresh?.setEnableRefresh(true)
            binding?.contentView?.visibility = View.VISIBLE
            binding?.emptyView?.visibility = View.VISIBLE
            binding?.recyclerView?.visibility = View.VISIBLE
        }
    }

}
