package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.elvolio.xianying.databinding.DialogConfirmBinding

/**
 * 确认弹窗
 *
 */
class ConfirmDialog(context: Context,
                    val title: String,
                    val subTitle: String,
                    val cancelText: String? = "取消",
                    val confirmText: String? = "确认",
                    val callback: ((result: Boolean) -> Unit)? = null)  : Dialog(context) {
    private val binding = DialogConfirmBinding.inflate(LayoutInflater.from(context))

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        setupViews()

        window?.let { w ->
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
        // Outside touches do not close the dialog, but the back key still can, and that path
        // invokes no callback.
        setCanceledOnTouchOutside(false)
        // 按钮点击事件
        binding.btnCancel.setOnClickListener { onCancelClick(it) }
        binding.btnConfirm.setOnClickListener { onConfirmClick(it) }

        // 页面初始化
        onInit()
    }

    private fun onInit() {
        fillData()
    }

    private fun fillData() {
        binding.tvTitle.text = title
        binding.tvSubTitle.text = subTitle
        // Cancel stays visible even when cancelText is null.
        binding.btnCancel.text = cancelText
        binding.btnConfirm.text = confirmText

        // A null or empty confirmText hides the confirm button and leaves only cancel.
        if(TextUtils.isEmpty(confirmText)) {
            binding.btnConfirm.visibility = View.GONE
        } else {
            binding.btnConfirm.visibility = View.VISIBLE
        }
    }

    /**
     * 确认点击
     *
     */
    private fun onConfirmClick(view: View) {
        // The callback runs before dismiss and receives true for confirm.
        callback?.invoke(true)
        dismiss()
    }

    /**
     * 关闭点击
     *
     */
    private fun onCancelClick(it: View) {
        // The callback receives false for cancel.
        callback?.invoke(false)
        dismiss()
    }
}
