// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): the app's answer to an unlock ask.
package com.bytedance.sdk.djx.model;

public class DJXDramaUnlockInfo {
  public final long dramaId;
  public final int lockSet;
  public final DJXDramaUnlockMethod method;
  /** True: unlock at once; false: an ad must be rewarded first (with METHOD_AD). */
  public final boolean unlockNow;

  public DJXDramaUnlockInfo(long dramaId, int lockSet, DJXDramaUnlockMethod method, boolean unlockNow) {
    this.dramaId = dramaId;
    this.lockSet = lockSet;
    this.method = method;
    this.unlockNow = unlockNow;
  }
}
