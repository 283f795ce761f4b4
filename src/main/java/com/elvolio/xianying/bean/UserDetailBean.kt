package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 绑定手机号、修改支付宝账号的返回
 */
data class UserDetailBean(
    val user: User,
    val user_info: UserInfo
) : Serializable
