/*
 * Shows a login prompt that asks the user to accept the agreements and then starts a WeChat login.
 * The constructor inflates the binding, wires the views through initViews and bindData, registers
 * the dialog with DialogHelper, and then sizes the window. The wording depends on type: withdrawal
 * wording for 2 and new-user red-packet wording for any other value. Closing always goes through
 * dismiss, which runs the optional callback once and unregisters the dialog.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager
import com.bytedance.sdk.commonsdk.biz.proguard.base.BaseDialog
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import com.bytedance.sdk.commonsdk.biz.proguard.identity.AdIdentity
import com.bytedance.sdk.commonsdk.biz.proguard.wechat.WXManager
import com.bytedance.sdk.commonsdk.biz.proguard.popup.DialogHelper
import com.bytedance.sdk.commonsdk.biz.proguard.popup.Dismissible
import com.bytedance.sdk.commonsdk.biz.proguard.span.ColorClickSpan
import com.bytedance.sdk.commonsdk.biz.proguard.span.LinkMovementHelper
import com.bytedance.sdk.commonsdk.biz.proguard.span.SpanTextBuilder
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.R
import com.elvolio.xianying.databinding.DialogHomeLoginBinding

/**
 * callback runs from dismiss, so it fires for every close: the close button, close(), or any other
 * dismiss call.
 */
class HomeLoginDialog(
    context: Context,
    public val type: Int, //2:提现
    private var callback : (() -> Unit)? = null
) : BaseDialog(context), Dismissible {

    private val binding = DialogHomeLoginBinding.inflate(LayoutInflater.from(context))

    companion object {
    }

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        initViews()
        window?.apply {
            val layoutParams = attributes
            // The width is multiplied before dividing, so integer math keeps precision; for
            // example, 1080 px becomes 4320 / 5 = 864 px.
            layoutParams.width = ScreenUtils.getScreenWidth(context) * 4 / 5
            attributes = layoutParams
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The callback is cleared after it runs, so a second dismiss does not invoke it again.
        callback?.invoke()
        callback = null
        // This undoes the DialogHelper.add made in initViews, so the registry does not keep the
        // dialog after it closes.
        DialogHelper.remove(this)
    }

    private fun initViews(){
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        // In review mode the back key is consumed, and bindData also hides the close button.
        if (AdConfig.isReviewMode()) {
            this.setOnKeyListener(BackKeyListener())
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        binding.loginButton.setOnClickListener {
            // agreeLayout's selected state is the only acceptance flag, and only its own click
            // listener in bindData toggles it. Until the user taps it, login is refused with a
            // toast.
            if (!binding.agreeLayout.isSelected) {
                ToastUtils.show(AppInitManager.getInstance().application.getString(R.string.login_agreement_failure_tip))
                return@setOnClickListener
            }

            WXManager.getInstance().login()
        }
        DialogHelper.add(this)
        bindData()
    }

    private fun bindData(){
        binding.closeButton.visibility = if (AdConfig.isReviewMode()) View.GONE else View.VISIBLE
        if (type == 2) {
            binding.loginButton.text = "登录提现"
            // If userChallenge or its amount is null, the title shows 0.
            binding.titleText.text = "立即登录 提现"+ (UserManager.userChallenge?.amount?:0)+"元"
            binding.amountText.visibility = View.GONE
            binding.coinImage.setImageResource(R.mipmap.page_dialog_login_img_coin)
        }else{
            binding.loginButton.text = "登录领取"
            binding.titleText.text = "登录领取 新人红包"
            val amount = UserManager.user?.amount ?: 0
            // The amount is converted through its string form so it can be compared as a number;
            // for example, 0 leaves the text untouched and 5 shows "5元". When the amount is not
            // above zero, amountText keeps whatever visibility the layout gives it.
            if (amount.toString().toDouble() > 0) {
                binding.amountText.visibility = View.VISIBLE
                binding.amountText.text = amount.toString() + "元"
            }
            binding.coinImage.setImageResource(R.mipmap.page_dialog_home_login_img_coin)
        }

        val service = AdConfig.getAgreementText()
        // The agreement text is parsed as HTML when present; a null or empty value clears the view
        // instead.
        if (!TextUtils.isEmpty(service)) {
            binding.serviceText.text = Html.fromHtml(service)
        } else {
            binding.serviceText.text = ""
        }
        // This builds one line with two tappable phrases, which open the user agreement and
        // privacy policy URLs in WebActivity.
        val builder = SpanTextBuilder.create()
            .append("您已阅读并同意")
            .append("用户协议")
            .setClickSpan(binding.agreementText,ColorClickSpan(Color.parseColor("#0099FF")) {
                WebActivity.start(context, AdIdentity.getUserAgreementUrl())
            })
            .append("和")
            .append("隐私政策")
            .setClickSpan(binding.agreementText,ColorClickSpan(Color.parseColor("#0099FF")) {
                WebActivity.start(context, AdIdentity.getPrivacyPolicyUrl())
            }).build()
        // The text view needs a movement method for the click spans to receive taps.
        binding.agreementText.movementMethod = LinkMovementHelper.getInstance()
        binding.agreementText.text = builder

        binding.agreeLayout.setOnClickListener {
            binding.agreeLayout.isSelected = !binding.agreeLayout.isSelected
            // INVISIBLE hides the tip but keeps its space, so the layout does not shift when the
            // box is toggled.
            binding.agreeTip.visibility = if(binding.agreeLayout.isSelected) View.INVISIBLE else View.VISIBLE
        }

    }

    override fun prepare() {

    }

    /**
     * Closing through the Dismissible interface reuses dismiss, so the callback and registry
     * cleanup still happen.
     */
    override fun close() {
        dismiss()
    }

    override fun show() {
        super.show()
    }
}
