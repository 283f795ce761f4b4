package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * /v1/csj/combo/list
 */
data class CsjPayListBean(
    val list: List<CsjPayItem>
) : Serializable
