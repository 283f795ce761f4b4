package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * /v1/barrage/add, status 10 失败, 15/30 已发送
 */
data class SendBarrageBean(
    val status: Int
) : Serializable
