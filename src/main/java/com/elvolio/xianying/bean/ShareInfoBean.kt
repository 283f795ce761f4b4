package com.elvolio.xianying.bean

import java.io.Serializable

/** The invite share's content (WithdrawRequester.fetchShareInfo). */
data class ShareInfoBean(
    val title: String,
    val desc: String,
    val image: String?,
    val url: String?
) : Serializable
