/*
 * Holds the current user's objects in memory and mirrors three of them to SpHelper as Gson JSON,
 * so they can be restored after a restart. The save methods write memory and storage together,
 * loadFromCache reads them back, and clearCache wipes both. userWithdrawal lives only in memory.
 * The amount getters read these fields and fall back to 0 when they are null.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.session

import android.text.TextUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.GsonUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.JsonUtils
import com.bytedance.sdk.commonsdk.biz.proguard.log.Logger
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.elvolio.xianying.bean.User
import com.elvolio.xianying.bean.UserChallenge
import com.elvolio.xianying.bean.UserInfo
import com.elvolio.xianying.bean.UserWithdrawal

object UserManager{
    private const val TAG = "UserManager"

    var user: User? = null
    var userInfo: UserInfo? = null
        /**
         * Only code inside this object can assign it, through saveUserInfo, clearCache or
         * loadFromCache.
         */
        private set
    var userWithdrawal: UserWithdrawal? = null
    var userChallenge: UserChallenge? = null
    /**
     * 获取红包或者签到挑战赛金币 rmb 余额,type 1为红包 其他为金币
     */
    fun getAmount(type: Int):Int{
        // Type 1 reads the user's red_packet, any other type reads the challenge account_amount,
        // and a missing object gives 0.
        return if (type == 1) {
            user?.red_packet ?: 0
        } else {
            userChallenge?.account_amount?:0
        }
    }

    /**
     * 获取红包或者签到挑战赛金币 rmb 余额,type 1为红包 其他为金币
     */
    fun getAmountText(type: Int): String {
        return if (type == 1) {
            var amount = user?.red_packet_amount ?: 0
            // Whole values lose their decimal part: 12.0 becomes 12 and prints as "12", while 12.5
            // is kept and prints as "12.5".
            if(amount.toInt().toDouble()==amount){
                amount=amount.toInt()
            }
            amount.toString()
        } else {
            var amount = userChallenge?.account_rmb_amount?:0
            if(amount.toInt().toDouble()==amount){
                amount=amount.toInt()
            }
            amount.toString()
        }
    }

    fun updateUserWithdrawal(info: UserWithdrawal?) {
        userWithdrawal = info
    }

    fun saveUser(info: User?) {
        // A null argument is ignored, leaving the previous user and its stored JSON in place.
        if(info==null){
            return
        }
        user = info
        SpHelper.putString(
            "sp_key_user",
            GsonUtils.gson().toJson(info)
        )
    }

    fun saveUserInfo(info: UserInfo) {
        userInfo = info
        // 保存本地
        SpHelper.putString(
            "sp_key_user_detail",
            GsonUtils.gson().toJson(info)
        )
    }

    fun saveUserChallenge(challenge: UserChallenge?) {
        if(challenge==null){
            return
        }
        userChallenge = challenge
        // 保存本地
        SpHelper.putString(
            "sp_key_user_challenge",
            GsonUtils.gson().toJson(challenge)
        )
    }

    /**
     * userWithdrawal has no stored copy, so only its field is reset.
     */
    fun clearCache(){
        user=null
        userInfo=null
        userChallenge=null
        userWithdrawal=null
        SpHelper.remove("sp_key_user")
        SpHelper.remove("sp_key_user_detail")
        SpHelper.remove("sp_key_user_challenge")
    }

    /**
    * 加载用户档和用户详情
    */
    fun loadFromCache(){
        // user
        val userJson=SpHelper.getString("sp_key_user", "")
        if (!TextUtils.isEmpty(userJson)) {
            try {
                user= JsonUtils.fromJson(userJson,User::class.java)
            }catch (_:Exception){
            }
        }
        Logger.d(TAG, "user=$user")
        // userInfo
        val userInfoJson=SpHelper.getString("sp_key_user_detail", "")
        if (!TextUtils.isEmpty(userInfoJson)) {
            try {
                userInfo= JsonUtils.fromJson(userInfoJson,UserInfo::class.java)
            }catch (_:Exception){
            }
        }
        Logger.d(TAG, "userInfo=$userInfo")
        //userChallenge
        val userChallengeJson=SpHelper.getString("sp_key_user_challenge", "")
        if (!TextUtils.isEmpty(userChallengeJson)) {
            try {
                userChallenge= JsonUtils.fromJson(userChallengeJson,UserChallenge::class.java)
            }catch (_:Exception){
            }
        }
        Logger.d(TAG, "userChallenge=$userChallenge")

    }


}
