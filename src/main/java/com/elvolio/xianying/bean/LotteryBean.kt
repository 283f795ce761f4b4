/*
 * Holds one lottery record's share settings, review-prompt text and jump-link settings, together
 * with the nested challenge and withdrawal data, as a single Serializable value.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * Java serialization of this object also requires UserChallenge and UserWithdrawal to be
 * Serializable, otherwise it fails at runtime.
 */
data class LotteryBean(
        val id: Int,
        val is_share: Int,               ///1 分享  0不用分享
        val button_text: String,
        val share_title: String,
        val share_desc: String,
        val share_url: String,
        val share_img: String,
        val lottery_message: String,
        val comment_text: String,        // 前往好评 文案，接口返回
        val comment_url: String,          // 好评接口
        val link_url: String,             // 跳转链接，可以跳转到指定页面。
        val link_text: String,            // 跳转文案，link_url不能为空
        val is_link: Int,                 // 1 兑换成功跳转，link_url不能为空
        val user_challenge:UserChallenge,
        val user_withdrawal:UserWithdrawal
): Serializable
