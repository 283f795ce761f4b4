/*
 * Builds a settings screen in which tapping a row opens a web page, a dialog or another routed
 * screen. onCreate inflates the view binding and then attaches click listeners to the rows. The
 * logout and account-deletion rows are shown only when LoginManager reports a login at creation
 * time. Actions that need a session go through WxLoginDialog.showIfNotLoggedIn and continue only
 * when it returns true. Network-backed actions show a NetLoadDialog before calling UserRequest and
 * dismiss it inside the callback before acting on the result.
 */
package com.elvolio.xianying.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.ConfirmDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.NetLoadDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.WxLoginDialog
import com.bytedance.sdk.commonsdk.biz.proguard.titlebar.TitleBarListener
import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.AppVersionUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.identity.AdIdentity
import com.bytedance.sdk.commonsdk.biz.proguard.router.Router
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.elvolio.mylibrary.views.titltbar.TitleBar
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.databinding.ActivitySettingBinding

/**
 * The route path lets Router.navigation open this screen by its string path, as an alternative to
 * calling start.
 */
@Route(path = "/elvolio/setting")
class SettingActivity : AppCompatActivity() {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }

        /**
         * It sits in the companion so it can be called with any Context. The loading dialog is
         * dismissed in the callback before the result is checked, so it closes even when the
         * result is null, and in that case no page opens.
         */
        fun showFeedbackDialog(context: Context) {
            if (WxLoginDialog.showIfNotLoggedIn(context)) {
                val netLoadDialog = NetLoadDialog(context)
                netLoadDialog.show()
                UserRequest.fetchFeedbackUrl {
                    netLoadDialog.dismiss()
                    if (it != null) WebActivity.start(context, it.url, "帮助与反馈")
                }
            }
        }

    }

    /**
     * This is assigned in onCreate before any view is touched, and reading it earlier would throw.
     */
    private lateinit var binding: ActivitySettingBinding

    private val maxRetries = 5
    private val timeoutMillis = 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.setOnTitleBarListener(object : TitleBarListener {
            override fun onBackClick(titleBar: TitleBar?) {
                super.onBackClick(titleBar)
                finish()
            }
        })
        // This entry has no action
        binding.testItem.setOnClickListener {
        }
        // Login state is read once here, so these two rows match the state when the activity was
        // created, not later changes.
        binding.logoutItem.visibility = if (LoginManager.getInstance().isLogin()) View.VISIBLE else View.GONE
        binding.cancelAccountItem.visibility = if (LoginManager.getInstance().isLogin()) View.VISIBLE else View.GONE
        binding.versionText.text =
            "版本号：v${AppVersionUtils.getVersionName(AppInitManager.getInstance().getApplication())}"

        binding.userInfoItem.setOnClickListener {
            // When the user is logged out, a tap offers the login dialog instead of navigating.
            if (!LoginManager.getInstance().isLogin()) {
                WxLoginDialog(this).show()
            } else {
                Router.navigation("/elvolio/user/info")
            }
        }

        binding.privacySettingItem.setOnClickListener {
            Router.navigation("/elvolio/privacySetting")
        }

        binding.contactItem.setOnClickListener {
            ConfirmDialog(this,"提示", "邮箱:service@company.example", "确定", "", null).show()
        }

        binding.userAgreementItem.setOnClickListener {
            WebActivity.start(this, AdIdentity.getUserAgreementUrl())
        }

        binding.privacyPolicyItem.setOnClickListener {
            WebActivity.start(this, AdIdentity.getPrivacyPolicyUrl())
        }

        binding.thirdPartySdkItem.setOnClickListener {
            WebActivity.start(this, AdIdentity.getThirdPartySdkUrl())
        }

        binding.personalInfoItem.setOnClickListener {
            if (WxLoginDialog.showIfNotLoggedIn(this)) {
                // The session token is appended as a query parameter, so this page opens only
                // after the login check returns true.
                WebActivity.start(this, AdIdentity.getPersonalInfoUrl() + "?token=" + LoginManager.getInstance().getToken())
            }
        }

        // One lambda serves both the row and its inline link. Inside with, this is the lambda,
        // which is registered on both views. The activity passed to WebActivity.start is captured
        // from the enclosing scope.
        with({ it: View ->
            WebActivity.start(this, AdIdentity.getPermissionListUrl())
        }) {
            binding.permissionItem.setOnClickListener(this)
            binding.permissionLink.setOnClickListener(this)
        }

        // This uses the same shared-listener pattern as above, for the child privacy page.
        with({ it: View ->
            WebActivity.start(this, AdIdentity.getChildPrivacyUrl())
        }) {
            binding.childPrivacyItem.setOnClickListener(this)
            binding.childPrivacyLink.setOnClickListener(this)
        }

        binding.feedbackItem.setOnClickListener {
            showFeedbackDialog(this)
        }

        binding.cancelAccountItem.setOnClickListener {
            ConfirmDialog(this,"确认是否注销账号", "注销后账号相关数据将被永久删除无法恢复应用格限微信号半年内不能再注册账号。", confirmText = "确认永久删除") {
                // The deletion request is sent only when the dialog reports confirmation (true).
                if (it) {
                    val netLoadDialog = NetLoadDialog(this)
                    netLoadDialog.show()
                    UserRequest.destroyPassport {
                        netLoadDialog.dismiss()
                        // A false result only closes the loading dialog, and no message is shown.
                        if (it) ToastUtils.show("注销成功")
                    }
                }
            }.show()
        }

        binding.logoutItem.setOnClickListener {
            ConfirmDialog(this,"是否退出登录", "请确认是否退出登录，退出不会删除任何数据，下次登录依赖可以使用本账号", callback =  {
                if (it) {
                    // On confirmation the toast is shown first, then the session is cleared and
                    // the screen closes; declining does nothing.
                    ToastUtils.show("退出登录成功")
                    LoginManager.getInstance().logout()
                    finish()
                }
            }).show()
        }

    }

}
