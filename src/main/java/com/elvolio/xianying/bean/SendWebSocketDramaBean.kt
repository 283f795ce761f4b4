package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 弹幕拉取进度, 字段同 /v1/barrage/add
 */
data class SendWebSocketDramaBean(
    val csj_video_id: Long,
    // 短剧id
    val collection_id: Long,
    val video_id: Int,
    // 第n集
    val collection_num: Int,
    // 视频时长
    val video_duration: Int,
    // 播放进度(秒)
    val video_time: Int
) : Serializable
