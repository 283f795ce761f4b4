/*
 * Collects a four-digit code and either checks it against or stores it as the adolescent-mode
 * password, kept in SpHelper under "key_adolescent_password", with the on/off flag under
 * "key_adolescent_mode". In verify mode the back key, the close icon and outside touches cannot
 * close the dialog, and it reports true only once the typed code matches. Otherwise the first
 * confirm saves the code and turns the mode on, and each later confirm must match the saved code
 * and turns the mode off. The callback runs before dismiss; a wrong code shows a toast and leaves
 * the dialog open.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.elvolio.xianying.databinding.DialogAdolescentPasswordBinding
import com.elvolio.xianying.view.invitecode.VerificationCodeView

class AdolescentPasswordDialog(
    context: Context,
    private val verifyMode: Boolean = false,
    private val callback: (Boolean) -> Unit
) : Dialog(context) {
    private val binding: DialogAdolescentPasswordBinding =
        DialogAdolescentPasswordBinding.inflate(LayoutInflater.from(context))

    companion object AdolescentPasswordDialogCompanion
    /**
     * Consumes every back-key event, both down and up, so the system never cancels the dialog; it
     * is installed only in verify mode.
     */
    class BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true
            }
            return false
        }
    }

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        initView()
        val w = window
        if (w != null) {
            val attributes = w.attributes
            // Four fifths of the screen width, e.g. 1080 px gives 864 px.
            attributes.width = (ScreenUtils.getScreenWidth(context) * 4) / 5
            window?.setAttributes(attributes)
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun show() {
        super.show()
    }

    private fun initView() {
        setContentView(this.binding.root)
        setCanceledOnTouchOutside(false)
        if (this.verifyMode) {
            setOnKeyListener(BackKeyListener())
        }
        this.binding.closeIcon.setOnClickListener { onCancelClick(it) }
        this.binding.confirmButton.setOnClickListener { onConfirmClick(it) }
        updateUi()
    }

    private fun updateUi() {
        // In non-verify mode with no saved password, the title and description keep their layout
        // defaults; this is the first-time setup case.
        if (this.verifyMode) {
            this.binding.closeIcon.visibility = View.GONE
            this.binding.titleText.text = "输入密码"
            this.binding.descriptionText.text = "青少年模式保护中，请家长输入密码解锁"
        } else {
            if (!TextUtils.isEmpty(SpHelper.getString("key_adolescent_password", ""))) {
                this.binding.titleText.text = "输入密码"
                this.binding.descriptionText.text = "关闭青少年模式，请家长输入密码"
            }
        }
        // Starts dimmed and disabled; the completion listener below is the only code that enables
        // it.
        this.binding.confirmButton.helper?.setColor(Color.parseColor("#4DFF6F00"))
        this.binding.confirmButton.isEnabled = false
        // The confirm button is only enabled once all four digits are entered
        this.binding.codeInput.setInputCompleteListener(object : VerificationCodeView.InputCompleteListener {
            override fun onInputComplete() {
                // The length is checked again, so a completion callback with fewer than four
                // characters turns the button back off.
                if (binding.codeInput.inputContent.length == 4) {
                    binding.confirmButton.isEnabled = true
                    binding.confirmButton.helper?.setColor(Color.parseColor("#FF6F00"))
                } else {
                    binding.confirmButton.isEnabled = false
                    binding.confirmButton.helper?.setColor(Color.parseColor("#4DFF6F00"))
                }
            }
        })
    }

    private fun onCancelClick(view: View?) {
        dismiss()
    }

    /**
     * Each successful branch runs the callback before the final dismiss; a failed verifyPassword
     * returns early, so the user can try again.
     */
    private fun onConfirmClick(view: View?) {
        if (this.verifyMode) {
            val savedPassword = SpHelper.getString("key_adolescent_password", "")
            if (!verifyPassword(savedPassword!!)) {
                return
            }
            callback(true)
        } else {
            val savedPassword = SpHelper.getString("key_adolescent_password", "")
            // An empty stored value means no password has been set, so the current input becomes
            // the password; for example, typing 1234 saves "1234", and later unlocks require 1234.
            if (TextUtils.isEmpty(savedPassword)) {
                ToastUtils.show("设置成功并开启青少年模式")
                SpHelper.putString("key_adolescent_password", this.binding.codeInput.inputContent)
                SpHelper.putBoolean("key_adolescent_mode", true)
                callback(true)
            } else {
                if (!verifyPassword(savedPassword!!)) {
                    return
                }
                ToastUtils.show("已关闭青少年模式")
                SpHelper.putBoolean("key_adolescent_mode", false)
                callback(false)
            }
        }
        dismiss()
    }

    /**
     * Compares with plain string equality; on a mismatch it shows the error toast itself, so
     * callers only need to return.
     */
    private fun verifyPassword(savedPassword: String?): Boolean {
        val password = this.binding.codeInput.inputContent
        if (savedPassword == password) {
            return true
        }
        ToastUtils.show("请输入正确的密码")
        return false
    }
}
