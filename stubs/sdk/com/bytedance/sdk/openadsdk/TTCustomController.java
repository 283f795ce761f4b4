// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service, not rebuilt): what the app lets it read of the device.
package com.bytedance.sdk.openadsdk;

public class TTCustomController {
  public String getDevOaid() {
    return "";
  }
}
