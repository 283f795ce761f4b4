/*
 * Serializable record of one award: amount, rmb amount text, creation time and user.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class WithdrawChallengeItem(
    val award_amount: Int,
    val award_rmb_amount: String,
    val created_at: String,
    val user_id: Int
) : Serializable
