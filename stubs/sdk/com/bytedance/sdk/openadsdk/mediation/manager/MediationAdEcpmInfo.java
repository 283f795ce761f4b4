// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service, not rebuilt): the price of a shown ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {
  private final String ecpm;

  public MediationAdEcpmInfo(String ecpm) {
    this.ecpm = ecpm;
  }

  public String getEcpm() { return ecpm; }
}
