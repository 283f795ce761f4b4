package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * /v1/user/friend/list
 */
data class FriendListBean(
    val list: List<FriendItemBean>?
) : Serializable
