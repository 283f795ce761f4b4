/*
 * Lets the user bind a new Alipay account or change an existing one. The confirm button is enabled
 * only while the input is non-empty. Pressing it opens a ConfirmDialog warning, and accepting that
 * warning sends the input through UserRequest.editAlipayAccount. ModifyAccountCallback then saves
 * the user, reports true through callback, and dismisses this dialog.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.elvolio.xianying.databinding.DialogModifyAlipayAccountBinding

class ModifyAlipayAccountDialog(private val mContext: Context, private var account: String?, val callback: (Boolean) -> Unit
) : Dialog(mContext) {

    private val binding = DialogModifyAlipayAccountBinding.inflate(LayoutInflater.from(context))

    companion object {
        // This is 60 × 1000 = 60000 ms.
        var countdownMillis = 60 * 1000L
        var captchaSendKey ="login_captcha_send_key"
        var captchaTelKey ="login_captcha_tel_key"
    }

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        initViews()
        window?.apply {
            val layoutParams = attributes
            // The window is four fifths of the screen width, sized after initViews has set the
            // content.
            layoutParams.width = ScreenUtils.getScreenWidth(context) * 4 / 5
            attributes = layoutParams
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun showTipsDialog(){
        ConfirmDialog(mContext,"支付宝账号确认", des = "请确保实名认证和支付宝账号是同一实名人，否则将会无法正常提现。"){
            // The input is read when the warning is accepted, not when the warning opens, so it
            // uses the text current at that moment.
            val account = binding.accountInput.text.toString()
            UserRequest.editAlipayAccount(account, ModifyAccountCallback(this))
        }.show()
    }

    override fun dismiss() {
        super.dismiss()
    }

    private fun initViews(){
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        binding.closeButton.setOnClickListener {
            dismiss()
        }
        bindData()
    }

    private fun bindData(){
        // TextUtils.isEmpty treats null and "" alike, so both select the bind wording.
        binding.titleText.text = if(!TextUtils.isEmpty(account))"修改支付宝账号" else "绑定支付宝账号"
        binding.confirmButton.text = if(!TextUtils.isEmpty(account))"修改" else "绑定"
        if(!TextUtils.isEmpty(account)){
            binding.accountInput.setText(account)
            // This puts the cursor after the prefilled text; for example, "abc" places it at 3.
            binding.accountInput.setSelection(account?.length ?: 0)
        }

        binding.confirmButton.setOnClickListener {
            showTipsDialog()
        }


        // The watcher is attached after the prefill, so setText above does not trigger it.
        binding.accountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(text: Editable?) {
                val content = text?.toString() ?: ""
                val isEnable = content.isNotEmpty()
                if (isEnable) {
                    // The enabled and disabled states use the same color, with 0x4D alpha for
                    // disabled.
                    binding.confirmButton.helper?.setBackgroundColor(Color.parseColor("#FF6F00"))
                    binding.confirmButton.isEnabled = true
                } else {
                    binding.confirmButton.helper?.setBackgroundColor(Color.parseColor("#4DFF6F00"))
                    binding.confirmButton.isEnabled = false
                }
            }
        })
        // The button starts disabled even when an account was prefilled, so it stays off until the
        // user edits the text.
        binding.confirmButton.helper?.setBackgroundColor(Color.parseColor("#4DFF6F00"))
        binding.confirmButton.isEnabled = false

    }

    override fun show() {
        super.show()
    }
}
