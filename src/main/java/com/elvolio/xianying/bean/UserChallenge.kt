/*
 * A check-in challenge as the server returns it, with status codes, countdown, balances and invite
 * list. daily_status is the only var, so the day's state can be changed in place without copying.
 * The three methods give the view derived values and fallback labels.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 签到挑战赛
 */
data class UserChallenge(
    val activity_name: String,
    val activity_desc: String,
    // 挑战状态 10 未开始 20 进行中 30 邀请 33 抽奖 35 邀请+抽奖 36 转盘 40 可提现 50 已完成
    val status: Int,
    // 当日状态 10/15 看广告 20 倒计时 25 已完成 30/33/35 邀请或抽奖 36 转盘 40 可提现
    var daily_status: Int,
    val daily_text: String?,
    val daily_tips: String,
    val daily_num: Int,
    val daily_total: Int,
    val ad_tips_text: String,
    val is_slide: Int,
    val is_force: Int,
    val bar_text: String?,
    val bar_tips: String?,
    val button_text: String?,
    val invite_button_text: String?,
    val lottery_button_text: String?,
    // 可提现金额
    val amount: String?,
    val total_days: Int,
    val withdrawal_type: Int,
    // 挑战金币与零钱余额
    val account_amount: Int,
    val account_rmb_amount: Double,
    // 等待时长(秒)与其提示文案, {countdown} 替换为剩余时间
    val countdown: Int,
    val countdown_tips: String?,
    // 完成任务需观看时长(秒)
    val taskNeedTime: Int,
    // 1 弹窗推荐短剧
    val is_drama: Int,
    val link_text: String?,
    val link_url: String?,
    val invite_num: Int,
    val invite_list: List<Invite>?
) : Serializable {
    /**
     * Both link_text and link_url must be non-null and non-empty; either one alone gives false.
     */
    fun hasLinks(): Boolean = !link_text.isNullOrEmpty() && !link_url.isNullOrEmpty()

    /**
     * Here and below, null or empty server text falls back to a fixed label, and the contract of
     * isNullOrEmpty lets the else branch return the field as a non-null String.
     */
    fun inviteButtonText(): String = if (invite_button_text.isNullOrEmpty()) "邀 请" else invite_button_text

    fun lotteryButtonText(): String = if (lottery_button_text.isNullOrEmpty()) "抽 奖" else lottery_button_text
}
