package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * /v1/user/info
 */
data class UserInfoBean(
    val user: User,
    val user_challenge: UserChallenge?,
    val user_withdrawal: UserWithdrawal?
) : Serializable
