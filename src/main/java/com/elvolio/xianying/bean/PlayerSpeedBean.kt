package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 倍速选项
 */
data class PlayerSpeedBean(
    val id: Int,
    val speed: Float
) : Serializable
