/*
 * Sets up process-wide parts at start: it gives the application to the init manager, registers the
 * activity stack to follow activity lifecycles, then starts the router.
 */
package com.elvolio.xianying

import android.app.Application
import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager
import com.bytedance.sdk.commonsdk.biz.proguard.base.ActivityStack
import com.bytedance.sdk.commonsdk.biz.proguard.router.Router

/** The app's Application: creates the app's own parts at start. */
class ElvolioApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppInitManager.getInstance().application = this
        registerActivityLifecycleCallbacks(ActivityStack.getInstance())
        Router.init(this)
    }
}
