// Stand-in for the push SDK (com.umeng.message, a push service, not rebuilt): a push message.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
  public final JSONObject raw;

  public UMessage(JSONObject raw) {
    this.raw = raw;
  }
}
