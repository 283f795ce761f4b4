/*
 * One page of WithdrawChallengeItem entries, with page number, page size and total count.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class WithdrawChallengeList(
    val list: List<WithdrawChallengeItem>,
    val page: Int,
    val page_size: Int,
    val total: Int
) : Serializable
