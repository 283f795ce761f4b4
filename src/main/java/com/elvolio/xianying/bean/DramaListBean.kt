package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * /v1/drama/list
 */
data class DramaListBean(
    val list: List<DramaItemBean>?,
    val has_more: Boolean
) : Serializable
