/*
 * Handles the server reply for an Alipay account change. On success it stores the returned user
 * data and closes the dialog. On failure it shows the server message and leaves the dialog open.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.elvolio.xianying.bean.UserDetailBean

class ModifyAccountCallback(private val dialog: ModifyAlipayAccountDialog): ResultCallback<UserDetailBean>() {
    override fun onFailure(code: Int, msg: String?) {
        super.onFailure(code, msg)
        ToastUtils.show(msg)
    }

    override fun onSuccess(userDetailBean: UserDetailBean) {
        UserManager.saveUser(userDetailBean.user)
        UserManager.saveUserInfo(userDetailBean.user_info)
        ToastUtils.show("修改成功")
        // The callback receives true only after both saves, and this happens before the dialog
        // closes.
        dialog.callback(true)
        dialog.dismiss()
    }
}
