// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service, not rebuilt): what an ad request asks for.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
  String codeId;

  public static class Builder {
    private final AdSlot slot = new AdSlot();

    public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }
    public Builder setUserID(String userId) { return this; }
    public Builder setOrientation(int orientation) { return this; }
    public Builder setImageAcceptedSize(int width, int height) { return this; }
    public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) { return this; }
    public AdSlot build() { return slot; }
  }
}
