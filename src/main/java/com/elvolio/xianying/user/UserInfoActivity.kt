/*
 * Shows the signed-in user's nickname, phone, Alipay account and real-name state, all read from
 * UserManager, and keeps them current. Each row opens its own edit dialog, and every dialog
 * callback ends in showUser. showUser re-reads UserManager instead of using the dialog's result,
 * so the screen shows whatever the session holds after each save. On create, the cached session is
 * drawn at once; then a detail fetch saves both the user and the user_info and draws again.
 */
package com.elvolio.xianying.user

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.BindPhoneDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.ModifyAlipayAccountDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.NicknameEditDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.RealNameDialog
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.titlebar.TitleBarListener
import com.elvolio.mylibrary.views.titltbar.TitleBar
import com.elvolio.xianying.databinding.ActivityUserInfoBinding

/**
 * 个人信息: the nickname, phone, Alipay account and real-name state, each row opening the dialog
 * that edits it.
 */
@Route(path = "/elvolio/user/info")
class UserInfoActivity : AppCompatActivity() {
    private lateinit var binding: ActivityUserInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.setOnTitleBarListener(object : TitleBarListener {
            override fun onBackClick(titleBar: TitleBar?) {
                super.onBackClick(titleBar)
                finish()
            }
        })
        binding.nicknameItem.setOnClickListener {
            // The dialog starts from the current nickname, or from an empty field when no user is
            // cached; its callback saves a copy of the user with only the nickname changed.
            NicknameEditDialog(this, UserManager.user?.nickname ?: "") { name ->
                UserManager.saveUser(UserManager.user?.copy(nickname = name))
                showUser()
            }.show()
        }
        // The other dialogs save the user and user_info they get back before calling back.
        binding.mobileItem.setOnClickListener { BindPhoneDialog(this) { showUser() }.show() }
        binding.alipayItem.setOnClickListener {
            ModifyAlipayAccountDialog(this, UserManager.userInfo?.alipay_account) { showUser() }.show()
        }
        binding.realNameItem.setOnClickListener { RealNameDialog(this) { showUser() }.show() }
        // The rows are drawn first from the cached session, so they aren't blank while the fetch
        // is in flight.
        showUser()
        UserRequest.fetchUserDetail {
            UserManager.saveUser(it.user)
            UserManager.saveUserInfo(it.user_info)
            showUser()
        }
    }

    private fun showUser() {
        val info = UserManager.userInfo
        binding.nicknameText.text = UserManager.user?.nickname ?: ""
        // A null info and an empty mobile both show 未绑定.
        binding.mobileText.text = if (info?.mobile.isNullOrEmpty()) "未绑定" else info?.mobile
        binding.alipayText.text = if (info?.alipay_account.isNullOrEmpty()) "未绑定" else info?.alipay_account
        // Only is_real_name == 1 counts; a null info or any other value shows 未实名.
        binding.realNameText.text = if (info?.is_real_name == 1) "已实名" else "未实名"
    }
}
