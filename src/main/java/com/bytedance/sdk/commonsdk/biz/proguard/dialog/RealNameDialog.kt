/*
 * Shows a dialog that collects real-name verification details (phone, SMS code, ID card number,
 * name and an Alipay account that is required or optional by config) and submits them to the
 * server. Construction builds the views, fills hints, tips and the agreement link, and wires text
 * watchers that turn on the submit button once the phone and code are long enough. Sending a code
 * stores the phone number and send time in SpHelper under keys shared with BindPhoneDialog, then
 * starts a countdown that a reopened dialog resumes. Submitting validates the fields, asks for
 * confirmation through ConfirmDialog, and on success saves the returned user data, calls the
 * callback with true and dismisses.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.bytedance.sdk.commonsdk.biz.proguard.text.StringUtils
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.bytedance.sdk.commonsdk.biz.proguard.identity.AdIdentity
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.span.ColorClickSpan
import com.bytedance.sdk.commonsdk.biz.proguard.span.LinkMovementHelper
import com.bytedance.sdk.commonsdk.biz.proguard.span.SpanTextBuilder
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.AuthRealNameBean
import com.elvolio.xianying.databinding.DialogRealNameBinding

/**
 * 实名弹窗. 填写各种实名信息.
 *
 */
class RealNameDialog(
    mContext: Context,
    val callback: (success: Boolean) -> Unit
) : Dialog(mContext) {

    /**
     * Kept apart from Dialog's own context so ConfirmDialog is created on the context passed in by
     * the caller.
     */
    private val hostContext = mContext
    private val binding: DialogRealNameBinding =
        DialogRealNameBinding.inflate(LayoutInflater.from(context))

    /**
     * Holds the one active resend countdown; startCountdown replaces it and dismiss cancels it.
     */
    private var countDownTimer: CountDownTimer? = null

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupViews()
        window?.apply {
            val attributes = attributes
            // Width is four fifths of the screen, using integer math: a 1080 px wide screen gives
            // 1080 * 4 / 5 = 864 px.
            attributes.width = ScreenUtils.getScreenWidth(context) * 4 / 5
            setAttributes(attributes)
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun setupViews() {
        setContentView(binding.root)
        // Only the close icon or a successful submit dismisses the dialog, not a tap outside it.
        setCanceledOnTouchOutside(false)
        binding.ivClose.setOnClickListener { dismiss() }
        populateViews()
    }

    private fun populateViews() {
        // When accountType is 1, the Alipay account is required, and submit checks this again.
        if (AdConfig.accountType == 1) {
            binding.etAlipayAccount.hint = "请输入您的支付宝账号(必填)"
        } else {
            binding.etAlipayAccount.hint = "请输入您的支付宝账号(选填)"
        }
        // TextUtils.isEmpty treats a null userInfo or description as empty, so the built-in tip
        // text is used in that case; otherwise the server text is shown as HTML.
        if (!TextUtils.isEmpty(UserManager.userInfo?.real_name_desc)) {
            binding.tvTips.text =
                Html.fromHtml(UserManager.userInfo?.real_name_desc)
        } else {
            binding.tvTips.text = SpanTextBuilder.create()
                .append("根据相关法规要求，个人获得现金奖励，需要申报个人所得税(")
                .append("所涉及的个人所得税，将由我方替您缴纳,无需您个人支付，也不会从提现金额中扣减")
                .color(ContextCompat.getColor(context, R.color.c_FF3B30))
                .append(")。基于上述目的，我们需要收集您的个人身份证信息进行实名认证(")
                .append("与微信实名信息保持一致")
                .color(ContextCompat.getColor(context, R.color.c_FF3B30))
                .append(" )。若未实名认证,您将无法继续提现但不会影响您使用其他功能或服务。")
                .build()
        }
        // The agreement name is a clickable span that opens the agreement URL from AdIdentity in
        // WebActivity.
        val agreementText = SpanTextBuilder.create()
            .append("继续表示同意「")
            .append("灵活就业合作伙伴协议")
            .setClickSpan(binding.tvAgreement, ColorClickSpan(Color.parseColor("#49ACFC")) {
                WebActivity.start(context, AdIdentity.getAgreementUrl())
            })
            .append("」")
            .build()

        // The movement method is installed so taps on the click span reach its handler.
        binding.tvAgreement.movementMethod =
            LinkMovementHelper.getInstance()
        binding.tvAgreement.text = agreementText

        // A phone number already on the profile is filled in and locked.
        if (!TextUtils.isEmpty(UserManager.userInfo?.mobile)) {
            binding.etMobile.setText(UserManager.userInfo?.mobile)
            binding.etMobile.isEnabled = false
        }
        binding.tvGetCode.setOnClickListener {
            sendCode()
        }
        binding.tvSubmit.setOnClickListener {
            submit()
        }

        binding.etMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(edit: Editable?) {
                val length = edit?.toString()?.length
                if (length != null) {
                    // Eleven characters is the length at which the get-code button takes the full
                    // color; shorter input gets the same color with a translucent alpha.
                    if (length >= 11) {
                        binding.tvGetCode.getHelper()?.setSolidColor(Color.parseColor("#FF6F00"))
                            ?.refresh()
                    } else {
                        binding.tvGetCode.getHelper()?.setSolidColor(Color.parseColor("#4DFF6F00"))
                            ?.refresh()
                    }

                    // Submit is turned on only when both fields are long enough, for example an
                    // 11-character phone and the code "1234"; the code watcher below checks the
                    // same pair.
                    if (length >= 11 && binding.etCode.text.toString().length >= 4) {
                        binding.tvSubmit.getHelper()?.setSolidColor(Color.parseColor("#FF6F00"))
                        binding.tvSubmit.isEnabled = true
                    }
                }
            }
        })

        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val length = s?.toString()?.length ?: 0
                if (length >= 4 && binding.etMobile.text.toString().length >= 11) {
                    binding.tvSubmit.getHelper()?.setSolidColor(Color.parseColor("#FF6F00"))
                    binding.tvSubmit.isEnabled = true
                }
            }
        })

        val nowTime = System.currentTimeMillis()
        // The keys come from BindPhoneDialog.CaptchaKeys, so any dialog using them shares the
        // same cooldown and last phone number.
        val sendTime =
            SpHelper.getLong(key = BindPhoneDialog.CaptchaKeys.captchaSendKeyName)
        // A stored time of 0 means no cooldown is running, because onFinish writes 0 when a
        // countdown ends.
        if (sendTime > 0L) {
            val duration = nowTime - sendTime
            // Remaining time is the interval minus the elapsed time: with a 60000 ms interval and
            // a code sent 20000 ms ago, the countdown resumes at 40000 ms.
            if (duration < BindPhoneDialog.CaptchaKeys.captchaIntervalMs) {
                startCountdown(BindPhoneDialog.CaptchaKeys.captchaIntervalMs - duration)
            }
        }
        val lastPhone =
            SpHelper.getString(BindPhoneDialog.CaptchaKeys.captchaTelKeyName, "")
        if (!StringUtils.isEmpty(lastPhone)) {
            // Setting the text here fires the mobile watcher, which can enable submit. The last two
            // lines below must stay after this so the dialog always opens with submit disabled. The
            // stored phone also replaces a profile number set above, even though that field
            // is locked.
            binding.etMobile.setText(lastPhone)
            binding.tvGetCode.getHelper()?.setSolidColor(Color.parseColor("#FF6F00"))
        } else {
            binding.tvGetCode.getHelper()?.setSolidColor(Color.parseColor("#4DFF6F00"))
        }
        binding.tvSubmit.getHelper()?.setSolidColor(Color.parseColor("#4DFF6F00"))
        binding.tvSubmit.isEnabled = false
    }

    /**
     * 立即提交
     */
    private fun submit() {
        // Phone and code are not checked here; reaching this method depends on the submit button,
        // which the watchers enable.
        val mobileNo = binding.etMobile.text.toString()
        val code = binding.etCode.text.toString()
        val idCard = binding.etIdCard.text.toString()
        val realName = binding.etRealName.text.toString()
        val alipayAccount = binding.etAlipayAccount.text.toString().trim()

        if (TextUtils.isEmpty(realName)) {
            ToastUtils.show("请输入您的真实姓名")
            return
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.show("请输入您的身份证号码")
            return
        }
        // The Alipay account is trimmed above, so an account made only of spaces fails this check.
        if (AdConfig.accountType == 1) {
            if (TextUtils.isEmpty(alipayAccount)) {
                ToastUtils.show("请输入您的支付宝账号")
                return
            }
        }
        // The warning names Alipay only when an account was entered.
        val des = if (!TextUtils.isEmpty(alipayAccount)) {
            "请确保实名认证和登录微信及支付宝账号是同一实名人，否则将会无法正常提现。"
        } else {
            "请确保实名认证和登录微信是同一实名人，否则将会无法正常提现。"
        }
        // The trailing lambda is the action handed to ConfirmDialog, and the request is sent only
        // from inside it.
        val dialog = ConfirmDialog(
            hostContext,
            title = "实名认证确认",
            des = des
        ) {
            UserRequest
                .authRealName(
                    mobile = mobileNo,
                    mobile_code = code,
                    id_card = idCard,
                    real_name = realName,
                    alipay_account = alipayAccount,
                    object : ResultCallback<AuthRealNameBean>() {
                        // On failure the server message is shown and this dialog stays open, so
                        // the user can correct the fields and submit again.
                        override fun onFailure(code: Int, msg: String?) {
                            super.onFailure(code, msg)
                            ToastUtils.show(msg)
                        }

                        // Both the user and the user info from the response are saved before the
                        // caller is told of success; dismiss then also cancels any running
                        // countdown.
                        override fun onSuccess(onResponseBean: AuthRealNameBean) {
                            UserManager.saveUser(onResponseBean.user)
                            UserManager.saveUserInfo(onResponseBean.user_info)
                            ToastUtils.show("实名认证成功")
                            callback.invoke(true)
                            dismiss()
                        }
                    })
        }
        dialog.show()
    }

    /**
     * 发送验证码
     */
    private fun sendCode() {
        // The number is read as it stands in the field when the button is tapped.
        val mobileNo = binding.etMobile.text.toString()
        UserRequest
            .fetchMobileCode(mobileNo, object : ResultCallback<String>() {
                override fun onFailure(code: Int, msg: String?) {
                    super.onFailure(code, msg)
                    ToastUtils.show(msg)
                }

                // The phone number, send time and countdown are written only after the server
                // reports the code was sent.
                override fun onSuccess(response: String?) {
                    ToastUtils.show("发送成功")
                    val keys = BindPhoneDialog.CaptchaKeys
                    val lastPhone = mobileNo
                    // Save the number the code was sent to, so reopening the dialog restores it.
                    SpHelper.putString(keys.captchaTelKeyName, lastPhone)
                    // This is the time populateViews later compares against to restore the
                    // remaining cooldown.
                    val now = System.currentTimeMillis()
                    SpHelper.putLong(keys.captchaSendKeyName, now)
                    startCountdown(duration = keys.captchaIntervalMs)
                }
            })
    }

    /**
     * Starts or restarts the resend countdown for the given milliseconds, ticking once per second.
     */
    private fun startCountdown(duration: Long) {
        if (duration < 0) {
            return
        }
        // The previous timer is cancelled first, so two timers cannot both write the button text.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(duration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction: 39500 ms left shows as 39s.
                val time = millisUntilFinished / 1000
                binding.tvGetCode.text = "${time}s后重试"
                binding.tvGetCode.isEnabled = false
            }

            // When the countdown ends, resend is enabled again and the stored send time is cleared
            // to 0 so a reopened dialog starts without a cooldown.
            override fun onFinish() {
                binding.tvGetCode.text = "重新发送"
                binding.tvGetCode.isEnabled = true
                SpHelper.putLong(BindPhoneDialog.CaptchaKeys.captchaSendKeyName, 0)
            }
        }
        countDownTimer?.start()
    }

    /**
     * Only delegates to Dialog.show.
     */
    override fun show() {
        super.show()
    }

    override fun dismiss() {
        // A reopened dialog resumes the cooldown from the stored send time.
        countDownTimer?.cancel()
        super.dismiss()
    }

    companion object
}
