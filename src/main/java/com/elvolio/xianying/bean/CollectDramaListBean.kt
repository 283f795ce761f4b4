package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * /v1/drama/star/list
 */
data class CollectDramaListBean(
    val list: List<DramaItemBean>?,
    val has_more: Boolean
) : Serializable
