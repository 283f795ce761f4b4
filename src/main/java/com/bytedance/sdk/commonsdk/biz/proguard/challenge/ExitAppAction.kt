/*
 * Acts on a startCheck result. Any known flag sets CheatConfig.hasCheat. If exit is enabled and
 * the list is more than a lone sim_card, it shows a toast and ends the process 3 s later.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.challenge

import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager
import com.bytedance.sdk.commonsdk.biz.proguard.config.CheatConfig
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.MainHandler
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.elvolio.xianying.R

object ExitAppAction : Function1<MutableList<String>, Unit> {
    override fun invoke(cheatList: MutableList<String>) {
        if (!CheatUtils.hasCheatFlag(cheatList)) return
        CheatConfig.hasCheat = true
        if (!AdConfig.isExitOnCheatEnabled()) return
        // A missing SIM alone never exits: [sim_card] returns here, while [sim_card,
        // virtual_developer] goes on.
        if (cheatList.size == 1 && cheatList.contains("sim_card")) return
        ToastUtils.show(AppInitManager.getInstance().getApplication().resources.getString(R.string.cheat_exit_tip))
        MainHandler.getHandler().postDelayed({
            exitApp()
        }, 3000)
    }

    fun exitApp() {
        //关闭进程
        System.exit(0)
    }

}
