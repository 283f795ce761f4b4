// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): an error answer.
package com.bytedance.sdk.djx.model;

public class DJXError {
  public final int code;
  public final String msg;

  public DJXError(int code, String msg) {
    this.code = code;
    this.msg = msg;
  }
}
