/*
 * Shows a full-width, bottom-anchored dialog for editing a nickname. It pre-fills the input with
 * content, focuses it and opens the keyboard. Tapping c trims the text and rejects empty input
 * with a toast. Otherwise it dismisses itself, shows a NetLoadDialog and submits through
 * UserRequest.editNickname. SubmitResultCallback then closes that loading dialog, toasts the
 * returned message and passes the submitted text to callback only on success.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.KeyboardUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.MainHandler
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.elvolio.xianying.databinding.DialogChangeInputContentBinding

class NicknameEditDialog(
  context: Context,
  private val content: String,
  val callback: (String) -> Unit,
) : Dialog(context) {

  private val binding: DialogChangeInputContentBinding = DialogChangeInputContentBinding.inflate(LayoutInflater.from(context))

  private fun initViews() {
    setContentView(binding.root)
    setCanceledOnTouchOutside(true)

    binding.c.setOnClickListener {
      // Because of the trim, input made only of spaces counts as empty and is rejected.
      val text = binding.b.text.toString().trim()
      if (TextUtils.isEmpty(text)) {
        ToastUtils.show("请输入昵称")
        return@setOnClickListener
      }
      // The edit dialog closes before the request is sent, and nothing in this class reopens it if
      // the request fails.
      dismiss()
      val loadingDialog = NetLoadDialog(context)
      loadingDialog.show()
      UserRequest.editNickname(text, SubmitResultCallback(loadingDialog, this, text))
    }

    setupInput()
  }

  override fun dismiss() {
    super.dismiss()
  }

  private fun setupInput() {
    binding.b.setText(content)
    binding.b.requestFocus()

    val mainHandler = MainHandler.getHandler()
    // This runs 200 ms later on the main handler rather than directly, since setupInput is reached
    // from init, before show() has made the window visible.
    mainHandler.postDelayed({
      KeyboardUtils.showSoftInput(binding.b)
    }, 200)
  }

  override fun show() {
    super.show()
  }

  companion object {
  }

  class SubmitResultCallback(
    private val loadingDialog: NetLoadDialog,
    private val dialog: NicknameEditDialog,
    private val text: String
  ) : ResultCallback<String>() {
    override fun onResult(code: Int, msg: String?, detailCode: String?, data: String?) {
      super.onResult(code, msg, detailCode, data)
      loadingDialog.dismiss()
      ToastUtils.show(msg)
      // The message toast appears for every result code, but callback fires only for code 0, with
      // the trimmed text that was sent.
      if (code == 0) {
        dialog.callback(text)
      }
    }
  }

  init {
    window?.setBackgroundDrawableResource(android.R.color.transparent)

    initViews()
    window?.let {
      val params = it.attributes
      params.width = ScreenUtils.getScreenWidth(context)
      it.attributes = params
      it.setGravity(Gravity.BOTTOM)
      it.setBackgroundDrawableResource(android.R.color.transparent)
    }
  }
}
