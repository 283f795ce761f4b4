/*
 * Shows a short-drama feed from the DJX drama SDK as a horizontal category row above a
 * three-column drama grid, with pull-to-refresh and load-more. Once the view exists, initView
 * wires the views and calls loadCategories. That callback builds the category beans with "推荐"
 * first and hands them to setupCategories, which selects the first category and calls loadDramas.
 * loadDramas moves the shared page counter before each request and routes the result into
 * updateDramas or endFailedLoad, so page and category are state shared by the refresh listeners,
 * category clicks and SDK callbacks. An event-bus observer, registered in onViewCreated and
 * removed in onDestroyView, reruns initView after a successful SDK start.
 */
package com.elvolio.xianying.main.adapter.csj

import com.bytedance.sdk.commonsdk.biz.proguard.router.Router
import android.os.Bundle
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
import com.bytedance.sdk.commonsdk.biz.proguard.event.SdkStartEvent
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ClickUtils
import com.bytedance.sdk.commonsdk.biz.proguard.drama.DramaPlayer
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.elvolio.xianying.bean.HomeCategoryBean
import com.elvolio.xianying.databinding.FragmentShortPlayBinding

/**
 * 短剧列表-穿山甲
 */
class TabShortPlayCsjFragment : Fragment() {
    /**
     * Set in onCreateView; listeners and SDK callbacks reach it with ?., and !! is used only where
     * a layout manager is assigned.
     */
    private var binding: FragmentShortPlayBinding? = null
    /**
     * Created once in initView and then kept, so a later rerun of initView reuses the same adapter
     * and its data.
     */
    var dramaAdapter: HomeDramaCsjAdapter? = null
    /**
     * Created in setupCategories only when rvCategory has no adapter yet.
     */
    var filterAdapter: FilterKeysCsjAdapter? = null

    /**
     * Page number for the next drama request: set to 1 on refresh, raised by one on load-more, and
     * lowered again by endFailedLoad when a load-more fails.
     */
    var page: Int = 1
    /**
     * Category name that pull-refresh and load-more pass to loadDramas; set when categories arrive
     * and on each category click.
     */
    var category: String =""

    /**
     * Only a SdkStartEvent whose success is true triggers initView, which reuses the existing views and
     * reloads the categories.
     */
    private val eventObserver: (BusEvent) -> Unit = {
        when (it) {

            is SdkStartEvent -> {
                if (it.success) {
                    initView()
                }
            }
        }
    }
    companion object {

        var isFirstLoad = false

        /** The drama tab runs on the drama SDK once that SDK has started. */
        fun isCsjEnabled(): Boolean = DJXSdk.isStartSuccess()

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentShortPlayBinding.inflate(
            inflater, container, false
        )

        binding?.root?.apply {
            // 阻止向下传递
            isClickable = true
        }
        // The !! relies on the inflate call above having just set binding.
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registration made in onViewCreated, so SDK start events no longer reach
        // initView for this view.
        EventBus.getInstance().unregister(eventObserver)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Refreshes the floating task view each time the fragment is shown again after being
            // hidden.
            HomeFloatHelper.refresh(binding?.taskContainer, binding?.taskView)
        }
    }

    override fun onResume() {
        super.onResume()
        // isVisible limits this to resumes while the fragment is added and not hidden, so a hidden
        // tab leaves the task view alone.
        if (isVisible) {
            HomeFloatHelper.refresh(binding?.taskContainer, binding?.taskView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first; the observer registered next can run it again when a successful
        // SdkStartEvent arrives.
        initView()
        EventBus.getInstance().register(eventObserver)
    }

    fun getTitleView(): TextView? {
        return binding?.taskView?.mBinding?.tvTaskTitle
    }


    private fun initView() {
        binding?.hiddenView?.visibility = View.GONE
        binding?.searchView?.setOnClickListener {
            Router.navigation("/elvolio/search")
        }
        // Layout managers and the drama adapter are assigned only when missing, so initView can
        // run again without replacing them; the listeners below are set anew on every run.
        if (binding?.rvTop?.layoutManager == null) {
            binding?.rvTop?.layoutManager = object : LinearLayoutManager(context) {}
        }
        if (binding?.rvDrama?.layoutManager == null) {
            binding!!.rvDrama.layoutManager = GridLayoutManager(context, 3)
        }
        if (dramaAdapter == null) {
            dramaAdapter = HomeDramaCsjAdapter()
            binding?.rvDrama?.adapter = dramaAdapter
        }
        // A tap that ClickUtils.isFastClick reports as fast is ignored; otherwise the tapped
        // DJXDrama is handed to DramaPlayer.
        dramaAdapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as DJXDrama
            // 处理点击事件
            if (!ClickUtils.isFastClick()) {
                DramaPlayer.play(item, 0, null)
            }
        }

        // Both listeners read the category field when the gesture happens, so they follow the most
        // recently selected category.
        binding?.refreshLayout?.apply {
            // 设置下拉刷新的组件
            this.setRefreshHeader(com.bytedance.sdk.commonsdk.biz.proguard.refreshheader.RefreshHeaderView(this@TabShortPlayCsjFragment.requireContext()))
            // 下拉刷新
            this.setOnRefreshListener { loadDramas(true, category) }
            this.setEnableLoadMore(true)
            this.setRefreshFooter(com.bytedance.sdk.commonsdk.biz.proguard.refreshfooter.RefreshFooterView(this@TabShortPlayCsjFragment.requireContext()))
            // 加载更多
            this.setOnLoadMoreListener { loadDramas(false, category) }
            this.setOnMultiListener(object : com.scwang.smart.refresh.layout.simple.SimpleMultiListener() {
                override fun onFooterMoving(
                    footer: com.scwang.smart.refresh.layout.api.RefreshFooter,
                    isDragging: Boolean,
                    percent: Float,
                    offset: Int,
                    footerHeight: Int,
                    extendHeight: Int
                ) {
                    binding?.scrollerLayout?.stickyOffset = offset
                }
            })
        }

        // When the SDK has not started, loadCategories requests nothing and the category row and
        // grid stay empty.
        loadCategories(true)
    }


    private fun setupCategories(list: List<HomeCategoryBean>) {
        //分类列表
        binding?.rvCategory?.setHasFixedSize(true)
        if (binding?.rvCategory?.layoutManager == null) {
            binding!!.rvCategory.layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
        }
        // Checking the RecyclerView's own adapter means a second call reuses the existing
        // FilterKeysCsjAdapter; setList then replaces its items.
        if (binding?.rvCategory?.adapter == null) {
            filterAdapter = FilterKeysCsjAdapter()
            binding?.rvCategory?.adapter = filterAdapter

        }
        filterAdapter?.setList(list)
        // The no-more-data flag is reset because a previous category may have ended load-more with
        // no more data. Every bean is then unselected and the tapped one marked, and page 1 of
        // that category is loaded.
        filterAdapter?.setOnItemClickListener { adapter, _, position ->
            binding?.refreshLayout?.setNoMoreData(false)
            val item = adapter.getItem(position) as HomeCategoryBean
            // 处理点击事件
            filterAdapter?.data?.forEach { bean ->
                bean.isSelected = false
            }
            item.isSelected = true
            category = item.name
            adapter.notifyDataSetChanged()
            loadDramas(true,item.name)
            // The recommend view stays visible only while "推荐" is the selected category.
            binding?.recommendView?.visibility =if (item.name =="推荐")View.VISIBLE else View.GONE
        }
        // The preselected first category is the one that pull-refresh and load-more reuse too.
        category = list[0].name
        // loadCategories always inserts "推荐" at index 0, so this first load requests the
        // recommended list, and list[0] always exists.
        loadDramas(true,category)
    }

    private fun loadCategories(refresh: Boolean) {
        val startSuccess = DJXSdk.isStartSuccess()
        com.bytedance.sdk.commonsdk.biz.proguard.log.Logger.d(
            "ShortPlayFragment", "requestDramaCategoryList startSuccess = $startSuccess"
        )
        if (startSuccess) {
            DJXSdk.service().requestDramaCategoryList(object :
                IDJXService.IDJXCallback<List<String?>?> {

                override fun onSuccess(data: List<String?>?, others: DJXOthers?) {
                    val list: MutableList<HomeCategoryBean> = ArrayList()
                    // A null data list skips this block, so no categories are built; an empty list
                    // still yields the single "推荐" entry.
                    data?.listIterator()?.also {
                        while (it.hasNext()) {
                            it.nextIndex()
                            val bean = HomeCategoryBean()
                            // A null category name becomes an empty string.
                            bean.name = it.next() ?: ""
                            list.add(bean)
                        }
                        val bean = HomeCategoryBean()
                        bean.name = "推荐"
                        bean.isSelected = true
                        // For SDK data [A, B] the beans become [推荐, A, B], with 推荐 preselected.
                        list.add(0, bean)
                        setupCategories(list)
                    }
                }

                // A failure is only logged; no categories are shown and no drama load starts.
                override fun onError(error: DJXError) {
                    com.bytedance.sdk.commonsdk.biz.proguard.log.Logger.d(
                        "ShortPlayFragment",
                        "request failed, code = " + error.code + ", msg = " + error.msg
                    )
                }
            })
        }
    }

    private fun updateDramas(refresh: Boolean, data: MutableList<out DJXDrama>) {
        if (refresh) {
            // A refresh replaces the whole list, then returns the grid to the top before ending
            // the refresh header.
            dramaAdapter?.data?.clear()
            dramaAdapter?.addData(0, data)
            binding?.rvDrama?.scrollToPosition(0)
            binding?.refreshLayout?.finishRefresh()
        } else {
            // Load-more appends after the last item; with 18 items already shown, the new ones are
            // inserted from index 18.
            dramaAdapter?.addData(dramaAdapter?.data?.size ?: 0, data)
            binding?.refreshLayout?.finishLoadMore()
        }
    }

    /**
     * Ends a refresh or load-more that failed; a failed load-more steps the page back, so the next
     * one asks for the same page again.
     */
    private fun endFailedLoad(refresh: Boolean) {
        if (refresh) {
            binding?.refreshLayout?.finishRefresh(false)
        } else {
            page--
            binding?.refreshLayout?.finishLoadMore(false)
        }
    }

    private fun loadDramas(refresh: Boolean,category: String) {
        // The page moves before the SDK check: from page 2, a load-more asks for page 3, while a
        // refresh always asks for page 1.
        if (refresh) {
            page = 1
        } else {
            page++
        }
        if (DJXSdk.isStartSuccess()) {
            if ("推荐" == category) {
                // The recommended list asks for the current page with 18 items.
                DJXSdk.service().requestAllDramaByRecommend(page, 18,
                    object : IDJXService.IDJXCallback<List<DJXDrama?>?> {


                    override fun onSuccess(data: List<DJXDrama?>?, others: DJXOthers?) {
                        com.bytedance.sdk.commonsdk.biz.proguard.log.Logger.d("ShortPlayFragment","requestAllDramaByRecommend request success, drama size = ${data?.size}")
                        // An empty or null result empties the list on a refresh; a load-more then
                        // calls finishLoadMoreWithNoMoreData() on the refresh layout.
                        if (data == null || data.isEmpty()) {
                            if (!refresh) {
                                binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
                            } else {
                                updateDramas(true, mutableListOf())
                            }
                            return
                        }
                        // The cast treats the SDK list as a mutable list of dramas so that
                        // updateDramas can add it to the adapter.
                        updateDramas(refresh, data as MutableList<out DJXDrama>)
                    }

                    // Unlike the category branch below, this path ends the load without logging
                    // the error.
                    override fun onError(error: DJXError) {
                        endFailedLoad(refresh)
                    }
                })
            } else {
                // Every category other than "推荐" is fetched by name, with the same page and a page
                // size of 18.
                DJXSdk.service()
                    .requestDramaByCategory(category, page, 18, 0,
                        object : IDJXService.IDJXCallback<List<DJXDrama?>?> {

                            override fun onSuccess(data: List<DJXDrama?>?, others: DJXOthers?) {
                                com.bytedance.sdk.commonsdk.biz.proguard.log.Logger.d(
                                    "ShortPlayFragment",
                                    "request success, drama size = ${data?.size}"
                                )
                                // Handles an empty or null result the same way as the recommended
                                // branch: load-more ends with no more data, and refresh clears the
                                // grid.
                                if (data == null || data.isEmpty()) {
                                    if (!refresh) {
                                        binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
                                    } else {
                                        updateDramas(true, mutableListOf())
                                    }
                                    return
                                }
                                updateDramas(refresh, data as MutableList<out DJXDrama>)
                            }

                            override fun onError(error: DJXError) {
                                com.bytedance.sdk.commonsdk.biz.proguard.log.Logger.d(
                                    "ShortPlayFragment",
                                    "drama category: request failed, code = " + error.code + ", msg = " + error.msg
                                )
                                // A failed load-more steps page back here, so the next pull
                                // retries the same page of this category.
                                endFailedLoad(refresh)
                            }
                        })
            }
        }
    }
}
