/*
 * Full-screen dialog that takes a code and binds it to the account through
 * UserRequest.bindAccount. Construction inflates the layout, wires the buttons, pre-fills the
 * input from the clipboard and loads a banner, then stretches the window to the screen. Confirm
 * checks the text and shows a NetLoadDialog. On a zero result code it stores the returned user in
 * UserManager, closes itself and runs the optional callback; any other code only shows the server
 * message. The back key is consumed, outside touches are ignored and the close button is hidden,
 * so nothing in this class closes the dialog except a successful bind.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.bytedance.sdk.commonsdk.biz.proguard.base.BaseDialog
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.bean.User
import com.elvolio.xianying.databinding.DialogHomeBindBinding

/**
 * 绑定福利码弹框
 */
class BindCodeDialog(mContext: Context, val callback: (() -> Unit)?) :  BaseDialog(mContext) {

    private  val hostContext = mContext
    /**
     * Declared above the init block so it is already inflated when setupDialog uses it, because
     * property initializers and init blocks run in source order.
     */
    private val binding = DialogHomeBindBinding.inflate(LayoutInflater.from(mContext))

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupDialog()

        // The window is sized to the full screen width and height and pinned to the top after the
        // content view is set.
        window?.run {
            attributes = attributes.also {
                it.width = ScreenUtils.getScreenWidth(hostContext)
                it.height = ScreenUtils.getScreenHeight(hostContext)
            }
            setGravity(Gravity.TOP)
            setBackgroundDrawableResource(android.R.color.transparent)
        }

    }

    /**
     * 确认按钮点击事件
     */
    private fun onConfirmClick(view: View) {
        // Blank or whitespace-only input is rejected with a toast before any request or loading
        // dialog starts.
        val text = binding.etCode.text.toString().trim()
        when {
            TextUtils.isEmpty(text) -> {
                ToastUtils.show("请输入福利码")
                return
            }
        }

        val loadingDialog = NetLoadDialog(hostContext)
        loadingDialog.show()

        UserRequest.bindAccount(text, object : ResultCallback<User>() {
            override fun onResult(code: Int, message: String, detail: String, user: User?) {
                super.onResult(code, message, detail, user)
                loadingDialog.dismiss()
                // Code 0 means success; a null user still counts as success but leaves
                // UserManager.user unchanged.
                if (code == 0) {
                    dismiss()
                    user?.let {
                        UserManager.user = it
                    }
                    ToastUtils.show("绑定成功")
                    callback?.invoke()
                } else {
                    ToastUtils.show(message)
                }
            }
        })
    }

    /**
     * 申请参见web
     */
    private fun onWebClick(view: View) {
        WebActivity.start(context, AdConfig.instance.getBindUrl())
    }

    /**
     * 关闭按钮点击事件
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun show() {
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * 获取剪切板内容
     */
    private fun getClipboardText(context: Context): String {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Returns an empty string when there is no clip, the clip has no items, or the first item
        // has no text; only the first item is read.
        return if (clipboard.hasPrimaryClip()) {
            val clipData = clipboard.primaryClip
            if (clipData != null && clipData.itemCount > 0) {
                val item = clipData.getItemAt(0)
                item?.text?.toString() ?: ""
            } else {
                ""
            }
        } else ""
    }

    /**
     * 初始化弹框
     */
    private fun setupDialog() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        // 禁用返回键
        setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }

        // 隐藏关闭按钮
        binding.ivClose.visibility = View.GONE
        setupButtons()

        // 加载 Banner
        loadBanner(hostContext, binding.bannerContainer)
    }

    /**
     * 绑定按钮点击事件
     */
    private fun setupButtons() {
        binding.tvBind.setOnClickListener { onConfirmClick(it) }
        binding.tvApply.setOnClickListener { onWebClick(it) }
        binding.ivClose.setOnClickListener { onCloseClick(it) }

        // 自动复制剪切板
        val text = getClipboardText(context)
        // Only text of exactly 32 characters is pre-filled, and it is not trimmed, so a
        // 33-character copy with a trailing space is ignored.
        if (text.length == 32) {
            binding.etCode.setText(text)
        }
    }
}
