// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service, not rebuilt): the fallback splash network of a request.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationSplashRequestInfo {
  final String adnName;
  final String adnSlotId;
  final String appId;
  final String appKey;

  public MediationSplashRequestInfo(String adnName, String adnSlotId, String appId, String appKey) {
    this.adnName = adnName;
    this.adnSlotId = adnSlotId;
    this.appId = appId;
    this.appKey = appKey;
  }
}
