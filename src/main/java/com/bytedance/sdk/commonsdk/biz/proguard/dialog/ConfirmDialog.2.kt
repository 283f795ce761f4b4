package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.elvolio.xianying.databinding.DialogTipsConfirmBinding

/**
 * A two-action tip dialog. Only a tap on messageText runs callback; iconView and titleText just
 * close it.
 */
class ConfirmDialog(context: Context,
                    private val title: String,
                    private val tips: String,
                    private val callback: () -> Unit
) : Dialog(context) {

    private val binding = DialogTipsConfirmBinding.inflate(LayoutInflater.from(context))

    companion object {
    }

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        initViews()
        window?.apply {
            val layoutParams = attributes
            // The width is 4/5 of the screen, applied after the content view is set in initViews.
            layoutParams.width = ScreenUtils.getScreenWidth(context!!) * 4 / 5
            attributes = layoutParams
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    private fun initViews(){
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        binding.iconView.setOnClickListener {
            dismiss()
        }
        binding.titleText.setOnClickListener {
            dismiss()
        }
        binding.messageText.setOnClickListener {
            // The dialog is dismissed before callback runs, so callback may open other dialogs or
            // start requests without this one on top.
            dismiss()
            callback()
        }
        bindText()
    }

    private fun bindText(){
        binding.confirmText.text = this.title
        binding.tipText.text = this.tips
    }

    override fun show() {
        super.show()
    }
}
