// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service, not rebuilt): its entry point.
// init keeps the app's config when it names an app id; start, once init has run, asks the app for the device's OAID and reports the SDK ready.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
  public interface Callback {
    void success();

    void fail(int code, String message);
  }

  static final int NOT_INITIALISED = 4000;
  private static final TTAdManager MANAGER = new TTAdManager();
  private static TTAdConfig config;
  private static String oaid;

  private TTAdSdk() {}

  public static TTAdManager getAdManager() {
    return MANAGER;
  }

  public static void init(Context context, TTAdConfig config) {
    if (config.appId != null && !config.appId.isEmpty()) {
      TTAdSdk.config = config;
    }
  }

  public static boolean isSdkReady() {
    return oaid != null;
  }

  public static void start(Callback callback) {
    Handler main = new Handler(Looper.getMainLooper());
    if (config == null) {
      main.post(() -> callback.fail(NOT_INITIALISED, "not initialised with an app id"));
      return;
    }
    oaid = config.customController.getDevOaid();
    main.post(callback::success);
  }
}
