// Stand-in for the older content SDK (com.bytedance.sdk.dp, not served): what the feed shows. Only the listener changes
// what the stand-in does; the other settings are kept as given.
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDrawParams {
  IDPDrawListener listener;
  int adOffset;
  int contentType;
  int channelType;
  boolean hideChannelName;
  boolean hideFollow;
  boolean hideClose;

  public static DPWidgetDrawParams obtain() {
    return new DPWidgetDrawParams();
  }

  public DPWidgetDrawParams adOffset(int offset) { adOffset = offset; return this; }
  public DPWidgetDrawParams drawContentType(int type) { contentType = type; return this; }
  public DPWidgetDrawParams drawChannelType(int type) { channelType = type; return this; }
  public DPWidgetDrawParams hideChannelName(boolean hide) { hideChannelName = hide; return this; }
  public DPWidgetDrawParams hideFollow(boolean hide) { hideFollow = hide; return this; }
  public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener onClose) { hideClose = hide; return this; }
  public DPWidgetDrawParams listener(IDPDrawListener l) { listener = l; return this; }
}
