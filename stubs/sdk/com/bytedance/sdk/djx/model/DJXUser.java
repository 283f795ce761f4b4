// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): the user that a login gives.
package com.bytedance.sdk.djx.model;

public class DJXUser {
  public final long userId;

  public DJXUser(long userId) {
    this.userId = userId;
  }
}
