package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * /v1/drama/cate/list
 */
data class DramaCategoryListBean(
    val list: List<CategoryItemBean>?
) : Serializable
