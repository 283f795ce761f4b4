package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * /v1/withdrawal/rank/day|week|month
 */
data class WithdrawRankBean(
    val list: List<WithdrawRankItemBean>?
) : Serializable
