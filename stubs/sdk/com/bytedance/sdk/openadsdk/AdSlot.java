// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service, not rebuilt): what an ad request asks for.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
  String codeId;
  String userId;
  int orientation;
  int width;
  int height;
  MediationAdSlot mediationAdSlot;

  public String getCodeId() { return codeId; }

  public static class Builder {
    private final AdSlot slot = new AdSlot();

    public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }
    public Builder setUserID(String userId) { slot.userId = userId; return this; }
    public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }
    public Builder setImageAcceptedSize(int width, int height) { slot.width = width; slot.height = height; return this; }
    public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) { slot.mediationAdSlot = mediationAdSlot; return this; }
    public AdSlot build() { return slot; }
  }
}
