package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 实名认证的返回
 */
data class AuthRealNameBean(
    val user: User,
    val user_info: UserInfo
) : Serializable
