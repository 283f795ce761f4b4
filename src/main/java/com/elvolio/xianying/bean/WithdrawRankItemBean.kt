package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 提现排行
 */
data class WithdrawRankItemBean(
    val nickname: String,
    val avatar: String,
    val withdrawal_rmb_amount: String,
    // 1 红包 其他 挑战
    val withdrawal_type: Int
) : Serializable
