// Stand-in for the older content SDK (com.bytedance.sdk.dp, not served): what the feed shows. Only the listener changes
// what the stand-in does; the other settings are taken and ignored.
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDrawParams {
  IDPDrawListener listener;

  public static DPWidgetDrawParams obtain() {
    return new DPWidgetDrawParams();
  }

  public DPWidgetDrawParams adOffset(int offset) { return this; }
  public DPWidgetDrawParams drawContentType(int type) { return this; }
  public DPWidgetDrawParams drawChannelType(int type) { return this; }
  public DPWidgetDrawParams hideChannelName(boolean hide) { return this; }
  public DPWidgetDrawParams hideFollow(boolean hide) { return this; }
  public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener onClose) { return this; }
  public DPWidgetDrawParams listener(IDPDrawListener l) { listener = l; return this; }
}
