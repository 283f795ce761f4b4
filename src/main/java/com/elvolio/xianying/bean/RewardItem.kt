package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 提现记录
 */
data class RewardItem(
    val avatar: String,
    val nickname: String,
    // 1 红包
    val type: Int,
    val type_name: String,
    val status: String,
    val created_at: String,
    val withdrawal_rmb_amount: String
) : Serializable
