/*
 * Hosts a drama feed widget built by WidgetFactory. It lays danmaku, a task panel and a floating
 * task view over the feed, and it tracks watch time and the favourite (star) state of the episode
 * that is playing. The widget is loaded in onViewCreated if DJXSdk has already started, or later
 * when a successful SdkStartEvent reaches eventCallback. Play, continue, pause, seek and over
 * callbacks from the widget drive the ViewTimeReporter countdown, the barrage connection and the
 * star lookup. The fields dramaId, index, videoDuration, duration and starStatus carry the current
 * episode from one callback to the next. Lifecycle and visibility changes are passed on to the
 * widget's own fragment.
 */
package com.elvolio.xianying.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.sdk.commonsdk.biz.proguard.barrage.BarrageVideoUtils
import com.bytedance.sdk.commonsdk.biz.proguard.bus.BusEvent
import com.bytedance.sdk.commonsdk.biz.proguard.bus.EventBus
import com.bytedance.sdk.commonsdk.biz.proguard.challenge.HomeFloatHelper
import com.bytedance.sdk.commonsdk.biz.proguard.challenge.ViewTimeReporter
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import com.bytedance.sdk.commonsdk.biz.proguard.danmaku.DanmakuController
import com.bytedance.sdk.commonsdk.biz.proguard.drama.DramaPlayer
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.NetLoadDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.WxLoginDialog
import com.bytedance.sdk.commonsdk.biz.proguard.event.RefreshEvent
import com.bytedance.sdk.commonsdk.biz.proguard.event.SdkStartEvent
import com.bytedance.sdk.commonsdk.biz.proguard.log.Logger
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.widget.WidgetFactory
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener
import com.elvolio.xianying.csj.drama.DramaDetailActivity
import com.elvolio.xianying.databinding.FragmentRecommendBinding
import com.elvolio.xianying.databinding.LayoutDramaFlowOverBinding

class RecommendFlowFragment : Fragment() {

    companion object

    private var _binding: FragmentRecommendBinding? = null
    /**
     * Reads stay null-safe because SDK and network callbacks can run before onCreateView has set
     * _binding.
     */
    private val binding get() = _binding
    private var widget: IDJXWidget? = null
    /**
     * Set from each play callback and compared in the star lookup to drop answers that belong to
     * an earlier drama.
     */
    private var dramaId: Long = 0
    /**
     * Playback length in whole seconds, taken from onDurationChange. It is read when the continue
     * button is tapped and when a star is added.
     */
    private var duration = 0
    private var videoDuration = 0
    private var helper: DanmakuController? = null
    private var drawListener: IDJXDrawListener? = null

    // 0 未查询，1 已收藏，2 未收藏
    var starStatus = 0

    /**
     * Set to -1 when a feed request starts and when a video ends. It falls back to 1 when a
     * callback map has no Int index.
     */
    private var index = 1

    private val controller by lazy { ViewTimeReporter() }

    val taskTitleView: TextView?
        get() = binding?.taskView?.mBinding?.tvTaskTitle

    /**
     * Total view time from the reporter. The floating view reads it through the callback set in
     * onViewCreated.
     */
    val taskProgress: Int
        get() = controller.getTotalViewTime()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRecommendBinding.inflate(inflater, container, false)
        // A clickable root consumes touches, so they do not fall through to views beneath this
        // fragment.
        binding!!.root.isClickable = true
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onViewCreated and uses the same eventCallback instance.
        EventBus.getInstance().unregister(eventCallback)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The widget's fragment is a child fragment, so it only learns of hide and show through
        // this call. Hiding also ends the task timer and drops the barrage connection.
        widget?.fragment?.onHiddenChanged(hidden)
        if (hidden.not()) {
            refreshTaskView()
        } else {
            controller.onTaskFinished()
            BarrageVideoUtils.disconnect()
        }
    }

    override fun onPause() {
        super.onPause()
        widget?.fragment?.onPause()
        // Stops counting view time while the screen is paused.
        controller.cancelCountdown()
        BarrageVideoUtils.disconnect()
    }

    override fun onResume() {
        super.onResume()
        widget?.fragment?.onResume()
        // onResume also runs while this fragment is hidden, so the task view is refreshed only
        // when it is shown.
        if (isVisible) {
            refreshTaskView()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getInstance().register(eventCallback)
        // If the SDK has not started yet, eventCallback loads the widget once a successful
        // SdkStartEvent arrives.
        if (DJXSdk.isStartSuccess()) {
            loadDrawWidget()
        }
        helper = DanmakuController(requireContext())
        binding?.danMuView?.prepare()
        // The danmaku view is prepared before the controller binds it. The same controller is
        // later passed to BarrageVideoUtils.onDurationChange.
        helper?.bindView(binding?.danMuView)
        binding?.homeFloatView?.setNoReportTimeCallback {
            taskProgress
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        widget?.fragment?.userVisibleHint = isVisibleToUser
    }

    /**
     * Reconnects the barrage and refreshes both task views. Its callback starts the task with the
     * challenge's needed time, or 0 when there is no challenge. The callback passed to initTask
     * shakes the icon, refetches the user, starts the task again with the fresh needed time and
     * rebinds both views.
     */
    private fun refreshTaskView() {
        BarrageVideoUtils.connect()
        HomeFloatHelper.refresh(
            binding?.homeFloatView,
            binding?.taskView
        ) {
            controller.initTask(UserManager.userChallenge?.taskNeedTime ?: 0) {
                binding?.homeFloatView?.shakeIcon()
                UserRequest.fetchUserInfo {
                    controller.initTask(UserManager.userChallenge?.taskNeedTime ?: 0)
                    binding?.taskView?.bindData(it?.user, it?.user_challenge)
                    binding?.homeFloatView?.updateChallenge(it?.user_challenge)
                }

            }
        }
    }

    private fun loadDrawWidget() {
        drawListener = object : IDJXDrawListener() {

            // Builds the overlay for one feed item from the SDK map. For example, status 0 with
            // total 80 shows "已完结共80集". The continue button is hidden on the last episode, such as
            // index 80 of 80. A null parent yields no custom view.
            override fun createCustomView(viewGroup: ViewGroup?, map: Map<String, Any>?): View? {
                return if (viewGroup != null) {
                    val binding = LayoutDramaFlowOverBinding.inflate(
                        LayoutInflater.from(viewGroup.context), viewGroup, false
                    )
                    if (map != null) {
                        binding.textView2.text = map["title"].toString()
                        val total = map["total"] as Int
                        val state = if (map["status"] == 0) "已完结" else "未完结"
                        binding.textView1.text = "${state}共${total}集"
                        val currentIndex = map["index"] as Int
                        if (currentIndex == total) {
                            binding.qkTextView.visibility = View.GONE
                        }
                        // A tap shows a loading dialog while the drama is fetched by id. If a
                        // drama comes back, it plays from this item's index, and the duration
                        // field is read at tap time, not when the view was built.
                        binding.qkTextView.setOnClickListener {
                            val context = viewGroup.context
                            val dialog = NetLoadDialog(context)
                            dialog.show()
                            DramaDetailActivity.requestDrama(map["drama_id"] as Long) {
                                dialog.dismiss()
                                if (it != null) {
                                    it.index = map["index"] as Int
                                    val bundle = Bundle()
                                    bundle.putInt("key_drama_play_duration", duration)
                                    DramaPlayer.play(
                                        it,
                                        starStatus,
                                        bundle
                                    )
                                }
                            }
                        }
                    }
                    binding.root
                } else {
                    null
                }
            }



            override fun onDJXRequestStart(map: Map<String, Any>?) {
                super.onDJXRequestStart(map)
                // A new feed request invalidates the current episode index and the barrage state.
                index = -1
                BarrageVideoUtils.reset()
            }

            override fun onDJXSeekTo(fromIndex: Int, position: Long) {
                super.onDJXSeekTo(fromIndex, position)
                BarrageVideoUtils.reset()
            }

            override fun onDJXVideoContinue(map: Map<String, Any>?) {
                Logger.log("RecommendFlowFragment", "onDJXVideoContinue")
                super.onDJXVideoContinue(map)
                // Resuming restores the index, rechecks the star state and restarts view-time
                // counting.
                index = map?.get("index") as? Int ?: 1
                updateStarView(map)
                controller.startCountdown()
            }

            override fun onDJXVideoOver(map: Map<String, Any>?) {
                Logger.log("RecommendFlowFragment", "onDJXVideoOver $map")
                super.onDJXVideoOver(map)
                // Resetting to 0 lets the next episode query its own star state, and makes any
                // star answer still on its way for this one be discarded.
                starStatus = 0
                if (map != null) {
                    // Reports watch time for the finished episode. A response with is_refresh
                    // equal to 1 posts a RefreshEvent on the bus.
                    controller.reportSpeedViewTime(
                        map["drama_id"] as Long,
                        map["index"] as Int,
                        map["video_duration"] as Int,
                    ) {
                        if (it != null && it.is_refresh == 1) {
                            EventBus.getInstance().post(RefreshEvent())
                        }
                    }
                }
                controller.cancelCountdown()
                index = -1
                BarrageVideoUtils.reset()
                binding?.danMuView?.clear(true)
            }

            override fun onDJXVideoPause(map: Map<String, Any>?) {
                super.onDJXVideoPause(map)
                Logger.log("RecommendFlowFragment", "onDJXVideoPause")
                controller.cancelCountdown()
            }

            override fun onDJXVideoPlay(map: Map<String, Any>?) {
                super.onDJXVideoPlay(map)
                Logger.log("RecommendFlowFragment", "onDJXVideoPlay")
                // These values feed onDurationChange and the star check. The star icon shows the
                // offline image until the lookup answers.
                dramaId = map?.get("drama_id") as? Long ?: 0L
                index = map?.get("index") as? Int ?: 1
                videoDuration = map?.get("video_duration") as? Int ?: 0
                binding?.ivStar?.setImageResource(com.elvolio.xianying.R.drawable.ic_star_offline)
                updateStarView(map)
                controller.startCountdown()
            }

            override fun onDurationChange(durationMs: Long) {
                super.onDurationChange(durationMs)
                binding?.danMuView?.clear(false)
                // Milliseconds become whole seconds, so 125000 ms gives 125.
                duration = durationMs.toInt() / 1000
                BarrageVideoUtils.onDurationChange(
                    helper, dramaId, videoDuration, index, duration
                )
            }
        }

        widget = WidgetFactory.createWidget(
            AdConfig.drawAdId(), null, drawListener, null
        )
        // Copies this fragment's visibility hint before the widget's fragment is attached.
        widget?.fragment?.userVisibleHint = userVisibleHint
        widget?.run {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(com.elvolio.xianying.R.id.fl_drama_flow, fragment)
            // Runs the replace at once and does not throw if state has already been saved.
            transaction.commitNowAllowingStateLoss()
        }
    }

    //处理追剧
    private fun updateStarView(map: Map<String, Any>?) {
        // A null map leaves the star state and the click listener unchanged.
        map ?: return
        if (LoginManager.getInstance().isLogin() && starStatus == 0) {
            // Marked as not starred before the request, so further play or continue callbacks for
            // the same episode do not query again.
            starStatus = 2

            DramaApi.checkStarStatus(
                map?.get("drama_id") as Long
            ) {
                // An answer that comes after this drama ended (mode back to 0) or the next one
                // started is no longer this one's.
                if (starStatus == 0 || map["drama_id"] != dramaId) return@checkStarStatus
                // Only in_star equal to 1 counts as starred. A null answer or any other value
                // gives 2.
                starStatus = if (it?.in_star != null && it.in_star == 1) 1 else 2
                DramaDetailActivity.updateStarIcon(binding?.ivStar, starStatus)
            }
        }
        // Rebound on every call, so a tap acts on the map of the latest episode.
        binding?.layoutStar?.setOnClickListener {
            if (!LoginManager.getInstance().isLogin()) {
                context?.let { it1 -> WxLoginDialog(it1).show() }
                return@setOnClickListener
            }
            // A status of 0 matches neither branch, so a tap does nothing until a lookup has set
            // the status.
            when (starStatus) {
                1 -> {
                    //取消收藏,切换为未收藏
                    DramaApi.cancelStar(map["drama_id"].toString(),
                        object : ResultCallback<String>() {
                            // On failure the status and the icon stay as they were.
                            override fun onFailure(code: Int, msg: String?) {
                                super.onFailure(code, msg)
                            }

                            override fun onSuccess(s: String?) {
                                super.onSuccess(s)
                                starStatus = 2
                                binding?.ivStar?.setImageResource(com.elvolio.xianying.R.drawable.ic_star_offline)
                            }
                        })
                }
                2 -> {
                    //收藏,切换为已收藏
                    DramaApi.addStar(
                        map.get("drama_id") as Long,
                        map.get("index") as Int,
                        duration, object : ResultCallback<String>() {
                            override fun onFailure(code: Int, msg: String?) {
                                super.onFailure(code, msg)
                            }

                            override fun onSuccess(s: String?) {
                                super.onSuccess(s)
                                starStatus = 1
                                binding?.ivStar?.setImageResource(com.elvolio.xianying.R.drawable.ic_star_online)
                            }
                        })
                }
            }

        }
    }

    /**
     * Kept in one field so the same function object is passed to both register and unregister.
     */
    private val eventCallback: (BusEvent) -> Unit = { event: BusEvent ->
        if (event is SdkStartEvent && event.success) {
            loadDrawWidget()
        }
    }
}
