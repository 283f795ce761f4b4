package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 短剧
 */
data class DramaItemBean(
    val id: Int,
    // 穿山甲短剧id
    val platform_collection_id: Long,
    val title: String,
    val cover: String,
    val desc: String,
    val cate_name: String,
    // 1 已完结
    val is_finish: Int,
    // 总集数
    val video_total: Int,
    // 观看到第几集
    val videoNum: Int,
    // 观看时长(秒)
    val view_duration: Int,
    // 1 已追剧
    var in_star: Int
) : Serializable {
    // 列表侧滑是否展开
    var isOpen: Boolean = false
}
