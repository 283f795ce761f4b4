package com.elvolio.xianying

import android.app.Application

/** The app's Application: creates the app's own parts at start. */
class ElvolioApplication : Application() {
    override fun onCreate() {
        super.onCreate()
    }
}
