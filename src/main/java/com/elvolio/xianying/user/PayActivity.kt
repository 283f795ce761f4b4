/*
 * Lets the user pick a paid combo and pay for it through the drama SDK. The combo list loads into
 * a three-column grid with the first combo checked, and each tap leaves one combo checked and
 * shows its price. The pay button runs a chain of callbacks: a login check, a loading dialog, the
 * checked combo, the pay agreements from loadProtocols, agreement through checkAgreement, an order
 * from DramaApi.createCsjOrder, then the SDK pay with PayResultCallback. The protocols field
 * caches the agreements for both the pay chain and the two agreement links under the button.
 */
package com.elvolio.xianying.user

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ClickUtils
import com.bytedance.sdk.commonsdk.biz.proguard.span.SpanTextBuilder
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.WxLoginDialog
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.NetLoadDialog
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.model.DJXProtocol
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.bean.CsjPayItem
import com.elvolio.xianying.databinding.ActivityPayBinding
import com.elvolio.xianying.user.adapter.PayListAdapter

@Route(path = "/elvolio/pay")
class PayActivity : AppCompatActivity() {
    private var binding: ActivityPayBinding? = null
    private var adapter: PayListAdapter? = null
    /**
     * Agreements cached by loadProtocols; an empty list means they are not loaded yet.
     */
    private var protocols: MutableList<DJXProtocol> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPayBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        binding?.back?.setOnClickListener {
            finish()
        }

        // A layout manager is set only if none is present.
        if (binding?.recyclerView?.layoutManager == null) {
            binding?.recyclerView?.layoutManager = GridLayoutManager(this, 3)
        }
        if (adapter == null) {
            adapter = PayListAdapter()
            adapter?.setOnItemClickListener { ad, _, position ->
                val item = ad.getItem(position) as CsjPayItem
                // When ClickUtils.isFastClick() returns true, the tap is ignored and the current selection stays.
                if (ClickUtils.isFastClick()) {
                    return@setOnItemClickListener
                }
                // Single choice: every item is unchecked, then the tapped one is checked, and the
                // whole grid redraws so both the old cell and the new cell change.
                adapter?.data?.forEach {
                    val csjPayItem = it as CsjPayItem
                    csjPayItem.isChecked = false
                }
                item.isChecked = true
                adapter?.notifyDataSetChanged()
                // The price follows the selection; for example, tapping a combo whose rmb_amount
                // is 30 shows 30.
                binding?.priceText?.text = "${item.rmb_amount}"
            }
            binding?.recyclerView?.adapter = adapter
        }
        binding?.payButton?.setOnClickListener {
            // When WxLoginDialog.showIfNotLoggedIn(this) is false, the tap does nothing and no loading dialog is shown.
            if (!WxLoginDialog.showIfNotLoggedIn(this)) {
                return@setOnClickListener
            }
            val loadDialog = NetLoadDialog(this)
            loadDialog.show()
            // Payment uses the first checked item. If nothing is checked, no order is requested;
            // each path that stops before the order closes the loading dialog.
            adapter?.data?.let { item ->
                item.firstOrNull {
                    val r = it as CsjPayItem
                    r.isChecked
                }?.let {
                    val payItem = it as CsjPayItem
                    // The agreements are needed before an order can be made; a failed request
                    // gives null, and the elvis below closes the dialog.
                    loadProtocols {
                        it?.let {
                            val list = mutableListOf<String>()
                            it.forEach {
                                // Agreement ids are passed to the SDK as strings.
                                list.add("${it.id}")
                            }
                            // With no agreements there is nothing to agree to, so the chain stops
                            // here.
                            if (it.isEmpty()) {
                                loadDialog.dismiss()
                                return@let
                            }
                            checkAgreement(list) { ret ->
                                if (ret == true) {
                                    com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi
                                        .createCsjOrder(payItem.combo_id) { data ->
                                            loadDialog.dismiss()
                                            data?.let {
                                                // The order's sign is handed to the SDK pay, and the
                                                // result goes to PayResultCallback.
                                                DJXSdk.service()
                                                    .pay(it.sign, PayResultCallback(this))
                                            }
                                        }
                                } else {
                                    loadDialog.dismiss()
                                }
                            }
                        } ?: loadDialog.dismiss()
                    }
                } ?: loadDialog.dismiss()
            }
        }

        // The pay button appears only after a non-empty combo list arrives. The first combo is
        // checked before setList, so its cell draws as checked and matches the price shown.
        com.bytedance.sdk.commonsdk.biz.proguard.challenge2.DramaApi.fetchCsjComboList {
            it?.let {
                it.list.let { list ->
                    list.firstOrNull()?.let {
                        binding?.payButton?.visibility = View.VISIBLE
                        it.isChecked = true
                        binding?.priceText?.text = "${it.rmb_amount}"
                        adapter?.setList(list)
                    }
                }
            }
        }

        // Builds two clickable links joined by a separator. The first opens the agreement at index
        // 0 of the cached list and the second opens the one at index 1; nothing opens if that
        // index is missing or loading failed.
        val spanBuilder = SpanTextBuilder.create()
        spanBuilder.append("会员服务协议")
            .setClickSpan(binding?.protocolText, com.bytedance.sdk.commonsdk.biz.proguard.span.ColorClickSpan(Color.parseColor("#0099FF")) {
                loadProtocols {
                    it?.getOrNull(0)?.let {
                        WebActivity.start(this, it.url)
                    }
                }
            })
            .append("  |  ")
            .append("个人信息授权与保护声明")
            .setClickSpan(binding?.protocolText, com.bytedance.sdk.commonsdk.biz.proguard.span.ColorClickSpan(Color.parseColor("#0099FF")) {
                loadProtocols {
                    it?.getOrNull(1)?.let {
                        WebActivity.start(this, it.url)
                    }
                }
            })
        val build = spanBuilder.build()

        // The last two characters of the built text are dropped before it is shown; text shorter
        // than two characters leaves protocolText as laid out.
        if (build.length >= 2) {
            val substring = build.subSequence(0, build.length - 2)
            binding?.protocolText?.text = substring
        }

        // Fetches the agreements early with no callback, so the links and the pay chain can answer
        // from the cache.
        loadProtocols(null)
    }

    private fun loadProtocols(block: ((MutableList<DJXProtocol>?) -> Unit)?) {
        // The drama SDK's pay agreements are asked for once; later calls answer from what was kept.
        if (protocols.isNotEmpty()) {
            block?.invoke(protocols)
            return
        }
        DJXSdk.service().requestPayProtocols(object : IDJXService.IDJXCallback<List<DJXProtocol>> {
            override fun onSuccess(data: List<DJXProtocol>?, others: DJXOthers?) {
                // A null list is stored as empty.
                protocols = data.orEmpty().toMutableList()
                block?.invoke(protocols)
            }

            override fun onError(error: DJXError) {
                // On error the cache is left as it was and the caller gets null.
                block?.invoke(null)
            }
        })
    }

    /** Tells the drama SDK that the user agrees to the agreements shown, by id, before paying. */
    private fun checkAgreement(agreements: MutableList<String>, block: (Boolean?) -> Unit) {
        DJXSdk.service().agreePayProtocols(agreements, object : IDJXService.IDJXCallback<Boolean> {
            // The SDK's Boolean is passed through unchanged, and an error becomes null.
            override fun onSuccess(data: Boolean?, others: DJXOthers?) = block(data)

            override fun onError(error: DJXError) = block(null)
        })
    }

    /** The drama SDK's answer to the pay: paid closes the screen, else its message is shown. */
    private class PayResultCallback(private val activity: PayActivity) : IDJXService.IDJXCallback<Boolean> {
        override fun onSuccess(data: Boolean?, others: DJXOthers?) {
            ToastUtils.show("支付成功")
            activity.finish()
        }

        override fun onError(error: DJXError) {
            // On error the screen stays open with the SDK's message, so the pay button can be
            // tapped again.
            ToastUtils.show(error.msg)
        }
    }

    companion object {
    }
}
