package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * /v1/drama/search/history
 */
data class SearchHistoryBean(
    // 推荐搜索词
    val recommend_list: List<String>?,
    // 用户自己的搜索记录
    val history_list: List<String>?
) : Serializable
