// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service, not rebuilt): its entry point.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
  private static final TTAdManager MANAGER = new TTAdManager();

  private TTAdSdk() {}

  public static TTAdManager getAdManager() {
    return MANAGER;
  }
}
