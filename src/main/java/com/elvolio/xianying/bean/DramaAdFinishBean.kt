package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * /v1/activity/red_packet/handle
 */
data class DramaAdFinishBean(
    val user: User,
    // 奖励金额, 0 为未获得奖励
    val award_amount: Int,
    var message: String
) : Serializable
