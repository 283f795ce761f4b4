package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 挑战邀请的好友
 */
data class Invite(
    val avatar: String,
    val nickname: String,
    val user_id: Int
) : Serializable
