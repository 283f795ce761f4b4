/*
 * Hosts a short-video feed widget built through DPSdk and WidgetFactory, and links its playback
 * callbacks to a ViewTimeReporter that tracks viewing time for a challenge task. Once the view
 * exists, the fragment registers on the EventBus. It then builds the widget at once if DPSdk has
 * already started, or starts the SDK and waits for a successful DpStartEvent. showTaskIfReady
 * calls loadWidget, which retries every 100 ms until WidgetFactory reports the SDK started, then
 * places the widget's fragment into R.id.fragment. Lifecycle and visibility changes are passed on
 * to that child fragment, and becoming visible rebinds the challenge views.
 */
package com.elvolio.xianying.main

import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.sdk.commonsdk.biz.proguard.challenge.ViewTimeReporter
import com.bytedance.sdk.commonsdk.biz.proguard.challenge.HomeFloatHelper
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.widget.WidgetFactory
import com.bytedance.sdk.commonsdk.biz.proguard.bus.BusEvent
import com.bytedance.sdk.commonsdk.biz.proguard.event.DpStartEvent
import com.bytedance.sdk.commonsdk.biz.proguard.bus.EventBus
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.elvolio.xianying.R
import com.elvolio.xianying.databinding.FragmentSmallVideoBinding

/**
 * 短视频Fragment
 */
class SmallVideoFragment : Fragment() {
    /**
     * Makes showTaskIfReady run its body once, even if both onViewCreated and a start event call
     * it.
     */
    private var isTaskShown = false
    /**
     * Registered in onViewCreated and unregistered in onDestroy; any event other than a successful
     * DpStartEvent is ignored.
     */
    private val taskEventCallback: (BusEvent) -> Unit = { event ->
        if (event is DpStartEvent && event.success) {
            showTaskIfReady()
        }
    }
    private var binding: FragmentSmallVideoBinding? = null
    /**
     * Stays null until loadWidget creates it, so every forwarding call below uses safe calls and
     * does nothing before then.
     */
    private var widget: IDPWidget? = null
    /**
     * Created on first use; the same instance holds the countdown state shared by the draw
     * listener and the lifecycle callbacks.
     */
    private val controller by lazy { ViewTimeReporter() }

    companion object

    /**
     * The tip view is made visible only when AdConfig reports the challenge as hidden; otherwise
     * its visibility is left as the layout sets it.
     */
    fun showTaskIfReady() {
        if (isTaskShown) return
        loadWidget()
        isTaskShown = true
        if (AdConfig.isChallengeHidden()) {
            binding?.tipView?.visibility = View.VISIBLE
        }
    }

    // 载入短视频组件
    private fun loadWidget() {
        // While the SDK is not started, the method posts itself again on the view after 100 ms; if
        // view is null, nothing is posted and the retries stop.
        if (!WidgetFactory.isDpStarted()) {
            // SDK 未就绪时稍后重试
            view?.postDelayed({ loadWidget() }, 100)
            return
        }
        val params = DPWidgetDrawParams.obtain().adOffset(0)
            .drawContentType(AdConfig.getDrawContentType())
            .drawChannelType(1)
            .hideChannelName(true)
            .hideFollow(true)
        widget = WidgetFactory.createDpDraw(
            params.hideClose(true, null)
                .listener(drawListener)
        )
        // Copies the host's current visibility hint to the new widget fragment so it starts in
        // step; later changes arrive through setUserVisibleHint.
        widget?.fragment?.userVisibleHint = userVisibleHint
        val injectedWidget = widget ?: return
        // Skips the commit when detached; commitNowAllowingStateLoss runs the replace
        // synchronously and tolerates a saved state, since this may run from a delayed post.
        if (!isAdded) return
        childFragmentManager.beginTransaction().apply {
            replace(R.id.fragment, injectedWidget.fragment)
        }.commitNowAllowingStateLoss()
    }

    // 观察者
    private val drawListener = object : IDPDrawListener() {
        override fun onDPRequestStart(map: Map<String, Any>?) {
            Log.d("SmallVideoFragment", "onDPRequestStart")
        }

        override fun onDPRequestSuccess(list: List<Map<String, Any>>) {
            Log.d("SmallVideoFragment", "onDPRequestSuccess")
        }

        override fun onDPRequestFail(code: Int, msg: String, map: Map<String, Any>?) {
            Log.d("SmallVideoFragment", "onDPRequestFail")
        }

        override fun onDPVideoPlay(map: Map<String, Any>) {
            Log.d("SmallVideoFragment", "onDPVideoPlay")
            // Play and continue start the countdown, while pause and video over cancel it, so time
            // accrues only while a video is running.
            controller.startCountdown()
        }

        override fun onDPVideoPause(map: Map<String, Any>) {
            Log.d("SmallVideoFragment", "onDPVideoPause")
            controller.cancelCountdown()
        }

        override fun onDPVideoContinue(map: Map<String, Any>) {
            Log.d("SmallVideoFragment", "onDPVideoContinue")
            controller.startCountdown()
        }

        override fun onDPVideoCompletion(map: Map<String, Any>) {
            Log.d("SmallVideoFragment", "onDPVideoCompletion: ")
        }

        override fun onDPPageChange(position: Int) {
            Log.d("SmallVideoFragment", "onDPPageChange: $position")
        }

        override fun onChannelTabChange(tab: Int) {
            Log.d("SmallVideoFragment", "onChannelTabChange, is $tab")
        }

        override fun onDPRefreshFinish() {
            Log.d("SmallVideoFragment", "onDPRefreshFinish")
        }

        override fun onDPVideoOver(map: Map<String, Any>) {
            Log.d("SmallVideoFragment", "onDPVideoOver $map")
            // group_id and video_duration are cast directly, while index falls back to 0 when it
            // is missing or not an Int.
            controller.reportSmallVideoViewTime(
                map["group_id"] as Long,
                (map["index"] as? Int) ?: 0,
                map["video_duration"] as Int
            )
            controller.cancelCountdown()
        }

        override fun onDPClose() {
            Log.d("SmallVideoFragment", "onDPClose")
        }

        override fun onDPClickAvatar(map: Map<String, Any>) {
            Log.d("SmallVideoFragment", "onDPClickAvatar")
        }

        override fun onDPClickLike(isLike: Boolean, map: Map<String, Any>) {
            Log.d("SmallVideoFragment", "onDPClickLike")
        }

        override fun onDPClickComment(map: Map<String, Any>) {
            Log.d("SmallVideoFragment", "onDPClickComment")
        }

        override fun onDPClickShare(map: MutableMap<String, Any>?) {
            Log.d("SmallVideoFragment", "onDPClickShare $map")
        }

        override fun onDPClickAuthorName(map: Map<String, Any>) {
            Log.d("SmallVideoFragment", "onDPClickAuthorName")
        }
    }

    // 初始化布局
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSmallVideoBinding.inflate(inflater, container, false)
        // A clickable root consumes touches, so they do not fall through to views beneath this
        // fragment.
        return binding!!.root.apply {
            isClickable = true
        }
    }

    // 注销
    override fun onDestroy() {
        super.onDestroy()
        // Removes the callback added in onViewCreated so the bus no longer refers to this
        // fragment.
        EventBus.getInstance().unregister(taskEventCallback)
    }

    // hide / show
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("SmallVideoFragment", "onHiddenChanged $hidden")
        // Passes the host's hidden state to the widget fragment; showing rebinds the challenge
        // views, and hiding ends the current task in the reporter.
        widget?.fragment?.onHiddenChanged(hidden)
        if (!hidden) {
            bindChallenge()
        } else {
            controller.onTaskFinished()
        }
    }

    // resume puase
    override fun onResume() {
        super.onResume()
        Log.d("SmallVideoFragment", "onResume")
        widget?.fragment?.onResume()
        // Rebinds only when the fragment is actually visible, so a hidden fragment being resumed
        // does not set up the task.
        if (isVisible) {
            bindChallenge()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d("SmallVideoFragment", "onPause")
        widget?.fragment?.onPause()
        // Stops counting while paused, the same as the video pause callback does.
        controller.cancelCountdown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventBus.getInstance().register(taskEventCallback)

        // If the SDK has not started yet, showTaskIfReady is left to taskEventCallback after WidgetFactory.startDp
        // runs.
        if (DPSdk.isStartSuccess()) {
            showTaskIfReady()
        } else {
            // Exceptions from startDp are printed and swallowed, so the widget stays unloaded
            // until a successful DpStartEvent arrives.
            try {
                WidgetFactory.startDp(
                    com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager.getInstance().application
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding?.homeFloatView?.setNoReportTimeCallback(NoReportTimeCallback(this))
    }

    fun bindChallenge() {
        // After HomeFloatHelper refreshes the float and task views, the task is set up with the
        // challenge's needed time, or 0 when there is no challenge. The inner lambda given to
        // initTask shakes the icon and fetches user info. It then sets up the task again with the
        // refreshed time and rebinds both views with the returned data.
        HomeFloatHelper.refresh(binding?.homeFloatView, binding?.taskView) {
            controller.initTask(
                UserManager.userChallenge?.taskNeedTime ?: 0
            ) {
                binding?.homeFloatView?.shakeIcon()
                UserRequest.fetchUserInfo {
                    controller.initTask(UserManager.userChallenge?.taskNeedTime ?: 0)
                    binding?.taskView?.bindData(it?.user, it?.user_challenge)
                    binding?.homeFloatView?.updateChallenge(it?.user_challenge)
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d("SmallVideoFragment", "setUserVisibleHint $isVisibleToUser")
        // Keeps the widget fragment's visibility hint aligned with the host's; before the widget
        // exists, only the host's hint changes.
        widget?.fragment?.userVisibleHint = isVisibleToUser
    }

    /**
     * Returns null before onCreateView, or when the task view has no binding.
     */
    fun getTaskTitleView(): TextView? = binding?.taskView?.mBinding?.tvTaskTitle

    /**
     * Delegates to the reporter, which holds the accumulated viewing time.
     */
    fun getTotalViewTime(): Int = controller.getTotalViewTime()
}
