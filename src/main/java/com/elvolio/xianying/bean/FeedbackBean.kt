package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * /v1/feedback/url
 */
data class FeedbackBean(
    val url: String
) : Serializable
