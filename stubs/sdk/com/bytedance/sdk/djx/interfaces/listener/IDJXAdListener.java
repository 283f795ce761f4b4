// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): the ad events of the player; every method is optional.
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public abstract class IDJXAdListener {
  public void onDJXAdShow(Map<String, Object> params) {}
  public void onDJXAdClose(Map<String, Object> params) {}
}
