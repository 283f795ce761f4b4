package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * APP升级
 */
data class App(

    //是否强制更新
    val is_force_update: Int,
    val is_force_alipay: Int,
    val is_share: Int,
    //MSA证书专用日期
    val msa_cert_date: Int,
    val newest_app_version: String,
    val app_download_url: String,
    val disable_vip: Int,
    val is_open_barrage: Int,
    val is_hide_drama: Int,
    val is_verify: Int,
    val is_show_challenge: Int,
    val login_type: Int,
    val is_force_login: Int,
    val force_bind_account: Int,
    val is_force_bind: Int,
    //登录提示文案
    val login_tips: String,
    val bind_account_tips: String,
    val minors_is_show: Int,
    val is_show_withdrawal: Int,
    //消息弹幕提示
    val is_notify_tips: Int,
    val safe_model: Int,
    val mobile_card: Int,
    //定时检测间隔时间
    val timer_check: Int,

    val is_show_red_packet: Int,
    val task_withdrawal_type: Int
) : Serializable
