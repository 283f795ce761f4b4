// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service, not rebuilt): the mediation part of a request.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

public class MediationAdSlot {
  final Map<String, Object> extras = new HashMap<>();
  MediationSplashRequestInfo splashRequestInfo;

  public static class Builder {
    private final MediationAdSlot slot = new MediationAdSlot();

    public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) { slot.splashRequestInfo = info; return this; }
    public Builder setExtraObject(String key, Object value) { slot.extras.put(key, value); return this; }
    public MediationAdSlot build() { return slot; }
  }
}
