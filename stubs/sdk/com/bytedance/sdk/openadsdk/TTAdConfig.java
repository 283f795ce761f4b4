// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service, not rebuilt): the app's settings for its init.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
  final String appId;
  final TTCustomController customController;

  private TTAdConfig(Builder builder) {
    appId = builder.appId;
    customController = builder.customController;
  }

  public static final class Builder {
    private String appId;
    private TTCustomController customController = new TTCustomController();

    public Builder appId(String appId) {
      this.appId = appId;
      return this;
    }

    public Builder customController(TTCustomController customController) {
      this.customController = customController;
      return this;
    }

    public TTAdConfig build() {
      return new TTAdConfig(this);
    }
  }
}
