package com.elvolio.xianying.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.sdk.commonsdk.biz.proguard.challenge.p
import com.bytedance.sdk.commonsdk.biz.proguard.challenge.q
import com.bytedance.sdk.commonsdk.biz.proguard.session.h0
import com.bytedance.sdk.commonsdk.biz.proguard.session.i0
import com.bytedance.sdk.commonsdk.biz.proguard.mc.f
import com.bytedance.sdk.commonsdk.biz.proguard.nc.b
import com.bytedance.sdk.commonsdk.biz.proguard.oc.d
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
    private var isTaskShown = false
    private val taskEventCallback: (b) -> Unit = { event ->
        if (event is d && event.d) {
            showTaskIfReady()
        }
    }
    private var binding: FragmentSmallVideoBinding? = null
    private var widget: IDPWidget? = null
    private val controller by lazy { p() }

    companion object

    fun showTaskIfReady() {
        // Runs once per fragment instance; both taskEventCallback and onViewCreated can call it,
        // and a second run would build and swap in a new widget.
        if (isTaskShown) return
        loadWidget()
        // Set even when loadWidget only scheduled a retry, so later events do not start a second
        // polling loop.
        isTaskShown = true
        // The tip view is only ever made visible here, never hidden again.
        if (com.bytedance.sdk.commonsdk.biz.proguard.lc.a.L()) {
            binding?.tipView?.visibility = View.VISIBLE
        }
    }

    // 载入短视频组件
    private fun loadWidget() {
        if (!f.g()) {
            // SDK 未就绪时稍后重试
            view?.postDelayed({ loadWidget() }, 100)
            return
        }
        val parent = DPWidgetDrawParams.obtain().adOffset(0)
            .drawContentType(com.bytedance.sdk.commonsdk.biz.proguard.lc.a.P())
            .drawChannelType(1)
            .hideChannelName(true)
            .hideFollow(true)
        widget = f.b(
            parent.hideClose(true, null)
                .listener(drawListener)
        )
        // Copies the current hint because setUserVisibleHint only forwards changes made after the
        // widget exists.
        widget?.fragment?.userVisibleHint = userVisibleHint
        val injectedWidget = widget ?: return
        // A detached fragment cannot run the transaction; the created widget stays in the field
        // but is not shown.
        if (!isAdded) return
        // Commits synchronously and tolerates saved state, since this can run from a delayed post
        // after onSaveInstanceState.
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
            controller.q()
        }

        override fun onDPVideoPause(map: Map<String, Any>) {
            Log.d("SmallVideoFragment", "onDPVideoPause")
            controller.h()
        }

        override fun onDPVideoContinue(map: Map<String, Any>) {
            Log.d("SmallVideoFragment", "onDPVideoContinue")
            controller.q()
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
            // index falls back to 0 when absent or not an Int; group_id must be a Long and
            // video_duration an Int.
            controller.m(
                map["group_id"] as Long,
                (map["index"] as? Int) ?: 0,
                map["video_duration"] as Int
            )
            controller.h()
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
        // A clickable root takes touches itself so they do not reach views beneath this fragment.
        return binding!!.root.apply {
            isClickable = true
        }
    }

    // 注销
    override fun onDestroy() {
        super.onDestroy()
        com.bytedance.sdk.commonsdk.biz.proguard.nc.a.e().h {
            taskEventCallback(it)
        }
    }

    // hide / show
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("SmallVideoFragment", "onHiddenChanged $hidden")
        // The SDK fragment is a child, so it does not receive this callback unless it is
        // forwarded.
        widget?.fragment?.onHiddenChanged(hidden)
        if (!hidden) {
            bindChallenge()
        } else {
            controller.o()
        }
    }

    // resume puase
    override fun onResume() {
        super.onResume()
        Log.d("SmallVideoFragment", "onResume")
        widget?.fragment?.onResume()
        // onResume also fires while hidden under show/hide transactions; onHiddenChanged(false)
        // covers binding when it is shown later.
        if (isVisible) {
            bindChallenge()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d("SmallVideoFragment", "onPause")
        widget?.fragment?.onPause()
        controller.h()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        com.bytedance.sdk.commonsdk.biz.proguard.nc.a.e().d {
            taskEventCallback(it)
        }

        // If the SDK has not started yet, showTaskIfReady is left to taskEventCallback after f.d
        // runs.
        if (DPSdk.isStartSuccess()) {
            showTaskIfReady()
        } else {
            try {
                f.d(
                    com.bytedance.sdk.commonsdk.biz.proguard.jc.a.d().c()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding?.homeFloatView?.setNoReportTimeCallback(NoReportTimeCallback(this))
    }

    fun bindChallenge() {
        q.a(binding?.homeFloatView, binding?.taskView) {
            controller.j(
                h0.d()?.taskNeedTime ?: 0
            ) {
                binding?.homeFloatView?.shakeIcon()
                i0.f {
                    controller.k(h0.d()?.taskNeedTime ?: 0)
                    binding?.taskView?.bindData(it?.user, it?.user_challenge)
                    binding?.homeFloatView?.updateChallenge(it?.user_challenge)
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d("SmallVideoFragment", "setUserVisibleHint $isVisibleToUser")
        widget?.fragment?.userVisibleHint = isVisibleToUser
    }

    fun getTaskTitleView(): TextView? = binding?.taskView?.mBinding?.tvTaskTitle

    fun getControllerState(): Int = controller.i()
}
