/*
 * A drama category; isSelected lives in the class body, so equals, hashCode and copy ignore it.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 短剧分类, cate_id -1 为已收藏
 */
data class CategoryItemBean(
    val cate_id: Int,
    val cate_name: String
) : Serializable {
    var isSelected: Boolean = false
}
