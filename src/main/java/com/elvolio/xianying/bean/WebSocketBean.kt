package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 弹幕长连接地址
 */
data class WebSocketBean(
    val url: String?
) : Serializable
