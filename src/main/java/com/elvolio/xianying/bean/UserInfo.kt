package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 用户详情(实名与手机号)
 */
data class UserInfo(
    val real_name_desc: String?,
    val mobile: String?
) : Serializable
