package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 用户详情(实名与手机号)
 */
data class UserInfo(
    val real_name_desc: String?,
    val mobile: String?,
    val alipay_account: String? = null,
    // 1 = 已实名
    val is_real_name: Int = 0
) : Serializable
