package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * /v1/activity/challenge/finish
 */
data class ChallengeTaskBean(
    val message: String?,
    // 下一期挑战
    val next_challenge: UserChallenge?,
    val user_withdrawal: UserWithdrawal?
) : Serializable
