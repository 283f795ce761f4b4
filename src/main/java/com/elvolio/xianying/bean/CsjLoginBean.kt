package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 短剧 SDK 登录凭证
 */
data class CsjLoginBean(
    val payload: String
) : Serializable
