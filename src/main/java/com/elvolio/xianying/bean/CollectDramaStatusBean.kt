package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * /v1/drama/star/exists
 */
data class CollectDramaStatusBean(
    // 1 已追剧
    val in_star: Int
) : Serializable
