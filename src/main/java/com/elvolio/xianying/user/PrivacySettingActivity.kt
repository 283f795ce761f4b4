/*
 * Runs a settings screen with two switches. The personalization switch is stored locally under a
 * preference key. The pure mode switch only acts after WxLoginDialog.showIfNotLoggedIn allows it,
 * and turning it on first needs a ConfirmDialog. Changes go to UserRequest.editModel, and a
 * success updates the cached UserManager.user. The companion's updateVisibility reads that user to
 * show or hide TaskView and HomeFloatView instances.
 */
package com.elvolio.xianying.user

import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.commonsdk.biz.proguard.titlebar.TitleBarListener
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.WxLoginDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.ConfirmDialog
import com.elvolio.mylibrary.views.titltbar.TitleBar
import com.elvolio.xianying.bean.User
import com.elvolio.xianying.databinding.ActivityPrivacySettingBinding
import com.elvolio.xianying.view.HomeFloatView
import com.elvolio.xianying.view.TaskView

@Route(path = "/elvolio/privacySetting")
class PrivacySettingActivity : AppCompatActivity() {

    /**
     * Null until onCreate inflates it; every later use goes through safe calls.
     */
    private var binding: ActivityPrivacySettingBinding? = null
    /**
     * Written by the click handler before the dialog is built, then read later by the dialog
     * callback.
     */
    private var pureMode = false
    private var confirmDialog: ConfirmDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacySettingBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        binding?.titleBar?.setOnTitleBarListener(object : TitleBarListener {
            override fun onBackClick(bar: TitleBar?) {
                super.onBackClick(bar)
                finish()
            }
        })

        // Defaults to true when nothing is stored, so personalization starts on.
        binding?.switchPersonalized?.isChecked = SpHelper.getBoolean("key_personalization", true)
        binding?.switchPersonalized?.setOnCheckedChangeListener { _, isChecked ->
            savePersonalization(isChecked)
        }

        // A logged-out user sees the switch off; a logged-in user sees it on only when is_pure is
        // 1, so a null user or any other value shows off.
        pureMode = if (!LoginManager.getInstance().isLogin()) {
            false
        } else {
            UserManager.user?.is_pure == 1
        }
        binding?.switchPure?.isChecked = pureMode
        binding?.layoutPure?.setOnClickListener { view ->
            onPureModeClicked(view)
        }
    }

    private fun savePersonalization(isChecked: Boolean) {
        SpHelper.putBoolean("key_personalization", isChecked)
    }

    private fun onPureModeClicked(view: View) {
        // Clicks do nothing unless WxLoginDialog.showIfNotLoggedIn(this) allows them.
        if (WxLoginDialog.showIfNotLoggedIn(this)) {
            // The switch shows the mode last confirmed, so a cancelled or failed change is not
            // taken as the mode.
            pureMode = binding?.switchPure?.isChecked != true
            if (pureMode) {
                confirmDialog = ConfirmDialog(this, "开启纯净模式无法参与活动奖励", "确认是否开启") { select ->
                    if (select) {
                        confirmDialog?.dismiss()
                        // Turning on moves the switch only after confirmation.
                        binding?.switchPure?.isChecked = pureMode
                        requestPureMode(1)
                    } else {
                        // Declining puts the switch back off and sends no request.
                        binding?.switchPure?.isChecked = false
                    }
                }
                confirmDialog?.show()
            } else {
                // Turning off needs no confirmation: the switch moves at once and mode 2 is sent.
                binding?.switchPure?.isChecked = pureMode
                requestPureMode(2)
            }
        }
    }

    // 1 turns pure mode on, 2 turns it off; on failure the switch is reverted
    private fun requestPureMode(mode: Int) {
        UserRequest.editModel(mode) {
            if (it) {
                // Only a success changes the cached user, which updateVisibility and the next
                // onCreate read.
                UserManager.user?.is_pure = mode
            } else {
                // Example: a failed mode 1 request sets the switch to false; a failed mode 2
                // request sets it to true.
                binding?.switchPure?.isChecked = mode != 1
            }
        }
    }

    companion object {
        fun updateVisibility(view: View?) {
            com.bytedance.sdk.commonsdk.biz.proguard.log.Logger.d("rocs", "view=$view")
            // Hide first; out of pure mode a TaskView or HomeFloatView then follows the switches below.
            view?.setVisibility(View.GONE)
            val user: User? = UserManager.user
            // If is_pure is 1, the view stays hidden and the type checks are skipped. If it is 2,
            // the view is shown. A null user or any other value leaves it hidden but still runs
            // the checks.
            if (user?.is_pure == 1) {
                view?.setVisibility(View.GONE)
                return
            } else if (UserManager.user?.is_pure == 2) {
                view?.setVisibility(View.VISIBLE)
            }

            if (view is TaskView) {
                val adConfig = AdConfig
                // A TaskView receives both the red packet and the challenge flags and applies them
                // itself.
                view.updateVisibility(adConfig.isRedPacketShown(), adConfig.isChallengeShown())
            }

            // Outside pure mode, the challenge switch decides a HomeFloatView's visibility.
            if (view is HomeFloatView) {
                val hidden = AdConfig.isChallengeHidden()
                if (hidden) {
                    view.setVisibility(View.GONE)
                } else {
                    view.setVisibility(View.VISIBLE)
                }
            }
        }
    }
}
