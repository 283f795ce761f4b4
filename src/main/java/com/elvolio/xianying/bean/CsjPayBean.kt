package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * /v1/csj/combo/order, sign 交给短剧 SDK 支付
 */
data class CsjPayBean(
    val sign: String
) : Serializable
