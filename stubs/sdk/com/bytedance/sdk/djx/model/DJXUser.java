// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): the user that a login gives.
package com.bytedance.sdk.djx.model;

public class DJXUser {
  public final String payload;

  public DJXUser(String payload) {
    this.payload = payload;
  }
}
