package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * /v1/drama/search/title
 */
data class SearchTitleBean(
    // 高亮关键字的 html 标题
    val show_title: String?
) : Serializable
