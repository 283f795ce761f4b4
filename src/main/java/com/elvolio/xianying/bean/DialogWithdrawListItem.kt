/*
 * A withdrawal tier; type and isChecked are set on the client and stay outside equals and copy,
 * which reset them to defaults.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 提现档位
 */
data class DialogWithdrawListItem(
    // 金币或红包数
    val withdrawal_amount: Int,
    val withdrawal_rmb_amount: Double,
    // 1 不可选
    val disabled: Int,
    val tips: String?
) : Serializable {
    // 1 红包零钱 2 挑战金币, 按请求的列表填入
    var type: Int = 1
    var isChecked: Boolean = false

    // 整数金额不带小数部分
    val showAmount: String
        get() = if (withdrawal_rmb_amount.toInt().toDouble() == withdrawal_rmb_amount) {
            // For 5.0 the Int round trip matches, so "5" is shown; for 0.3 the cast gives 0, which
            // differs, so "0.3" is shown.
            withdrawal_rmb_amount.toInt().toString()
        } else "$withdrawal_rmb_amount"
}
