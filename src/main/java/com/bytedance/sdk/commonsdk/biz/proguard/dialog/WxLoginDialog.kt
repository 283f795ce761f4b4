/*
 * Asks the user to agree to the user agreement and privacy policy, then starts WeChat login
 * through WXManager. Callers can gate an action with showIfNotLoggedIn, which shows this dialog
 * and returns false when LoginManager reports no login. The protocol line holds two colored click
 * spans that open the agreement pages in WebActivity. Agreement is kept only in layoutAgree's
 * selected state, which a checkbox tap toggles and each login tap reads.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager
import com.bytedance.sdk.commonsdk.biz.proguard.identity.AdIdentity
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager
import com.bytedance.sdk.commonsdk.biz.proguard.span.ColorClickSpan
import com.bytedance.sdk.commonsdk.biz.proguard.span.LinkMovementHelper
import com.bytedance.sdk.commonsdk.biz.proguard.span.SpanTextBuilder
import com.bytedance.sdk.commonsdk.biz.proguard.wechat.WXManager
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.R
import com.elvolio.xianying.databinding.DialogWxLoginBinding

/**
 * 微信登录弹窗
 *
 */
class WxLoginDialog(context: Context) : Dialog(context) {
    companion object {

        /**
         * 未登录时显示登录弹窗
         *
         * @param context 上下文
         * @return 已登录时为真
         */
        fun showIfNotLoggedIn(context: Context?): Boolean {
            val isLogin = LoginManager.getInstance().login
            if (!isLogin) {
                // A null context shows nothing but still returns false, so the caller still blocks
                // its action.
                if (context != null) {
                    WxLoginDialog(context).show()
                }
                return false
            }

            return true
        }

    }

    private val binding = DialogWxLoginBinding.inflate(LayoutInflater.from(context))

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        setupViews()

        window?.let { w ->
            // 宽度为屏幕宽度的4/5
            val lp = w.attributes
            // The width is four fifths of the screen width in integer pixels, for example 1080
            // gives 864.
            lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5
            w.attributes = lp
            w.setGravity(Gravity.CENTER)
            w.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun show() {
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * 设置Views
     *
     */
    private fun setupViews() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // 按钮点击事件
        binding.ivClose.setOnClickListener { onCloseClick(it) }
        // The safe call means the login handler is wired only when the binding has a btnLogin
        // view.
        binding.btnLogin?.setOnClickListener { onLoginClick(it) }

        // Each ColorClickSpan draws its text in #0099FF and opens one page, with the URL taken
        // from AdIdentity at tap time.
        val span = SpanTextBuilder.create()
            .append("您已阅读并同意")
            .append("用户协议")
            .setClickSpan(binding.tvProtocol, ColorClickSpan(
                    Color.parseColor("#0099FF")) {
                WebActivity.start(getContext(), AdIdentity.getUserAgreementUrl())
            })
            .append("和")
            .append("隐私政策")
            .setClickSpan(binding.tvProtocol, ColorClickSpan(Color.parseColor("#0099FF")) {
                WebActivity.start(getContext(), AdIdentity.getPrivacyPolicyUrl())
            })
            .build()

        // A TextView does not pass taps to clickable spans unless a movement method like this one
        // is set.
        binding.tvProtocol.movementMethod = LinkMovementHelper.getInstance()
        binding.tvProtocol.setText(span)

        // The selected state of layoutAgree is the only record of agreement, and onLoginClick
        // reads it.
        binding.layoutAgree.setOnClickListener(this::onCheckboxClick)

        // 页面初始化
        onInit()
    }

    private fun onInit() {

    }


    /**
     * 关闭点击
     *
     */
    private fun onCloseClick(it: View) {
        dismiss()
    }

    private fun onLoginClick(view: View) {
        // Without agreement a toast explains the requirement and the dialog stays open.
        if(!binding.layoutAgree.isSelected) {
            ToastUtils.show(AppInitManager.getInstance().application.getString(R.string.login_tip_protocol))
            return
        }
        // The dialog closes before WeChat login starts.
        dismiss()
        WXManager.getInstance().login()
    }

    private fun onCheckboxClick(view: View) {
        // Each tap flips the state. uncheckedMark becomes INVISIBLE rather than GONE, so the
        // layout keeps its space.
        binding.layoutAgree.isSelected = !binding.layoutAgree.isSelected
        binding.uncheckedMark.visibility = if(binding.layoutAgree.isSelected) View.INVISIBLE else View.VISIBLE
    }
}
