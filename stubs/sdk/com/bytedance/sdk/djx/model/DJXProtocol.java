// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): a pay agreement link.
package com.bytedance.sdk.djx.model;

public class DJXProtocol {
  public long id;
  public String url;
}
