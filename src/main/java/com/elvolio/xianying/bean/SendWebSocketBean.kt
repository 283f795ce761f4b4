package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 长连接消息, data 为 json
 */
data class SendWebSocketBean(
    val data: String,
    val type: String
) : Serializable
