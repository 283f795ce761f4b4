// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): hands the screen's events to the app's listener.
package com.bytedance.sdk.djx;

import android.view.View;
import android.view.ViewGroup;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import java.util.Map;

/**
 * No event reaches onDJXSeekTo, so the app's seek callback is never called here, as nothing can
 * seek.
 */
final class DramaEvents implements PlayerFragment.Events {
  private final IDJXDramaListener l;

  DramaEvents(IDJXDramaListener listener) {
    l = listener != null ? listener : new IDJXDramaListener() {};
  }

  @Override public void requestStart(Map<String, Object> p) { l.onDJXRequestStart(p); }
  @Override public void play(Map<String, Object> p) { l.onDJXVideoPlay(p); }
  @Override public void pause(Map<String, Object> p) { l.onDJXVideoPause(p); }
  @Override public void resume(Map<String, Object> p) { l.onDJXVideoContinue(p); }
  @Override public void progress(long ms) { l.onDurationChange(ms); }
  @Override public void complete(Map<String, Object> p) { l.onDJXVideoCompletion(p); }
  @Override public void over(Map<String, Object> p) { l.onDJXVideoOver(p); }
  @Override public void pageChange(int from, Map<String, Object> p) { l.onDJXPageChange(from, p); }
  @Override public View customView(ViewGroup parent, Map<String, Object> p) { return l.createCustomView(parent, p); }
}
