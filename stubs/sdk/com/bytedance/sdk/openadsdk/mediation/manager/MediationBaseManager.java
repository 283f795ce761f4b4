// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service, not rebuilt): the mediation state of a loaded ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
  /** The stand-in's fixed price for every shown ad. */
  public static final String ECPM = "100";
  private boolean shown;
  private boolean destroyed;

  public boolean isReady() { return !destroyed && !shown; }
  public MediationAdEcpmInfo getShowEcpm() { return shown ? new MediationAdEcpmInfo(ECPM) : null; }
  public void destroy() { destroyed = true; }
  public void markShown() { shown = true; }
}
