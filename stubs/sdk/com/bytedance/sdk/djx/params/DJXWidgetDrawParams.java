// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): what the feed shows.
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;

public class DJXWidgetDrawParams {
  public String adCodeId;
  public IDJXDrawListener listener;
  public IDJXAdListener adListener;

  public static DJXWidgetDrawParams obtain() {
    return new DJXWidgetDrawParams();
  }

  public DJXWidgetDrawParams adCodeId(String codeId) { adCodeId = codeId; return this; }
  public DJXWidgetDrawParams listener(IDJXDrawListener l) { listener = l; return this; }
  public DJXWidgetDrawParams adListener(IDJXAdListener l) { adListener = l; return this; }
}
