/*
 * A membership plan with prices as strings; isChecked sits outside equals, hashCode and copy.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 短剧会员套餐
 */
data class CsjPayItem(
    val combo_id: Int,
    val combo_name: String,
    val rmb_amount: String,
    // 原价
    val rmb_original_amount: String
) : Serializable {
    var isChecked: Boolean = false
}
