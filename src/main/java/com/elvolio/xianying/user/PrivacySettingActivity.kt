package com.elvolio.xianying.user

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.commonsdk.biz.proguard.ec.c
import com.bytedance.sdk.commonsdk.biz.proguard.session.h0
import com.bytedance.sdk.commonsdk.biz.proguard.session.i0
import com.bytedance.sdk.commonsdk.biz.proguard.kb.e
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.m2
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.o
import com.elvolio.mylibrary.views.titltbar.TitleBar
import com.elvolio.xianying.bean.User
import com.elvolio.xianying.databinding.ActivityPrivacySettingBinding
import com.elvolio.xianying.view.HomeFloatView
import com.elvolio.xianying.view.TaskView

@Route(path = "/elvolio/privacySetting")
class PrivacySettingActivity : AppCompatActivity() {

    private var binding: ActivityPrivacySettingBinding? = null
    private var pureMode = false
    private var confirmDialog: o? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacySettingBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        binding?.titleBar?.setTitleBarListener(object : c {
            override fun c(bar: TitleBar) {
                super.c(bar)
                finish()
            }
        })

        // Personalization defaults to on when nothing has been saved.
        binding?.switchPersonalized?.isChecked = e.e("key_personalization", true)
        binding?.switchPersonalized?.setOnCheckedChangeListener { _, isChecked ->
            savePersonalization(isChecked)
        }

        // When this check fails the switch starts off whatever the cached user holds; a null user
        // also reads as off.
        pureMode = if (!com.bytedance.sdk.commonsdk.biz.proguard.ib.a.b().e()) {
            false
        } else {
            h0.a()?.is_pure == 1
        }
        binding?.switchPure?.isChecked = pureMode
        binding?.layoutPure?.setOnClickListener { view ->
            onPureModeClicked(view)
        }
    }

    private fun savePersonalization(isChecked: Boolean) {
        e.p("key_personalization", isChecked)
    }

    private fun onPureModeClicked(view: View) {
        // Clicks do nothing unless m2.a(this) allows them.
        if (m2.a(this)) {
            pureMode = !pureMode
            if (pureMode) {
                // Turning on needs confirmation, while turning off is sent at once.
                confirmDialog = o(this, "开启纯净模式无法参与活动奖励", "确认是否开启") { select ->
                    if (select) {
                        confirmDialog?.dismiss()
                        binding?.switchPure?.isChecked = pureMode
                        requestPureMode(1)
                    } else {
                        binding?.switchPure?.isChecked = false
                    }
                }
                confirmDialog?.show()
            } else {
                binding?.switchPure?.isChecked = pureMode
                requestPureMode(2)
            }
        }
    }

    // 1 turns pure mode on, 2 turns it off; on failure the switch is reverted
    private fun requestPureMode(pureMode: Int) {
        i0.p(pureMode) {
            if (it) {
                // The cached user is updated only on success, so updateVisibility keeps reading
                // the confirmed state.
                h0.a()?.is_pure = pureMode
            } else {
                // Reverts to the state before the request: a failed 1 leaves the switch off, a
                // failed 2 leaves it on.
                binding?.switchPure?.isChecked = pureMode != 1
            }
        }
    }

    companion object {
        fun updateVisibility(view: View?) {
            com.bytedance.sdk.commonsdk.biz.proguard.hb.b.b("rocs", "view=$view")
            // Hide first so that no user, or an is_pure other than 1 or 2, leaves the view gone.
            view?.setVisibility(View.GONE)
            val user: User? = h0.a()
            if (user?.is_pure == 1) {
                view?.setVisibility(View.GONE)
            } else if (h0.a()?.is_pure == 2) {
                view?.setVisibility(View.VISIBLE)
            }

            if (view is TaskView) {
                val adConfig = com.bytedance.sdk.commonsdk.biz.proguard.lc.a
                view.updateVisibility(adConfig.H(), adConfig.G())
            }

            // This runs last, so for a HomeFloatView the L() flag decides visibility and overrides
            // the pure-mode result above.
            if (view is HomeFloatView) {
                val hidden = com.bytedance.sdk.commonsdk.biz.proguard.lc.a.L()
                if (hidden) {
                    view.setVisibility(View.GONE)
                } else {
                    view.setVisibility(View.VISIBLE)
                }
            }
        }
    }
}
