package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * The app config the server sends (`/v1/config/app`): the app switches ([App]), the ad ids and
 * switches ([Ad]), the bottom tabs and the settings that AdConfig reads beside them.
 */
data class AppConfigBean(
    val app: App? = null,
    val ad: Ad? = null,
    val nav_list: List<Nav> = emptyList(),
    val image_base_url: String = "",
    // Banner ads: 0 = off
    val ad_switch: Int = 0,
    // An ecpm above this limit shows no countdown; 0 = no limit
    val cpm_limit: Int = 0,
    // Countdown seconds for the incite (1) and interstitial (2) floats
    val incite_countdown: Int = 0,
    val interstitial_countdown: Int = 0,
    // 1 = show no incite float
    val incite_strategy: Int = 0,
    // 1 = the server blocks ads itself, so the local cheat list is not used
    val is_ad_blocked: Int = 0,
    // 1 = speed mode on the drama screen
    val ad_mode: Int = 0,
    val is_limited: Int = 0,
    val is_slide_unlock: Int = 0,
    val bind_url: String = "",
    val user_agreement_url: String = "",
    val privacy_policy_url: String = "",
    val third_party_sdk_url: String = "",
    val personal_info_url: String = "",
    val permission_list_url: String = "",
    val child_privacy_url: String = "",
    val real_name_agreement_url: String = ""
) : Serializable
