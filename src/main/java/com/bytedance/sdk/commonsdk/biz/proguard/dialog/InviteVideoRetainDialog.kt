/*
 * Shows a centred prompt, four fifths of the screen wide, whose picture and message depend on
 * type, and runs callback only when view f is tapped. Views c and g only dismiss it. Outside
 * touches do not close it. The init block sets a transparent background, builds and binds the
 * views through initViews, and then sizes the window.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.elvolio.xianying.R
import com.elvolio.xianying.databinding.DialogInviteVideoRetainBinding

class InviteVideoRetainDialog(
  mContext: Context,
  private val type: Int,
  private val callback: () -> Unit
) : Dialog(mContext) {

  private val binding = DialogInviteVideoRetainBinding.inflate(LayoutInflater.from(context))

  override fun dismiss() {
    super.dismiss()
  }

  private fun initViews() {
    setContentView(binding.root)
    setCanceledOnTouchOutside(false)

    binding.c.setOnClickListener { dismiss() }
    binding.g.setOnClickListener { dismiss() }
    binding.f.setOnClickListener {
      dismiss()
      callback()
    }

    bindContent()
  }

  private fun bindContent() {
    var imgUrl = R.mipmap.icon_withdraw_1_center
    var message = ""

    // Type 1 swaps in the second image and sets its message. Type 2 keeps the default image with
    // its own message. Any other value leaves the default image and an empty message.
    if (type == 1) {
      imgUrl = R.mipmap.icon_withdraw_2_center
      message = "短剧未解锁,退出将无法解锁短剧"
    } else if (type == 2) {
      message = "广告未完成,退出无法完成任务"
    }

    binding.h.text = message

    binding.b.setImageResource(imgUrl)
  }

  override fun show() {
    super.show()
  }

  companion object {
  }

  init {
    window?.setBackgroundDrawableResource(android.R.color.transparent)

    initViews()
    window?.let {
      val params = it.attributes
      // For example, a 1080 px wide screen gives 1080 * 4 / 5 = 864 px.
      params.width = ScreenUtils.getScreenWidth(context) * 4 / 5
      it.attributes = params
      it.setGravity(Gravity.CENTER)
      it.setBackgroundDrawableResource(android.R.color.transparent)
    }
  }
}
