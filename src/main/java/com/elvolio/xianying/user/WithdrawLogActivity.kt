/*
 * Shows a pull-to-refresh, paged list of withdraw records fetched with
 * ChallengeApi.getWithdrawLog. After onCreate inflates the binding, initView connects the refresh
 * layout's refresh and load-more callbacks to fetchPage and requests the first page. Each
 * fetchPage call adjusts pageNum before requesting. Its callback clears or appends to items, the
 * list the adapter shares, then picks the empty or content layout via setViewState and finishes
 * the refresh or load-more animation.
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
import com.elvolio.xianying.bean.RewardItem
import com.elvolio.xianying.databinding.ActivityWithdrawLogBinding
import com.elvolio.xianying.user.adapter.WithdrawLogAdapter

/**
 * The ARouter path lets other code navigate here by this string.
 */
@Route(path = "/elvolio/withdraw/Record")
class WithdrawLogActivity : AppCompatActivity() {

    var binding: ActivityWithdrawLogBinding? = null

    var adapter: WithdrawLogAdapter? = null
    /**
     * The adapter receives this exact list, so changes made here are the rows it shows.
     */
    var items = mutableListOf<RewardItem>()
    /**
     * Starts at 1 and is reset to 1 on each refresh. For example, a refresh then one load-more
     * sends page 1, then page 2, each with pageSize 20.
     */
    var pageNum = 1
    var pageSize = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWithdrawLogBinding.inflate(layoutInflater)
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
        // Only onFooterMoving is overridden, and it does nothing, so this listener adds no footer
        // behavior.
        binding?.smartRefresh?.setOnMultiListener(LogFooterListener())
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.itemAnimator = null

        // Creating the adapter only when none exists avoids binding a second adapter to the same
        // list.
        if (adapter == null) {
            adapter = WithdrawLogAdapter(items)
            binding?.recyclerView?.adapter = adapter
        }
        adapter?.setOnItemClickListener { adapter, view, position -> }
        // 加载数据
        fetchPage(false)
    }

    internal class LogFooterListener : com.scwang.smart.refresh.layout.simple.SimpleMultiListener() {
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
     * The flag chooses between append (next page) and replace (page 1). The page counter is
     * updated first, so the request carries the new value.
     */
    private fun fetchPage(isMore: Boolean) {
        if (isMore) {
            pageNum++
        } else {
            pageNum = 1
        }

        ChallengeApi.getWithdrawLog(pageNum, pageSize) { list ->
            if (list?.list.isNullOrEmpty()) {
                // Reached when the response or its list is null or empty. A refresh empties the
                // rows and shows the empty view; a load-more keeps current rows and tells the
                // footer nothing more is available.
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
                // The assertion is backed by the preceding null-or-empty check, which routed any
                // null here to the other branch.
                items.addAll(list!!.list)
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
        // State 2 hides the empty view; state 3 shows it alongside the list. Other values change
        // nothing.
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
