package com.bytedance.sdk.commonsdk.biz.proguard.appinit;

import android.app.Application;

/**
 * Holds the running Application, which the app's Application class sets in onCreate.
 * Java, so that Kotlin callers may read it both as {@code application} and {@code getApplication()}.
 */
public final class AppInitManager {
    private static final AppInitManager INSTANCE = new AppInitManager();

    private Application application;

    public static AppInitManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * The launcher calls this once the user agreed to the privacy agreement. The Application defers
     * nothing of its own to the agreement (the SDKs start in SdkInitializer), so nothing is left to do.
     */
    public void onPrivacyAgreed() {
    }
}
