/*
 * Collects a six-character invite code and submits it through ChallengeApi.inviteUser while a
 * NetLoadDialog is showing, then reports the result to callback. The submit button starts disabled
 * with a translucent orange background and is enabled only while the code view holds exactly six
 * characters. When the dialog is built, it reads the clipboard once and copies a six-character
 * first item into the code view. Only a successful submission or the close icon dismisses the
 * dialog.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.ChallengeApi
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.elvolio.xianying.databinding.DialogInviteCodeBinding
import com.elvolio.xianying.view.invitecode.VerificationCodeView

/**
 * 邀请码填写弹窗
 *
 */
class InviteCodeDialog(context: Context, val callback: (result: Boolean) -> Unit) : Dialog(context) {
    /**
     * Inflated as soon as the dialog is created, because setupViews in init uses it right away.
     */
    private val binding = DialogInviteCodeBinding.inflate(LayoutInflater.from(context))

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        setupViews()

        window?.let { w ->
            // 宽度为屏幕宽度的4/5
            val lp = w.attributes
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
        binding.btnSubmit.setOnClickListener { onSubmitClick(it) }

        // 页面初始化
        setupInputCode()
    }

    /**
     * 输入码
     *
     */
    private fun setupInputCode() {
        // Starts disabled, using the same orange as the enabled state but with partial alpha.
        binding.btnSubmit.helper?.setBackgroundColor(Color.parseColor("#4DFF6F00"))
        binding.btnSubmit.isEnabled = false
        binding.codeView.setInputCompleteListener(object : VerificationCodeView.InputCompleteListener {
            override fun onInputChanged() {
                // The count is exact: 5 characters leave submit disabled, and 6 enable it with the
                // solid orange.
                if(binding.codeView.inputContent.length == 6) {
                    binding.btnSubmit.isEnabled = true
                    binding.btnSubmit.helper?.setBackgroundColor(Color.parseColor("#FF6F00"))
                } else {
                    binding.btnSubmit.isEnabled = false
                    binding.btnSubmit.helper?.setBackgroundColor(Color.parseColor("#4DFF6F00"))
                }
            }
        })
        // 尝试从剪切板读取
        val clipboardCode = readClipboard(context)
        // Only the length is checked, so "AB12CD" is copied into the view, while "123" or an empty
        // clipboard is ignored.
        if (clipboardCode.length == 6) {
            binding.codeView.setOutText(clipboardCode)
        }
    }

    private fun readClipboard(context: Context): String {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (cm.hasPrimaryClip()) {
            val clip = cm.primaryClip
            if (clip != null && clip.itemCount > 0) {
                // Only the first clip item is read. An item with no text gives "", which the
                // length check then skips.
                val item = clip.getItemAt(0).text ?: return ""
                return item.toString()
            }
        }
        return ""
    }

    /**
     * 提交点击
     *
     */
    private fun onSubmitClick(view: View) {
        // Each tap creates and shows its own loading dialog, which the result callback closes.
        val dialog = NetLoadDialog(context)
        dialog.show()

        // The loading dialog closes on either result, and the caller hears it; on failure this
        // dialog stays open so the code can be entered again.
        ChallengeApi.inviteUser(binding.codeView.inputContent) { result ->
            dialog.dismiss()
            callback(result)
            // The success toast is shown only after this dialog has been dismissed.
            if (result) {
                dismiss()
                ToastUtils.show("邀请成功")
            }
        }
    }

    /**
     * 关闭点击
     *
     */
    private fun onCloseClick(it: View) {
        dismiss()
    }
}
