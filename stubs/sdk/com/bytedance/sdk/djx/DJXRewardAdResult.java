// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): the result of the app's unlock ad.
package com.bytedance.sdk.djx;

public class DJXRewardAdResult {
  public final boolean verify;

  public DJXRewardAdResult(boolean verify) {
    this.verify = verify;
  }
}
