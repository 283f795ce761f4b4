/*
 * Shows a phone-binding dialog in which the user requests a verification code and then binds the
 * number. Code requests and binding both go through UserRequest with ResultCallback objects, and a
 * successful bind stores the returned user data through UserManager. The last send time and phone
 * number are kept through SpHelper, so a new dialog can pre-fill the number and continue an
 * unexpired 60-second resend cooldown. Text watchers on the two fields decide when the buttons
 * look active and when confirm is enabled.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.text.StringUtils
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.elvolio.xianying.bean.UserDetailBean
import com.elvolio.xianying.databinding.DialogBindPhoneBinding

/**
 * resultCallback receives true only after a successful bind, just before the dialog closes.
 */
class BindPhoneDialog(context: Context,var resultCallback: (Boolean) -> Unit) : Dialog(context) {
    
    // 验证码相关常量
    companion object CaptchaKeys {
        /**
         * These preference keys live in the companion object, so every instance reads and writes
         * the same stored send time and phone number.
         */
        var captchaSendKeyName = "login_captcha_send_key"
        var captchaTelKeyName = "login_captcha_tel_key"
        /**
         * The cooldown is 60,000 ms.
         */
        var captchaIntervalMs = 1000L * 60L
    }
    /**
     * The binding is inflated here, before the init block runs, because initView sets its root as
     * the content view.
     */
    private var binding: DialogBindPhoneBinding = DialogBindPhoneBinding.inflate(LayoutInflater.from(context))
    /**
     * Holds the single running cooldown timer so that a new countdown or dismiss can cancel it.
     */
    private var countDownTimer: CountDownTimer? = null
    init {
        // 设置透明背景
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        // 初始化视图
        initView()
        // 设置弹窗样式
        window?.let {
            it.attributes = it.attributes.apply {
                // On a 1080-pixel-wide screen this gives 864 pixels.
                width = ScreenUtils.getScreenWidth(context) * 4 / 5
            }
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun dismiss() {
        // A reopened dialog resumes the cooldown from the stored send time.
        countDownTimer?.cancel()
        super.dismiss()
    }

    override fun show() {
        super.show()
    }

    /**
     * 绑定手机号
     */
    fun bindPhone() {
        // Both fields are read when confirm is clicked; their lengths are checked only by the
        // watchers that enable the confirm button.
        val phone = binding.etPhone.text.toString()
        val code = binding.etCode.text.toString()
        UserRequest.bindMobile(phone,code,object : ResultCallback<UserDetailBean>() {
            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                ToastUtils.show(msg)
            }
            override fun onSuccess(user: UserDetailBean) {
                UserManager.saveUser(user.user)
                UserManager.saveUserInfo(user.user_info)
                ToastUtils.show("手机号绑定成功")
                // The success callback runs before dismiss.
                resultCallback?.let { it(true) }
                dismiss()
            }
        })
    }

    /**
     * 发送验证码
     */
    fun sendCaptcha() {
        // The phone length check only changes the send button's color; clicks are blocked only
        // while a countdown is running.
        val phone = binding.etPhone.text.toString()
        UserRequest.fetchMobileCode(phone,object : ResultCallback<String>() {
            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                ToastUtils.show(msg)
            }
            override fun onSuccess(data: String?) {
                ToastUtils.show("发送成功")
                // Storing the number and time lets a later dialog pre-fill the field and resume
                // the cooldown.
                SpHelper.putString(CaptchaKeys.captchaTelKeyName,phone)
                val now = System.currentTimeMillis()
                SpHelper.putLong(CaptchaKeys.captchaSendKeyName, now)
                startCountDown(CaptchaKeys.captchaIntervalMs)
            }
        })
    }


    /**
     * 初始化视图
     */
    fun initView() {

        this.setContentView(binding.root)
        // Touches outside the dialog do not close it.
        this.setCanceledOnTouchOutside(false)
        // 关闭弹窗
        binding.btnClose.setOnClickListener { dismiss() }
        initListeners()
    }
    /*
    * 初始化事件
    * */
    fun initListeners() {
        // 发送验证码
        binding.btnSendCode.setOnClickListener { sendCaptcha() }
        // 确认绑定
        binding.btnConfirm.setOnClickListener {
            bindPhone()
        }
        binding.etPhone.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // When s is null, length is null and neither button is updated.
                val length = s?.toString()?.length
                length?.let {
                    // At 11 or more characters the send button shows the active color; below that
                    // it shows the dimmed one.
                    if (it >= 11){
                        binding.btnSendCode.helper?.setBackgroundColor(Color.parseColor("#FF6F00"))?.refresh()
                    }else{
                        binding.btnSendCode.helper?.setBackgroundColor(Color.parseColor("#4DFF6F00"))?.refresh()
                    }
                    // Confirm is enabled here or in the code watcher while the phone has at least
                    // 11 characters and the code at least 4.
                    if (it >= 11 && binding.etCode.text.toString().length >= 4){
                        binding.btnConfirm.helper?.setBackgroundColor(Color.parseColor("#FF6F00"))
                        binding.btnConfirm.isEnabled = true
                    }else{
                        binding.btnConfirm.helper?.setBackgroundColor(Color.parseColor("#4DFF6F00"))
                        binding.btnConfirm.isEnabled = false
                    }
                }
            }
        })
        binding.etCode.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as length 0, so confirm is disabled.
                val length = s?.toString()?.length?:0
                if (length >= 4 && binding.etPhone.text.toString().length >= 11){
                    binding.btnConfirm.helper?.setBackgroundColor(Color.parseColor("#FF6F00"))
                    binding.btnConfirm.isEnabled = true
                }else{
                    binding.btnConfirm.helper?.setBackgroundColor(Color.parseColor("#4DFF6F00"))
                    binding.btnConfirm.isEnabled = false
                }
            }
        })

        // 初始化发送验证码倒计时：根据是否过期决定是否自动开始倒计时
        val now = System.currentTimeMillis()
        val lastSentAt = SpHelper.getLong(CaptchaKeys.captchaSendKeyName)
        // A value of 0, written when a countdown finishes, means no cooldown is pending.
        if (lastSentAt > 0) {
            val elapsed = now - lastSentAt
            // For example, a code sent 45,000 ms ago gives 45,000 < 60,000, so a 15,000 ms
            // countdown starts.
            if (elapsed < CaptchaKeys.captchaIntervalMs) {
                // 未到期，启动剩余倒计时
                startCountDown(CaptchaKeys.captchaIntervalMs - elapsed)
            }
        }
        val account = SpHelper.getString(CaptchaKeys.captchaTelKeyName,"")
        if (!StringUtils.isEmpty(account)){
            // The watchers are registered before this call, so setText triggers the phone watcher
            // and updates the button states for the restored number.
            binding.etPhone.setText(account)
            // A stored number gives the send button the active color whatever its length.
            binding.btnSendCode.helper?.setBackgroundColor(Color.parseColor("#FF6F00"))
        }else{
            binding.btnSendCode.helper?.setBackgroundColor(Color.parseColor("#4DFF6F00"))
        }
        binding.btnConfirm.helper?.setBackgroundColor(Color.parseColor("#4DFF6F00"))
        // Confirm always starts disabled, because the code field is empty.
        binding.btnConfirm.isEnabled = false
    }
    /*
    * 倒计时
    * */
        private fun startCountDown(millisInFuture: Long) {
            // A negative duration starts no timer and leaves the send button as it is.
            if (millisInFuture < 0) return
            // 取消之前的定时器
            countDownTimer?.cancel()
            // 创建新的定时器
            countDownTimer = object : CountDownTimer(millisInFuture, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division rounds down, so 59,600 ms remaining shows as 59s.
                    val secondsLeft = (millisUntilFinished / 1000L)
                    binding.btnSendCode.setText("${secondsLeft}s后重试")
                    binding.btnSendCode.isEnabled = false
                }

                override fun onFinish() {
                    binding.btnSendCode.setText("重新发送")
                    binding.btnSendCode.isEnabled = true
                    // 清除发送记录
                    SpHelper.putLong(CaptchaKeys.captchaSendKeyName, 0L)
                }
            }.start()
        }
}
