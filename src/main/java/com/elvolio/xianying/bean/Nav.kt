package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 底部导航, page: drama recommend video task my
 */
data class Nav(
    val page: String,
    val name: String
) : Serializable
