// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): who shows the unlock ad.
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockAdMode {
  MODE_SPECIFIC
}
