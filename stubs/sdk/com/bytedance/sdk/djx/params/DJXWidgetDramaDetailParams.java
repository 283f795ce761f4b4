// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): what the player screen opens.
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

public class DJXWidgetDramaDetailParams {
  public enum DJXDramaEnterFrom {
    DEFAULT
  }

  public final long id;
  public final int index;
  public final DJXDramaDetailConfig config;
  /** Where the first episode starts, in milliseconds. */
  public int currentDuration;
  public String fromGid;
  public DJXDramaEnterFrom from = DJXDramaEnterFrom.DEFAULT;

  private DJXWidgetDramaDetailParams(long id, int index, DJXDramaDetailConfig config) {
    this.id = id;
    this.index = index;
    this.config = config;
  }

  public static DJXWidgetDramaDetailParams obtain(long id, int index, DJXDramaDetailConfig config) {
    return new DJXWidgetDramaDetailParams(id, index, config);
  }

  public DJXWidgetDramaDetailParams currentDuration(int millis) { currentDuration = millis; return this; }
  public DJXWidgetDramaDetailParams fromGid(String gid) { fromGid = gid; return this; }
  public DJXWidgetDramaDetailParams from(DJXDramaEnterFrom enterFrom) { from = enterFrom; return this; }
}
