package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * /v1/drama/cate/list
 */
data class DramaCategoryListBean(
    val list: List<CategoryItemBean>?,
    // 首个分类的第一页剧单与追剧记录
    val drama_list: List<DramaItemBean>?,
    val drama_has_more: Boolean,
    val history_list: List<DramaItemBean>?,
    val history_has_more: Boolean
) : Serializable
