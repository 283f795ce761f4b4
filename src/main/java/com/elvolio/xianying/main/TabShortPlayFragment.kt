/*
 * Shows a short-drama home tab with a horizontal category strip, a three-column drama grid with
 * pull-to-refresh and load-more paging, a history row and a rotating search hint. onViewCreated
 * calls initView, which wires the lists and the refresh layout and then makes one category request
 * whose response selects the first category and feeds both the grid and the history row. Refresh
 * and load-more go through loadDramas, which moves the shared page counter and passes results to
 * applyDramaPage and updateDramaList. Tapping a tag changes selectedCategory and reloads from page
 * 1, while a self-reposting Runnable on the main handler cycles the search hint words.
 */
package com.elvolio.xianying.main

import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.router.Router
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.bytedance.sdk.commonsdk.biz.proguard.challenge.HomeFloatHelper
import com.bytedance.sdk.commonsdk.biz.proguard.bus.BusEvent
import com.bytedance.sdk.commonsdk.biz.proguard.bus.EventBus
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ClickUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.MainHandler
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.elvolio.xianying.bean.CategoryItemBean
import com.elvolio.xianying.bean.DramaItemBean
import com.elvolio.xianying.csj.drama.DramaDetailActivity
import com.elvolio.xianying.databinding.FragmentShortPlayBinding
import com.elvolio.xianying.main.adapter.FilterKeysAdapter
import com.elvolio.xianying.main.adapter.HomeDramaAdapter
import com.elvolio.xianying.main.adapter.HomeHistoryAdapter

class TabShortPlayFragment : Fragment() {
    
    /**
     * Set in onCreateView and read through safe calls in most places; the !! uses in initView,
     * applyFilterKeys and initSearchSwitcher assume onCreateView has already run.
     */
    private var binding: FragmentShortPlayBinding? = null

    companion object {
        private val marginPx =
            ScreenUtils.dpToPx(com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager.getInstance().application, 30f)
    }
    private var filterAdapter: FilterKeysAdapter? = null
    private var dramaAdapter: HomeDramaAdapter? = null
    private var historyAdapter: HomeHistoryAdapter? = null

    // 当前分页页码
    private var page = 1
    // 当前选中的过滤key
    private var selectedCategory: CategoryItemBean? = null

    /**
     * Receives every BusEvent once onViewCreated registers it; only SdkStartEvent instances are
     * inspected.
     */
    private val eventListener: (BusEvent) -> Unit = {
        if (it is com.bytedance.sdk.commonsdk.biz.proguard.event.SdkStartEvent) {
            val d = it.success
        }
    }

    /**
     * 初始化 UI
     */
    private fun initView() {
        // Runs first, so the search hint request is sent before any list is set up.
        initSearchSwitcher()
        // 配置历史记录列表
        binding?.rvHistory?.layoutManager ?: run {
            // A layout manager is created only when none is set, so another initView call keeps
            // the existing one; vertical scrolling of the history list is turned off here.
            binding?.rvHistory?.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean = false
            }
        }
        // The history adapter and its click listener are created only once per fragment instance.
        if (historyAdapter == null) {
            historyAdapter = HomeHistoryAdapter()
            historyAdapter?.setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as DramaItemBean
                // Taps that ClickUtils.isFastClick flags are dropped before DramaDetailActivity is
                // started.
                if (ClickUtils.isFastClick()) {
                    return@setOnItemClickListener
                }
                DramaDetailActivity.start(activity, item)
            }
            binding?.rvHistory?.adapter = historyAdapter
        }

        // 配置网格推荐列表
        binding?.rvDrama?.layoutManager ?: run {
            // Three columns, so a page of 18 items fills six rows.
            binding!!.rvDrama.layoutManager = GridLayoutManager(context , 3)
        }
        
        if (dramaAdapter == null) {
            dramaAdapter = HomeDramaAdapter()
            binding?.rvDrama?.adapter = dramaAdapter
        }
        // Unlike the history listener, this listener is set on every initView call and replaces
        // the one set before.
        dramaAdapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as DramaItemBean
            if (ClickUtils.isFastClick()) {
                return@setOnItemClickListener
            }
            DramaDetailActivity.start(activity, item)
        }

        // 配置上下拉刷新
        binding?.refreshLayout?.setRefreshHeader(
            com.bytedance.sdk.commonsdk.biz.proguard.refreshheader.RefreshHeaderView(
                requireContext()
            )
        )
        // Both listeners read selectedCategory when they fire, so paging follows the tag tapped
        // last.
        binding?.refreshLayout?.setOnRefreshListener {
            loadDramas(refresh = true, category = selectedCategory)
        }
        binding?.refreshLayout?.setEnableLoadMore(true)
        binding?.refreshLayout?.setRefreshFooter(com.bytedance.sdk.commonsdk.biz.proguard.refreshfooter.RefreshFooterView(requireContext()))
        binding?.refreshLayout?.setOnLoadMoreListener {
            loadDramas(refresh = false, category = selectedCategory)
        }
        // Passes the footer drag offset on as the sticky offset while the user pulls up.
        binding?.refreshLayout?.setOnMultiListener(object : SimpleMultiListener() {
            override fun onFooterMoving(
                footer: com.scwang.smart.refresh.layout.api.RefreshFooter,
                isDragging: Boolean,
                percentage: Float,
                offset: Int,
                footerHeight: Int,
                maxDragHeight: Int
            ) {
                // 上拉时同步偏移到 ConsecutiveScrollerLayout 的吸顶位置
                binding?.scrollerLayout?.setStickyOffset(offset)
            }
        })

        // 加载分类、剧单与历史记录
        loadCategories(refresh = true)
    }

    /**
     * 通用加载方法：支持刷新和加载更多
     */
    private fun loadDramas(refresh: Boolean, category: CategoryItemBean?) {
        // With page at 3, a load-more asks for page 4 with 18 items, while a refresh always asks
        // for page 1.
        if (refresh) {
            page = 1
        } else {
            page++
        }
        // No request is sent while no category is selected: the refresh or load-more ends at once
        // and the page steps back. A null response counts as hasMore = true, so one failed request
        // does not end paging, and a failed load-more steps the page back so that the next one
        // asks again.
        category?.let { categoryBean ->
            com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi.fetchDramaList(categoryBean.cate_id, page, 18) { response ->
                if (response == null && !refresh) page--
                applyDramaPage(response?.list, refresh, response?.has_more ?: true)
            }
        } ?: endFailedLoad(refresh)
    }

    /**
     * Ends a refresh or load-more that failed; a failed load-more steps the page back, so the next
     * one asks for the same page again.
     */
    private fun endFailedLoad(refresh: Boolean) {
        if (refresh) {
            binding?.refreshLayout?.finishRefresh(false)
        } else {
            // loadDramas has already raised page before reaching here, so this puts it back to its
            // value from before the call.
            page--
            binding?.refreshLayout?.finishLoadMore(false)
        }
    }

    /**
     * 初始化分类列表（同时获取首页剧单）
     */
    private fun loadCategories(refresh: Boolean) {
        // That one response carries the category list, the first drama page and the history list.
        com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi.fetchDramaCategoryList(0, 1, 18) { resp ->
            if (resp != null && !resp.list.isNullOrEmpty()) {
                // The first category becomes the selected one and gets its flag before
                // applyFilterKeys sets the list, so the strip shows it selected and later
                // refreshes use it.
                selectedCategory = resp.list.firstOrNull()
                selectedCategory?.isSelected = true
                applyFilterKeys(resp.list as MutableList<CategoryItemBean>)
                // Applied as a refresh while page is still 1, so the next load-more asks for page
                // 2.
                applyDramaPage(resp.drama_list, true, resp.drama_has_more)
            }
            // Runs even when resp is null or has no categories; a null list hides the history row.
            applyHistoryList(resp?.history_list, resp?.history_has_more)
        }
    }

    /**
     * 更新推荐列表
     */
    private fun updateDramaList(refresh: Boolean, dramaItems: MutableList<DramaItemBean>) {
        // Clearing the backing list and then adding at index 0 replaces the whole grid, and
        // scrolling to position 0 shows the new first page from its top.
        if (refresh) {
            // 刷新时清空原列表
            dramaAdapter?.data?.clear()
            dramaAdapter?.addData(0, dramaItems)
            binding?.rvDrama?.scrollToPosition(0)
            binding?.refreshLayout?.finishRefresh()
        } else {
            // 分页追加
            dramaAdapter?.addData(dramaAdapter?.data?.size ?: 0, dramaItems)
            binding?.refreshLayout?.finishLoadMore()
        }
    }

    /**
     * 应用分类后的剧单数据
     */
    private fun applyDramaPage(items: List<DramaItemBean>?, refresh: Boolean, hasMore: Boolean) {
        // An empty load-more page ends paging with no-more-data even if hasMore is true, while an
        // empty refresh only finishes.
        if (items.isNullOrEmpty()) {
            // 无数据时标记刷新/加载完成状态
            if (!refresh) {
                binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
            } else {
                binding?.refreshLayout?.finishRefresh()
            }
        } else {
            updateDramaList(refresh, items as MutableList<DramaItemBean>)
        }
        // 没有更多数据
        if (!hasMore) {
            // This flag stays set until a tag tap clears it in applyFilterKeys.
            binding?.refreshLayout?.setNoMoreData(true)
        }
    }

    /**
     * Called from onResume and onHiddenChanged, and sends a request only for a logged-in user
     * whose selected tag has cate_id -1.
     */
    private fun loadCollectedDramas() {
        if (!LoginManager.getInstance().isLogin()) {
            return
        }
        // 若当前是“已收藏”过滤，则加载收藏列表
        val currentFilter = filterAdapter?.data?.firstOrNull { it.isSelected }
        if (currentFilter != null && currentFilter.cate_id == -1 /* 已收藏标签 */) {
            com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi.fetchStarList(1, 20) { response ->
                if (response != null) {
                    // Starred dramas are shown in the history row and follow its visibility rules.
                    applyHistoryList(response.list, response.has_more)
                }
            }
        }
    }

    // 历史记录显示
    private fun applyHistoryList(list: List<DramaItemBean>?, hasMore : Boolean?) {
        if (list.isNullOrEmpty()) {
            binding?.historyTitle?.visibility = View.GONE
            binding?.historyLayout?.visibility = View.GONE
        } else {
            historyAdapter?.setList(list)
            binding?.historyLayout?.visibility = View.VISIBLE
            binding?.historyTitle?.visibility = View.VISIBLE
            // The "more" link appears only when there are more than two items, so 3 items show it
            // and 2 hide it.
            binding?.historyMore?.visibility = if (list.size <=2) View.GONE else View.VISIBLE
            // The click listener is set again on each non-empty update and replaces the previous
            // one.
            binding?.historyMore?.setOnClickListener {
                Router.navigation("/elvolio/history")
            }
        }
    }

    /**
     * 应用过滤标签列表
     */
    private fun applyFilterKeys(categories: MutableList<CategoryItemBean>?) {
        binding?.rvCategory?.setHasFixedSize(true)
        // 配置标签横向列表
        binding?.rvCategory?.layoutManager ?: run {
            binding!!.rvCategory.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        val adapter = binding?.rvCategory?.adapter
        // The adapter is created only when the RecyclerView has none, so later calls reuse
        // filterAdapter and just replace its list.
        if (adapter == null) {
            filterAdapter = FilterKeysAdapter()
            binding?.rvCategory?.adapter = filterAdapter
        }
        
        filterAdapter?.setList(categories)
        // 标签点击事件
        filterAdapter?.setOnItemClickListener { adapter, view, position ->
            binding?.refreshLayout?.setNoMoreData(false)
            // no-more-data is cleared first so the new category can page again, and then only the
            // tapped tag keeps its selected flag.
            val item = adapter.getItem(position) as CategoryItemBean
            
            filterAdapter?.data?.forEach { it.isSelected = false }
            item.isSelected = true
            selectedCategory = item
            adapter.notifyDataSetChanged()

            // A refresh resets page to 1 for the new category.
            loadDramas(refresh = true, category = item)
            
            // The history row stays visible only for the cate_id -1 tag and only while the history
            // adapter holds items; any other tag hides it.
            binding?.historyLayout?.visibility = if (item.cate_id == -1 && (historyAdapter?.data?.size ?: 0) > 0) View.VISIBLE else View.GONE
            binding?.historyTitle?.visibility = if (item.cate_id == -1 && (historyAdapter?.data?.size ?: 0) > 0) View.VISIBLE else View.GONE
        }
    }

    private fun initSearchSwitcher() {
        // recommendWords and the ticker are recreated on each call, so words from an earlier
        // response are dropped.
        recommendWords = ArrayList()
        binding?.searchSwitcher?.setFactory {
            val textView = TextView(activity)
            textView.textSize = 14f
            textView.setTextColor(Color.parseColor("#ff999999"))
            textView.setSingleLine()
            textView.ellipsize = TextUtils.TruncateAt.END
            textView
        }
        switchTicker = SwitchTicker()
        com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi.fetchSearchHistory("") { resp ->
            if (resp?.recommend_list.isNullOrEmpty() == false) {
                binding?.searchHint?.visibility = View.GONE
                recommendWords?.addAll(resp!!.recommend_list)
                // switchIndex is still 0 here, and SwitchTicker raises it before showing a word,
                // so the first switch shows index 1.
                binding?.searchSwitcher?.setCurrentText(recommendWords!![0])
                scheduleSwitch(10)
            }
        }
        // The word currently on screen is passed as hint_keywords, or an empty string when the
        // fragment has no activity or the current view is not a TextView.
        binding!!.searchLayout.setOnClickListener {
            val current = binding!!.searchSwitcher.currentView
            val hint = if (activity != null && current is TextView) {
                current.text.toString()
            } else ""
            val args = Bundle()
            args.putString("hint_keywords", hint)
            Router.navigation("/elvolio/search", args)
        }
    }

    var recommendWords: MutableList<String>? = null
    /**
     * Only ever grows; the word is picked modulo the list size, so with 3 words a value of 4 shows
     * index 1.
     */
    private var switchIndex : Int = 0
    /**
     * Each run advances switchIndex, updates the text on the UI thread and reposts itself while
     * delay is positive, so one scheduleSwitch call keeps it cycling until its callbacks are
     * removed.
     */
    private inner class SwitchTicker: Runnable {
        private var delay: Long = 0

        fun updateSwitcherText() {
            // An empty or null word list leaves the current text as it is.
            if ((recommendWords?.size ?: 0) <= 0) return
            binding?.searchSwitcher?.setText(recommendWords!![switchIndex % recommendWords!!.size])
        }

        fun setDelay(delay: Long) {
            this.delay = delay
        }


        override fun run() {
            ++switchIndex
            activity?.runOnUiThread {
                updateSwitcherText()
            }
            if (delay > 0) {
                scheduleSwitch(delay)
            }
        }
    }

    private var switchTicker = SwitchTicker()

    /**
     * Removing pending posts first keeps at most one post of this ticker queued; a delay of 10
     * seconds becomes 10000 ms.
     */
    private fun scheduleSwitch(delaySeconds: Long) {
        try {
            MainHandler.getHandler().removeCallbacks(switchTicker)
            switchTicker.setDelay(delaySeconds)
            MainHandler.getHandler().postDelayed(switchTicker, delaySeconds * 1000)
        } catch (e: Throwable) {
            // A failure to post is printed and leaves the hint without switching.
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentShortPlayBinding.inflate(inflater, container, false)
        val rootView = binding!!.root
        // 确保拦截所有事件
        rootView.isClickable = true
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the ticker here stops it from reposting itself after the fragment is destroyed.
        MainHandler.getHandler().removeCallbacks(switchTicker)
    }
    
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the tab is shown again, the floating task view and the starred list are refreshed.
        if (!hidden) {
            HomeFloatHelper.refresh(binding?.taskContainer, binding?.taskView)
            loadCollectedDramas()
        }
    }

    override fun onResume() {
        super.onResume()
        // The grid item whose platform_collection_id matches DramaDetailActivity.currentDrama gets
        // in_star 1 when starMode is 1 and 0 otherwise, and then the whole grid is redrawn.
        if (isVisible) {
            HomeFloatHelper.refresh(binding?.taskContainer, binding?.taskView)
            dramaAdapter?.data?.firstOrNull {
                it.platform_collection_id == DramaDetailActivity.currentDrama?.id
            }?.in_star = if (DramaDetailActivity.starMode == 1) 1 else 0
            dramaAdapter?.notifyDataSetChanged()
            loadCollectedDramas()
        }
    }

    /**
     * Returns null until the binding and its task view binding are set.
     */
    val taskTitleView: TextView?
        get() = binding?.taskView?.mBinding?.tvTaskTitle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before the listener is registered, so the view setup and its first
        // requests come before any bus events are handled.
        initView()
        EventBus.getInstance().register(eventListener)
    }
}
