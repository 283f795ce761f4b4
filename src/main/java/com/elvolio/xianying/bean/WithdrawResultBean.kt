package com.elvolio.xianying.bean

import java.io.Serializable

/** Answer of a withdrawal (WithdrawRequester.request): what was paid and the user after it. */
data class WithdrawResultBean(
    val withdrawal_amount: Int,
    val withdrawal_rmb_amount: Double,
    val withdrawal_message: String?,
    val user: User?,
    val user_challenge: UserChallenge?
) : Serializable
