/*
 * Tells the user how much more money a chosen withdrawal option needs. It shows the option's
 * amount and the user's nickname, and puts the shortfall into the confirm button's text. All
 * values are read once while the dialog is built, so a later change in balance is not shown. Both
 * the close icon and the confirm button only dismiss the dialog.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.elvolio.xianying.bean.DialogWithdrawListItem
import com.elvolio.xianying.databinding.DialogWithdrawNotEnoughBinding
import java.math.BigDecimal

/**
 * 金额不足
 */
class WithdrawNotEnoughDialog(context: Context,  val withdrawItem:DialogWithdrawListItem) : Dialog(context) {

    private val binding = DialogWithdrawNotEnoughBinding.inflate(LayoutInflater.from(context))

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
        setCanceledOnTouchOutside(false)
        // 按钮点击事件
        binding.ivClose.setOnClickListener { onCloseClick(it) }
        binding.tvConfirm.setOnClickListener { onConfirmClick(it) }

        // 页面初始化
        onInit()
    }

    private fun onInit() {
        fillData()

    }

    private fun fillData() {
        // The target amount is shown through its own toString, without the rounding applied to the
        // shortfall.
        binding.tvAmount.text = withdrawItem.withdrawal_rmb_amount.toString()
        // With no user the nickname is left empty.
        binding.tvNickname.text = UserManager.user?.nickname ?: ""
        var currentAmount = UserManager.getAmountText(withdrawItem.type).toDouble()
        // 差额保留与当前金额相同的小数位数
        var scale = BigDecimal(currentAmount.toString()).scale()
        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        binding.tvConfirm.text = "还差"+String.format("%."+scale+"f", withdrawItem.withdrawal_rmb_amount-currentAmount)+"元"
    }

    /**
     * 确认点击
     *
     */
    private fun onConfirmClick(view: View) {
        // Confirm does nothing beyond closing the dialog.
        dismiss()
    }

    /**
     * 关闭点击
     *
     */
    private fun onCloseClick(it: View) {
        dismiss()
    }
}
