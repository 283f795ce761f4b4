/*
 * Screen for turning adolescent mode on and off. init reads the mode flag and the stored password
 * from SpHelper, sets the button label, and hides the agreement row once a password exists. While
 * no password is stored, a click needs the agreement ticked first. The click then either switches
 * the mode on directly or opens a password dialog, whose result sets the mode, the use timer and
 * the label before the screen closes.
 */
package com.elvolio.xianying.user

import com.bytedance.sdk.commonsdk.biz.proguard.identity.AdIdentity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.span.LinkMovementHelper
import com.elvolio.mylibrary.views.titltbar.TitleBar
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.R
import com.elvolio.xianying.databinding.ActivityAdolescentSettingBinding

@Route(path = "/elvolio/adolescent")
class AdolescentModeActivity : AppCompatActivity() {
    private var binding: ActivityAdolescentSettingBinding? = null
    /**
     * Loaded from the "key_adolescent_mode" preference in init and updated by each switch, so it
     * decides which branch a click takes.
     */
    private var adolescentModeEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdolescentSettingBinding.inflate(layoutInflater)
        setContentView(this.binding!!.root)
        binding?.titleBar?.let { titleBar ->
            titleBar.setOnTitleBarListener(object : com.bytedance.sdk.commonsdk.biz.proguard.titlebar.TitleBarListener {
                override fun onBackClick(titleBar: TitleBar?) {
                    super.onBackClick(titleBar)
                    finish()
                }
            })
        }
        init()
    }

    fun init() {
        val agreementStr = com.bytedance.sdk.commonsdk.biz.proguard.span.SpanTextBuilder.create()
            .append("您已阅读并同意").append("儿童个人信息保护指引")
            .setClickSpan(binding?.tvAgreement, com.bytedance.sdk.commonsdk.biz.proguard.span.ColorClickSpan(Color.parseColor("#0099FF")) {
                WebActivity.start(this@AdolescentModeActivity, AdIdentity.getChildPrivacyUrl())
            })
            .build()
        binding?.tvAgreement?.movementMethod = LinkMovementHelper.getInstance()
        binding?.tvAgreement?.text = agreementStr
        // The selected state of tvAgreement serves as the agreement checkbox, and tapping the row
        // flips it.
        binding?.layoutAgreement?.setOnClickListener {
            binding?.tvAgreement?.let { protectTv ->
                protectTv.isSelected = !protectTv.isSelected
            }
        }

        this.adolescentModeEnabled = SpHelper.getBoolean("key_adolescent_mode", false)
        if (this.adolescentModeEnabled) {
            binding?.tvSwitchMode?.text = "关闭青少年模式"
        }
        // Read once here; the click handler below uses this value, not a fresh read, to decide
        // whether the mode can be switched on without the dialog.
        val pwd = SpHelper.getString("key_adolescent_password", "")
        if (!TextUtils.isEmpty(pwd)) {
            binding?.layoutAgreement?.visibility = View.GONE
        }
        binding?.tvSwitchMode?.setOnClickListener {
            if (TextUtils.isEmpty(SpHelper.getString("key_adolescent_password", ""))) {
                // When tvAgreement is null the elvis yields false, so the click is not blocked.
                if (binding?.tvAgreement?.isSelected?.not() ?: false) {
                    ToastUtils.show(com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager.getInstance().application.getString(R.string.adolescent_mode_password_remind))
                    return@setOnClickListener
                }
            }
            // Direct path: the mode is off and a password was already stored when the screen
            // opened, so the timer starts and the flag is saved without asking for the password.
            if (!this.adolescentModeEnabled && !TextUtils.isEmpty(pwd)) {
                ToastUtils.show("已开启青少年模式")
                // 开启青少年模式
                com.bytedance.sdk.commonsdk.biz.proguard.session.AdolescentUseManager.startUseTimer()
                binding?.tvSwitchMode?.text = "关闭青少年模式"
                adolescentModeEnabled = true
                SpHelper.putBoolean("key_adolescent_mode", true)
            } else {
                // Every other case goes through the dialog, including turning the mode off.
                // Success starts the timer and relabels the button for closing; failure stops the
                // timer. Either way the agreement row is hidden and the screen closes.
                com.bytedance.sdk.commonsdk.biz.proguard.dialog.AdolescentPasswordDialog(this) { success ->
                    adolescentModeEnabled = success
                    if (success) {
                        com.bytedance.sdk.commonsdk.biz.proguard.session.AdolescentUseManager.startUseTimer()
                        binding?.tvSwitchMode?.text = "关闭青少年模式"
                    } else {
                        com.bytedance.sdk.commonsdk.biz.proguard.session.AdolescentUseManager.stopUseTimer()
                        binding?.tvSwitchMode?.text = "开启青少年模式"
                    }
                    binding?.layoutAgreement?.visibility = View.GONE
                    finish()
                }.show()
            }
        }
    }
}
