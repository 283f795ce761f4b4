/*
 * Binds cached challenge and user data to a home float view and a task view, then fetches fresh
 * user info and rebinds them. The optional callback gets true right after the first bind and false
 * when the fetch answers. It may then get true again from the block passed to LotteryDialog.show.
 * The lottery dialog is shown only when the fetched challenge has status 36 and homeFloat has a
 * context.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.challenge

import com.bytedance.sdk.commonsdk.biz.proguard.dialog.LotteryDialog
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.elvolio.xianying.bean.UserInfoBean
import com.elvolio.xianying.user.PrivacySettingActivity
import com.elvolio.xianying.view.HomeFloatView
import com.elvolio.xianying.view.TaskView

object HomeFloatHelper {

    fun refresh(
        homeFloat: HomeFloatView?,
        taskView: TaskView?,
        callback: ((Boolean) -> Unit)? = null
    ) {

        PrivacySettingActivity.updateVisibility(homeFloat)
        PrivacySettingActivity.updateVisibility(taskView)
        homeFloat?.bindChallenge(UserManager.userChallenge)
        taskView?.bindData(UserManager.user, UserManager.userChallenge)

        // This fires before the network request, so a caller sees true and then false for one
        // refresh.
        callback?.invoke(true)

        UserRequest.fetchUserInfo { bean: UserInfoBean? ->
            callback?.invoke(false)
            // Shaking depends on UserManager.userChallenge rather than the fetched bean, and only
            // on daily_status 10 or 15.
            if (
                UserManager.userChallenge?.daily_status == 10 ||
                UserManager.userChallenge?.daily_status == 15
            ) {
                homeFloat?.shakeIcon()
            }
            homeFloat?.bindChallenge(UserManager.userChallenge)
            taskView?.bindData(UserManager.user, UserManager.userChallenge)

            // Unlike the bindings, this check reads the bean just fetched, and it is skipped when
            // the bean is null.
            val userChallenge = bean?.user_challenge
            if (
                userChallenge?.status == 36
            ) {

                // With a null homeFloat there is no context, so no dialog is shown even for status
                // 36.
                homeFloat?.context?.let {
                    LotteryDialog.show(it)
                    {

                        homeFloat?.bindChallenge(UserManager.userChallenge)
                        taskView?.bindData(
                            UserManager.user,
                            UserManager.userChallenge
                        )
                        callback?.invoke(true)
                    }
                }

            }
        }

    }
}
