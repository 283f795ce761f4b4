/*
 * Shows a full-screen withdrawal dialog for one of two balances, selected by a type code, with a
 * grid of withdrawal amounts to pick from. The companion's requestList fetches the amount list for
 * a type, and ListCallback writes that type onto every item before building the dialog. bindData
 * reads the type back from the first item and uses it to set the title, header, tips and balance.
 * onConfirmClick checks the stored balance for that same type and calls WithdrawRequester. A
 * positive result saves the returned user state, posts a RefreshEvent and opens a follow-up
 * dialog.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.bytedance.sdk.commonsdk.biz.proguard.base.BaseDialog
import com.bytedance.sdk.commonsdk.biz.proguard.bus.EventBus
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.WithdrawRequester
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.event.RefreshEvent
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.span.SpanTextBuilder
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.DialogWithdrawListBean
import com.elvolio.xianying.bean.DialogWithdrawListItem
import com.elvolio.xianying.databinding.DialogPocketMoneyBinding
import com.elvolio.xianying.dialog.adapter.PocketMoneyAdapter
import kotlin.collections.getOrNull

class PocketMoneyDialog(context: Context, private val listBean: DialogWithdrawListBean) : BaseDialog(context) {
    private val binding = DialogPocketMoneyBinding.inflate(LayoutInflater.from(context))
    private var adapter: PocketMoneyAdapter? = null
    private var items: List<DialogWithdrawListItem>? = null

    /**
     * 1 selects the pocket-money layout and balance, and any other value selects the alternate
     * one; it stays 1 until bindData overwrites it.
     */
    private var type = 1
    private val mContext: Context? = context

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupViews()
        initWindow()
    }

    private fun setupViews() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        binding.ivClose.setOnClickListener(::onCancelClick)
        binding.tvWithdraw.setOnClickListener(::onConfirmClick)

        bindData()
    }

    private fun bindData() {
        // An empty list falls back to 1; for example, requestList(ctx, 2) gives every item type 2,
        // so this yields 2 and the else branch runs.
        type = listBean.list.getOrNull(0)?.type ?: 1

        if (type == 1) {
            binding.tvTitle.text = "我的零钱"
            binding.ivHeader.setImageResource(R.mipmap.ic_pocket_money_header)

            // Uses 30 days when there is no user or the field is null.
            binding.tvExpireTip.text =
                "${UserManager.user?.red_packet_expired_days ?: 30}天后余额归零，开始下期活动"
            binding.tvWithdrawUserNum.text = SpanTextBuilder.create()
                .append("近一天已有")
                .append("${listBean.withdrawal_user_num}")
                .color(ContextCompat.getColor(context, R.color.withdraw_user_num))
                .append("人提现成功")
                .build()
            binding.tvExpireTip.visibility = View.VISIBLE
            binding.tipLayout.visibility = View.VISIBLE
            binding.tvWithdrawUserNum.visibility = View.VISIBLE
        } else {
            binding.tvTitle.text = "财神余额"
            binding.ivHeader.setImageResource(R.mipmap.ic_challenge_money_header)

            binding.tvExpireTip.visibility = View.GONE
            binding.tipLayout.visibility = View.GONE
            binding.tvWithdrawUserNum.visibility = View.GONE
        }

        // Reads the balance with the same type that onConfirmClick later checks, so the shown and
        // checked balances match.
        binding.tvBalance.text = UserManager.getAmountText(type).toString()

        // Two columns; the adapter is only attached when the list is non-null.
        val layoutManager = GridLayoutManager(context, 2)
        items = listBean.list
        items?.let {
            adapter = PocketMoneyAdapter(it)
            binding.rvAmount.setAdapter(adapter)
        }
        binding.rvAmount.setLayoutManager(layoutManager)

        val adContainer = binding.bannerContainer
        loadBanner(mContext, adContainer)
    }


    private fun initWindow() {
        window?.run {
            val params = this.attributes
            // Full screen width and height, anchored to the top.
            params.width = ScreenUtils.getScreenWidth(this@PocketMoneyDialog.context)
            params.height = ScreenUtils.getScreenHeight(this@PocketMoneyDialog.context)
            this.attributes = params
            this.setGravity(Gravity.TOP)
            this.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // The selection is the first item whose isChecked flag is set; if none is checked, find
        // returns null and the click does nothing.
        val selectedItem = adapter?.data?.find { (it as DialogWithdrawListItem).isChecked }
        if (selectedItem != null) {
            // Example: with a balance of 50 and a selected amount of 100, the check fails and the
            // not-enough dialog opens; a zero balance always takes that path.
            val currentAmount = UserManager.getAmount(
                type
            )
            // Withdraw only when there is a balance that covers the selected amount
            if (currentAmount != 0
                && currentAmount >= selectedItem.withdrawal_amount
            ) {
                WithdrawRequester.request(
                    selectedItem.withdrawal_amount,
                    type
                ) { response ->
                    if ((response?.withdrawal_amount ?: 0) > 0) {
                        // Only a response with a positive withdrawal_amount counts as success, so
                        // the !! below cannot hit null; a null response or a zero amount is
                        // ignored with no feedback.
                        dismiss()
                        UserManager.saveUser(response!!.user)
                        UserManager.saveUserChallenge(response.user_challenge)
                        // Posted after both saves, so listeners that refresh read the updated user
                        // state.
                        EventBus.getInstance().post(RefreshEvent())
                        val context = mContext
                        if (context != null) {
                            // Type 1 shows the success dialog with the RMB amount; other types
                            // show the server's message, or an empty string if it is null.
                            if (type == 1) {
                                WithdrawSuccessDialog(
                                    context,
                                    2,
                                    "恭喜您，成功提现${response.withdrawal_rmb_amount}元"
                                ).show()
                            } else {
                                TaskTipDialog(
                                    context,
                                    response.withdrawal_message ?: "",
                                    type = 1
                                ).show()
                            }
                        }
                    }
                }
            } else {
                // Passes the selected item so that dialog can refer to the amount that was chosen.
                WithdrawNotEnoughDialog(context, selectedItem).show()
            }
        }

    }

    /**
     * Both overrides only delegate to the superclass.
     */
    override fun show() {
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
    }

    companion object ListLoader {
        /**
         * Type 1 uses the pocket-money list route and every other value uses the challenge route;
         * the dialog only appears once the request succeeds.
         */
        fun requestList(context: Context, type: Int = 1) {
            val router = if (type == 1) {
                "/v1/withdrawal/list"
            } else {
                "/v1/withdrawal/challenge/list"
            }
            val callback = ListCallback(context, type)
            HttpClient.getInstance()
                .request(DialogWithdrawListBean::class.java, router, callback)
        }

        /**
         * Keeps the requesting context and type so onSuccess can build the dialog for the same
         * balance.
         */
        private class ListCallback(
            private val context: Context,
            private val type: Int
        ) :
            ResultCallback<DialogWithdrawListBean>() {
            override fun onFailure(code: Int, msg: String?) {
                super.onFailure(code, msg)
                // Shows the failure message as a toast, and no dialog opens.
                ToastUtils.show(msg)
            }

            override fun onSuccess(bean: DialogWithdrawListBean?) {
                super.onSuccess(bean)
                // A null body ends the flow silently.
                if (bean == null) {
                    return
                }
                // Overwrites each item's type so that bindData and onConfirmClick act on the
                // balance that was requested.
                bean.list.forEach {
                    it.type = type
                }
                PocketMoneyDialog(context, bean).show()
            }
        }
    }
}
