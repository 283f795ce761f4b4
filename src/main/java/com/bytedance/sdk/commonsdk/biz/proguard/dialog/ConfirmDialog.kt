/*
 * Shows a centered dialog four fifths of the screen wide, in one of two layouts chosen once in
 * init by whether a tip action was supplied. Both public constructors go through the private one.
 * The three-argument one passes only the tip action and leaves the button texts and the result
 * callback null, while the other never passes a tip action. In both layouts a touch outside does
 * not close the dialog, and every click handler calls dismiss.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.elvolio.xianying.databinding.DialogConfirmBinding
import com.elvolio.xianying.databinding.DialogTipsConfirmBinding

/**
 * 确认弹窗
 *
 * Two forms: the confirm/cancel dialog (callback gets true or false), and the `des` form:
 * A two-action tip dialog. Only a tap on messageText runs callback; iconView and titleText just
 * close it.
 */
class ConfirmDialog private constructor(context: Context,
                    val title: String,
                    val subTitle: String,
                    val cancelText: String?,
                    val confirmText: String?,
                    val callback: ((result: Boolean) -> Unit)?,
                    private val tipsCallback: (() -> Unit)?)  : Dialog(context) {

    /**
     * The default texts apply only when an argument is omitted. An explicit null confirmText hides
     * the confirm button in fillData, while a null cancelText only leaves the cancel button with
     * empty text.
     */
    constructor(context: Context,
                title: String,
                subTitle: String,
                cancelText: String? = "取消",
                confirmText: String? = "确认",
                callback: ((result: Boolean) -> Unit)? = null) : this(context, title, subTitle, cancelText, confirmText, callback, null)

    constructor(context: Context,
                title: String,
                des: String,
                onConfirm: () -> Unit) : this(context, title, des, null, null, null, onConfirm)

    /**
     * Both bindings are lazy, so only the layout for the chosen form is inflated.
     */
    private val binding by lazy { DialogConfirmBinding.inflate(LayoutInflater.from(context)) }

    private val tipsBinding by lazy { DialogTipsConfirmBinding.inflate(LayoutInflater.from(context)) }

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        // tipsCallback is non-null only through the des constructor, whose onConfirm parameter is
        // non-nullable.
        if (tipsCallback != null) initViews() else setupViews()

        window?.let { w ->
            val lp = w.attributes
            // The multiplication comes before integer division, so a 1080-pixel screen gives 1080
            // * 4 / 5 = 864.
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
        binding.btnCancel.text = cancelText
        binding.btnConfirm.text = confirmText

        // isEmpty is true for both null and "", so either value hides the confirm button and
        // leaves only cancel.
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
        // The result is delivered before dismiss, while the dialog is still showing.
        callback?.invoke(true)
        dismiss()
    }

    /**
     * 关闭点击
     *
     */
    private fun onCancelClick(it: View) {
        callback?.invoke(false)
        dismiss()
    }

    private fun initViews(){
        val binding = tipsBinding
        // Takes a non-null local copy of the tip action so the click lambda can call it directly.
        val callback = tipsCallback ?: {}
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        binding.iconView.setOnClickListener {
            dismiss()
        }
        binding.titleText.setOnClickListener {
            dismiss()
        }
        binding.messageText.setOnClickListener {
            // The dialog is dismissed first, so the tip action runs after the close has been
            // requested.
            dismiss()
            callback()
        }
        bindText()
    }

    private fun bindText(){
        val binding = tipsBinding
        // In this layout the title goes into the confirmText view and the des text, read through
        // tips, goes into tipText.
        binding.confirmText.text = this.title
        binding.tipText.text = this.tips
    }

    private val tips get() = subTitle
}
