/*
 * Serializable data holder for an ad's id, flags, timing, user, token, limit and message.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class ViewAdBean(
    val ad_id: Int,
    var is_ad: Int,
    var ad_time: Int,
    val user_id: Int,
    var ad_token: String,
    val is_limit: Int,
    var ad_message:String,
) : Serializable
