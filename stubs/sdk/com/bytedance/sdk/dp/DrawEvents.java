// Stand-in for the older content SDK (com.bytedance.sdk.dp, not served): hands the feed's events to the app's listener.
package com.bytedance.sdk.dp;

import android.view.View;
import android.view.ViewGroup;
import com.bytedance.sdk.djx.PlayerFragment;
import java.util.Collections;
import java.util.Map;

final class DrawEvents implements PlayerFragment.Events {
  private final IDPDrawListener l;

  DrawEvents(IDPDrawListener listener) {
    l = listener != null ? listener : new IDPDrawListener() {};
  }

  /** The older SDK names a video by its group id. */
  private static Map<String, Object> video(Map<String, Object> p) {
    p.put("group_id", ((Long) p.get("drama_id")) * 1000 + (Integer) p.get("index"));
    return p;
  }

  @Override public void requestStart(Map<String, Object> p) {
    l.onDPRequestStart(video(p));
    l.onDPRequestSuccess(Collections.singletonList(p));
  }
  @Override public void play(Map<String, Object> p) { l.onDPVideoPlay(video(p)); }
  @Override public void pause(Map<String, Object> p) { l.onDPVideoPause(video(p)); }
  @Override public void resume(Map<String, Object> p) { l.onDPVideoContinue(video(p)); }
  @Override public void progress(long ms) {}
  @Override public void complete(Map<String, Object> p) { l.onDPVideoCompletion(video(p)); }
  @Override public void over(Map<String, Object> p) { l.onDPVideoOver(video(p)); }
  @Override public void pageChange(int from, Map<String, Object> p) { l.onDPPageChange(from + 1); }
  @Override public View customView(ViewGroup parent, Map<String, Object> p) { return null; }
}
