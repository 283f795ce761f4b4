package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * /v1/user/withdrawal/log
 */
data class WithdrawLogBean(
    val list: List<RewardItem>?
) : Serializable
