/*
 * Builds the personal-center tab. onCreateView inflates the binding, makes the root clickable and
 * calls initClickListeners, which also registers a login listener that dismisses loadingDialog
 * after a login. Entries guarded by WxLoginDialog.showIfNotLoggedIn navigate only when that call
 * returns true, while the others route at once. refreshVisibility re-reads AdConfig and
 * UserManager state on each resume while the tab is visible and again whenever the tab is shown.
 */
package com.elvolio.xianying.main

import com.bytedance.sdk.commonsdk.biz.proguard.router.Router
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.WxLoginDialog
import com.elvolio.xianying.bean.UserChallenge
import com.elvolio.xianying.databinding.FragmentMyBinding
import com.elvolio.xianying.user.SettingActivity

// 我的个人中心页
class MyTabFragment : Fragment() {
    /**
     * Null until onCreateView inflates it; every access uses safe calls, so calls made before then
     * change no views.
     */
    private var binding: FragmentMyBinding? = null

    @JvmField
    var loadingDialog: WxLoginDialog? = null

    /** Registered while the view lives (initClickListeners and onDestroyView). */
    private val loginListener = object : LoginManager.LoginListener {
        override fun onLogout() {
        }

        override fun onLogin() {
            // Reads the field once into a local so the null check and the dismiss act on the same
            // reference.
            val dialog = loadingDialog
            dialog?.dismiss()
        }
    }

    fun initClickListeners() {
        LoginManager.getInstance().addLoginListener(loginListener)
        // The history entry is hidden only here, at setup; refreshVisibility never shows it again.
        if (AdConfig.isHistoryHidden()) {
            binding?.historyEntry?.visibility = View.GONE
        }
        binding?.userInfoEntry?.setOnClickListener { v: View? ->
            if (WxLoginDialog.showIfNotLoggedIn(activity)) {
                Router.navigation("/elvolio/user/info")
            }
        }
        // Unlike the user info, history and record entries, this route opens without the
        // WxLoginDialog.showIfNotLoggedIn(activity) check, as do payEntry and friendListEntry.
        binding?.settingRouteEntry?.setOnClickListener { v: View? -> Router.navigation("/elvolio/setting") } // 跳转到应用内set
        binding?.historyEntry?.setOnClickListener { v: View? ->
            if (WxLoginDialog.showIfNotLoggedIn(activity)) {
                Router.navigation("/elvolio/history")
            }
        }
        binding?.withdrawRecordEntry?.setOnClickListener { v: View? ->
            if (WxLoginDialog.showIfNotLoggedIn(activity)) {
                Router.navigation("/elvolio/withdraw/Record")
            }
        }
        binding?.challengeRecordEntry?.setOnClickListener { view: View? ->
            if (WxLoginDialog.showIfNotLoggedIn(
                    activity
                )
            ) {
                Router.navigation("/elvolio/withdraw/challenge/Record")
            }
        }
        binding?.payEntry?.setOnClickListener { view: View? -> Router.navigation("/elvolio/pay") }
        binding?.friendListEntry?.setOnClickListener({ v: View? -> Router.navigation("/elvolio/friend/list") }) //跳转到我的好友
        binding?.settingEntry?.setOnClickListener({ view: View? ->
            activity?.let {
                SettingActivity.start(it)
            }
        }) //跳转到设置页面
        // The mode entry, text or icon as refreshVisibility shows it, opens the adolescent mode.
        val openMode = View.OnClickListener { Router.navigation("/elvolio/adolescent") }
        binding?.modeEntry?.setOnClickListener(openMode)
        binding?.modeIcon?.setOnClickListener(openMode)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMyBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the non-null assertion holds here.
        val root: View = binding!!.root
        root.isClickable = true // 防止点击穿透
        // This runs on every view creation, so the login listener is added again for each new
        // view; onDestroyView removes it.
        initClickListeners()
        return root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Refreshes only when the tab becomes shown, not when it is hidden.
        if (!isHidden()) {
            refreshVisibility()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LoginManager.getInstance().removeLoginListener(loginListener)
    }

    override fun onResume() {
        super.onResume()

        // A hidden tab skips this refresh and is refreshed later through onHiddenChanged when it
        // is shown.
        if (isVisible()) {
            refreshVisibility()
        }
    }

    fun refreshVisibility() {
        // A value of 1 shows the icon and hides the text; any other value, such as 0, does the
        // reverse. INVISIBLE keeps each view's space, so the swap leaves the layout unchanged.
        if (AdConfig.getMinorsMode() == 1) {
            binding?.modeEntry?.visibility = View.INVISIBLE
            binding?.modeIcon?.visibility = View.VISIBLE
        } else {
            binding?.modeEntry?.visibility = View.VISIBLE
            binding?.modeIcon?.visibility = View.INVISIBLE
        }

        //挑战赛
        val userChallenge: UserChallenge? = UserManager.userChallenge
        // A challenge with withdrawal_type 20 shows the record entry; a null challenge or another
        // type, such as 10, removes it with GONE.
        if (userChallenge != null && userChallenge.withdrawal_type == 20) {
            binding?.challengeRecordEntry?.visibility = View.VISIBLE
        } else {
            binding?.challengeRecordEntry?.visibility = View.GONE
        }

        //我的好友
        if (AdConfig.getShareSwitch() == 1) {
            binding?.friendListEntry?.visibility = View.VISIBLE
        } else {
            binding?.friendListEntry?.visibility = View.GONE
        }
    }

    companion object
}
