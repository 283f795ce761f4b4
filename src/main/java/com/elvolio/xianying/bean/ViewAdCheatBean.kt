package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 激励广告透传的校验数据
 */
data class ViewAdCheatBean(
    val ad_id: Int,
    val is_ad: Int,
    val ad_time: Int,
    val ad_token: String
) : Serializable
