// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): the player's events; every method is optional.
package com.bytedance.sdk.djx.interfaces.listener;

import android.view.View;
import android.view.ViewGroup;
import java.util.Map;

public abstract class IDJXDramaListener {
  public void onDJXRequestStart(Map<String, Object> params) {}
  public void onDJXPageChange(int fromIndex, Map<String, Object> params) {}
  public void onDJXVideoPlay(Map<String, Object> params) {}
  public void onDJXVideoPause(Map<String, Object> params) {}
  public void onDJXVideoContinue(Map<String, Object> params) {}
  public void onDJXVideoCompletion(Map<String, Object> params) {}
  public void onDJXVideoOver(Map<String, Object> params) {}
  public void onDJXSeekTo(int fromIndex, long position) {}
  /** The play position, in milliseconds. */
  public void onDurationChange(long duration) {}
  /** A view laid over the video, or null for none. */
  public View createCustomView(ViewGroup parent, Map<String, Object> params) {
    return null;
  }
}
