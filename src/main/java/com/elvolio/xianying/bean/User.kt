package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * Several fields are var, so copies passed through serialization can diverge from the instance
 * that is later changed.
 */
data class User(
        val avatar: String,
        val barrage_num: Int,

        val coin: Int,
        // 是否是新用户
        val is_new_user: Boolean,
        // 用户是否开通VIP 0=未开通 1=已开通
        val is_vip: Int,
        /**
         * 是否是纯净版本 1=是 0=否
         */
        var is_pure: Int,
        /**
         * 广告阅读 0或者1
         */
        var is_ad: Int,
        /**
         * 广告阅读时间
         * 0 在正常控制时间
         * > 0 用户未看阅读合适的文章 视频 时间
         */
        var ad_time: Int,
        var ad_token: String,
        /**
         *红包到期是否提醒 0是 1否
         */
        var is_red_packet_tips: Int,
        var is_challenge_tips: Int,
        /**
         * 好友打榜收益
         */
        var friend_rmb_income: Double,

        val nickname: String,
        val invite_code:String,
          //可领红包个数
        val red_packet: Int,
        //闲鱼邀请为全局第多少位用户
        var third_user_id:Int,
        //红包到期提醒天数
        val red_packet_expired_days:Int,
        //  红包零钱
        var red_packet_amount:Double,
        // 0-免费次数不可用 >0 可使用免费次数
        val free_num: Int, // 免费次数
        val unlock_num: Int,  // 解锁次数
        val user_id: Int,
        val username: String,
        val vip_time: String

) : Serializable {
    // 整数金额不带小数部分
    val amount: String
        get() = if (red_packet_amount.toInt().toDouble() == red_packet_amount) {
            // 5.0 becomes "5" and 5.5 stays "5.5". Values outside Int range, such as 3.0E9, fail
            // the equality check because toInt() saturates, so they print in Double form.
            red_packet_amount.toInt().toString()
        } else "$red_packet_amount"
}
