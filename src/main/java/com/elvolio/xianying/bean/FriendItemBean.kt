package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 邀请的好友
 */
data class FriendItemBean(
    val avatar: String,
    val nickname: String?,
    val created_at: String?,
    // 好友贡献
    val contribute_income: Int,
    val contribute_rmb: String
) : Serializable
