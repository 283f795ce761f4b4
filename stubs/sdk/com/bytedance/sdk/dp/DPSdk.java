// Stand-in for the older content SDK (com.bytedance.sdk.dp, not served): its entry point; its feed plays the
// same catalogue as the drama SDK stand-in (com.bytedance.sdk.djx.DJXSdk).
package com.bytedance.sdk.dp;

import android.content.Context;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.DJXWidgetFactory;
import com.bytedance.sdk.djx.PlayerFragment;

public final class DPSdk {
  public interface StartListener {
    void onStartComplete(boolean success, String message);
  }

  /** Builds the feed widgets. */
  public static final class Factory {
    public IDPWidget createDraw(DPWidgetDrawParams params) {
      PlayerFragment fragment = DJXWidgetFactory.feed(new DrawEvents(params.listener));
      return () -> fragment;
    }
  }

  private static final Factory FACTORY = new Factory();
  private static boolean started;

  private DPSdk() {}

  public static void init(Context context) {}

  public static void start(StartListener listener) {
    DJXSdk.start((success, message) -> {
      started = success;
      listener.onStartComplete(success, message);
    });
  }

  public static boolean isStartSuccess() {
    return started;
  }

  public static Factory factory() {
    return FACTORY;
  }
}
