package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * /v1/drama/view
 */
data class ReportDramaViewBean(
    // 1 用户信息有更新
    val is_refresh: Int,
    val user: User?,
    val user_challenge: UserChallenge?
) : Serializable
