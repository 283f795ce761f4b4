// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): how episodes are unlocked.
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockMethod {
  METHOD_AD,
  METHOD_PAY_MEMBER
}
