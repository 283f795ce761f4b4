package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * /v1/withdrawal/list, /v1/withdrawal/challenge/list
 */
data class DialogWithdrawListBean(
    val list: MutableList<DialogWithdrawListItem>,
    // 近一天提现人数
    val withdrawal_user_num: Int
) : Serializable
