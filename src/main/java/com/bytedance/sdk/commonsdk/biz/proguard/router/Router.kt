package com.bytedance.sdk.commonsdk.biz.proguard.router

import android.app.Application
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`

/**
 * Opens the app's screens by their @Route path, through ARouter.
 */
object Router {
    private lateinit var application: Application

    /**
     * Starts ARouter and hands it the app's route table. ARouter's own group (its interceptor
     * service) goes in first: init looks that service up, and with no dex to scan it finds no group.
     * ARouter keeps the first Application it is given for good; each start goes from the latest
     * one, which differs only where a host makes a new Application in the same process.
     */
    fun init(application: Application) {
        this.application = application
        LogisticsCenter.addRouteGroupDynamic("arouter", `ARouter$$Group$$arouter`())
        ARouter.init(application)
        ARouter.getInstance().addRouteGroup(RouteTable())
    }

    fun navigation(path: String) {
        ARouter.getInstance().build(path).navigation(application)
    }

    fun navigation(path: String, extras: Bundle?) {
        ARouter.getInstance().build(path).with(extras).navigation(application)
    }

    fun open(uri: Uri) {
        ARouter.getInstance().build(uri).navigation(application)
    }

    /**
     * The paths of the activities' @Route annotations. ARouter's annotation processor would
     * generate this group; it is written out here and registered through addRouteGroup, which
     * needs no dex scan.
     */
    private class RouteTable : IRouteGroup {
        override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
            val routes = mapOf(
                "/elvolio/main" to "com.elvolio.xianying.main.MainActivity",
                "/elvolio/launcher" to "com.elvolio.xianying.launcher.LauncherActivity",
                "/elvolio/setting" to "com.elvolio.xianying.user.SettingActivity",
                "/elvolio/privacySetting" to "com.elvolio.xianying.user.PrivacySettingActivity",
                "/elvolio/user/info" to "com.elvolio.xianying.user.UserInfoActivity",
                "/elvolio/friend/list" to "com.elvolio.xianying.user.FriendListActivity",
                "/elvolio/pay" to "com.elvolio.xianying.user.PayActivity",
                "/elvolio/withdraw/Record" to "com.elvolio.xianying.user.WithdrawLogActivity",
                "/elvolio/withdraw/challenge/Record" to "com.elvolio.xianying.user.WithdrawChallengeLogActivity",
                "/elvolio/adolescent" to "com.elvolio.xianying.user.AdolescentModeActivity",
                "/elvolio/history" to "com.elvolio.xianying.history.HistoryActivity",
                "/elvolio/search" to "com.elvolio.xianying.search.SearchActivity",
                "/elvolio/video/detail" to "com.elvolio.xianying.csj.drama.DramaDetailActivity",
                "/elvolio/eggs" to "com.elvolio.xianying.helper.EggsActivity"
            )
            for ((path, className) in routes) {
                // By name, as the generated groups do not; a screen not built yet has no route.
                val clazz = try {
                    Class.forName(className)
                } catch (_: ClassNotFoundException) {
                    continue
                }
                atlas[path] = RouteMeta.build(RouteType.ACTIVITY, clazz, path, "elvolio", null, -1, Int.MIN_VALUE)
            }
        }
    }
}
