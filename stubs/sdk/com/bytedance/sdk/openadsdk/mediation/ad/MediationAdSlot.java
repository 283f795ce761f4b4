// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service, not rebuilt): the mediation part of a request.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
  public static class Builder {
    private final MediationAdSlot slot = new MediationAdSlot();

    public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) { return this; }
    public Builder setExtraObject(String key, Object value) { return this; }
    public MediationAdSlot build() { return slot; }
  }
}
