/*
 * Shows the user's friends as a paged list with pull-to-refresh and load-more. Each gesture on
 * refreshLayout calls loadData, which sets pageIndex and asks ChallengeApi.getFriendList for one
 * page of pageSize rows. The answer goes to FriendListCallback, which edits the shared friendList,
 * hands it to the adapter, switches between the empty and data views through updateViewState, and
 * ends the refresh or load-more animation. onCreate binds the views before setupListeners starts
 * the first load, and the callback relies on both.
 */
package com.elvolio.xianying.user

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.elvolio.mylibrary.views.titltbar.TitleBar
import com.elvolio.xianying.bean.FriendItemBean
import com.elvolio.xianying.bean.FriendListBean
import com.elvolio.xianying.databinding.ActivityFriendListBinding
import com.elvolio.xianying.user.adapter.FriendListAdapter

@Route(path = "/elvolio/friend/list")
class FriendListActivity : AppCompatActivity() {
    private var binding: ActivityFriendListBinding? = null
    private var adapter: FriendListAdapter? = null
    private var friendList: MutableList<FriendItemBean> = mutableListOf()

    /**
     * Page last requested, counted from 1; only loadData changes it.
     */
    private var pageIndex = 1
    private var pageSize = 20

    private fun onRefresh() {
        loadData(false)
    }

    private fun onLoadMore() {
        loadData(true)
    }

    fun loadData(isLoadMore: Boolean) {
        // A refresh goes back to page 1 and a load-more asks for the next page, so after a refresh
        // two load-mores request pages 2 and 3, each of pageSize 20 rows.
        pageIndex = if (isLoadMore) pageIndex.plus(1) else 1
        // The callback is told whether this is a load-more so it knows whether to append rows or
        // replace them.
        com.bytedance.sdk.commonsdk.biz.proguard.challenge2.ChallengeApi.getFriendList(pageIndex, pageSize, FriendListCallback(isLoadMore, this))
    }

    private class FooterMovingListener() : com.scwang.smart.refresh.layout.simple.SimpleMultiListener() {
        override fun onFooterMoving(
            footer: com.scwang.smart.refresh.layout.api.RefreshFooter,
            isDragging: Boolean,
            percent: Float,
            offset: Int,
            footerHeight: Int,
            extendHeight: Int
        ) {
        }

    }

    /**
     * State 3 shows the empty view and hides dataView, and state 2 hides the empty view and shows
     * dataView; any other value leaves the views as they are. Refresh stays enabled in both
     * states, so an empty list can still be pulled again.
     */
    fun updateViewState(state: Int) {
        when (state) {
            3 -> {
                binding?.refreshLayout?.setEnableRefresh(true)
                binding?.contentLayout?.visibility = View.VISIBLE
                binding?.emptyView?.visibility = View.VISIBLE
                binding?.recyclerView?.visibility = View.VISIBLE
                binding?.dataView?.visibility = View.GONE
            }
            2 -> {
                binding?.refreshLayout?.setEnableRefresh(true)
                binding?.contentLayout?.visibility = View.VISIBLE
                binding?.emptyView?.visibility = View.GONE
                binding?.recyclerView?.visibility = View.VISIBLE
                binding?.dataView?.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFriendListBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        binding?.titleBar?.setOnTitleBarListener(object : com.bytedance.sdk.commonsdk.biz.proguard.titlebar.TitleBarListener {
            override fun onBackClick(titleBar: TitleBar?) {
                super.onBackClick(titleBar)
                finish()
            }

        })

        setupListeners()
    }

    private fun setupListeners() {
        binding?.refreshLayout?.setEnableLoadMore(true)
        binding?.refreshLayout?.setRefreshFooter(com.bytedance.sdk.commonsdk.biz.proguard.refreshfooter.RefreshFooterView(this))
        binding?.refreshLayout?.setRefreshHeader(com.bytedance.sdk.commonsdk.biz.proguard.refreshheader.RefreshHeaderView(this))
        // Load-more gestures call onLoadMore and pull-downs call onRefresh, and both go through
        // loadData.
        binding?.refreshLayout?.setOnLoadMoreListener { onLoadMore() }
        binding?.refreshLayout?.setOnRefreshListener { onRefresh() }
        binding?.refreshLayout?.setOnMultiListener(FooterMovingListener())

        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding?.recyclerView?.layoutManager = linearLayoutManager
        // With no item animator, rows replaced by setList are redrawn without change animations.
        binding?.recyclerView?.itemAnimator = null

        // The adapter is built once around friendList, the same list object that the callback
        // clears and fills.
        if (adapter == null) {
            adapter = FriendListAdapter(friendList)
            binding?.recyclerView?.adapter = adapter
        }

        adapter?.setOnItemClickListener { _, _, _ -> }
        // The first page is requested only after the refresh layout and the adapter are set,
        // because the callback touches both.
        loadData(false)
    }

    /** Puts a page of friends in the list: a refresh replaces the rows, a load-more appends. */
    private class FriendListCallback(private val isLoadMore: Boolean, private val activity: FriendListActivity) :
        (FriendListBean?) -> Unit {
        override fun invoke(bean: FriendListBean?) {
            // A null bean and a null or empty list are handled the same way.
            val list = bean?.list
            if (list.isNullOrEmpty()) {
                // An empty refresh clears the rows and shows the empty state, while an empty
                // load-more keeps the rows and tells the footer there is nothing more to load.
                if (!isLoadMore) {
                    activity.friendList.clear()
                    activity.adapter?.setList(activity.friendList)
                    activity.updateViewState(3)
                    activity.binding?.refreshLayout?.finishRefresh()
                } else {
                    activity.binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
                }
                return
            }
            // A refresh replaces the rows, so page 1 never piles onto earlier pages; a load-more
            // keeps them and appends the new page.
            if (!isLoadMore) activity.friendList.clear()
            activity.friendList.addAll(list)
            activity.adapter?.setList(activity.friendList)
            activity.updateViewState(2)
            // Ends whichever animation started this request.
            if (!isLoadMore) activity.binding?.refreshLayout?.finishRefresh() else activity.binding?.refreshLayout?.finishLoadMore()
        }
    }
}
