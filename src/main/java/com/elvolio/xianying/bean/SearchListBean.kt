package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * /v1/drama/search
 */
data class SearchListBean(
    val list: List<DramaItemBean>?
) : Serializable
