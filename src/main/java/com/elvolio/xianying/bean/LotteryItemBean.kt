package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 转盘奖项
 */
data class LotteryItemBean(
    val id: Int,
    val title: String,
    val withdrawal_amount: Int
) : Serializable
