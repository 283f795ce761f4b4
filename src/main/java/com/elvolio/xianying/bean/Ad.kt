package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 广告
 */
data class Ad(

    //解锁短剧广告次数
    val ad_unlock_drama_num: Int,
    //点广告免费剧
    val drama_ad_free_num: Int,
    val video_ad_view_num: Int,
    //开屏广告id
    val open_screen_ad_id: Int,
    //红包广告id
    val red_packet_ad_id: Int,
    //任务广告ID
    val challenge_ad_id: Int,
    //下方广告ID
    val video_draw_ad_id: Int,
    //购买时为使用广告必须强制观看完广告
    val must_finish_price: Int,
    val finish_time: Int,
    //下方广告类型
    val video_draw_type: Int,
    //禁止关闭
    val disable_close: Int,
    //红包观看广告时间
    val red_packet_view_time: Int,
    //挑战广告观看时间
    val challenge_view_time: Int,
    val is_banner_ad: Int,
    val is_countdown_auto: Int
) : Serializable
