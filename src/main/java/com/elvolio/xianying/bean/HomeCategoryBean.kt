package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 首页分类标签
 */
data class HomeCategoryBean(
    var name: String = "",
    var isSelected: Boolean = false
) : Serializable
