// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service, not rebuilt): the fallback splash network of a request.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationSplashRequestInfo {
  public MediationSplashRequestInfo(String adnName, String adnSlotId, String appId, String appKey) {}
}
