package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 提现统计
 */
data class UserWithdrawal(
    // 本月提现
    val month_rmb: String?,
    // 累计提现
    val total_rmb: String?
) : Serializable
