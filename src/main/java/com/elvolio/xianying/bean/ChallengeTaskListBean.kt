package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * /v1/activity/challenge/list
 */
data class ChallengeTaskListBean(
    // 规则 html
    val rule_desc: String,
    val list: List<UserChallenge>?,
    // 1 弹出挑战状态提示
    val is_challenge_tips: Int
) : Serializable
