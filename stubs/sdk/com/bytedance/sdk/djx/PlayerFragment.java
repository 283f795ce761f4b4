// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): the player and feed screen.
// There is no video: an episode "plays" by counting time at the set speed, and the screen calls
// the listener the app gave (play, progress, pause, continue, over, next page), lays the app's
// custom view over it, asks the app to unlock locked episodes and shows its ad pages.
package com.bytedance.sdk.djx;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Played time is a counter, not real playback, so the durations and positions the app sees are
 * exactly those the counter gives. Locks come only from freeSet and DJXSdk's in-memory unlocks.
 * The feed has no config, so it shows no locks or ad pages.
 */
public class PlayerFragment extends Fragment {

  /** One episode of the play list. */
  public static final class Item {
    final DJXDrama drama;
    final int index;

    public Item(DJXDrama drama, int index) {
      this.drama = drama;
      this.index = index;
    }
  }

  /** What the screen tells the app; each SDK adapts it to its own listener. */
  public interface Events {
    void requestStart(Map<String, Object> params);
    void play(Map<String, Object> params);
    void pause(Map<String, Object> params);
    void resume(Map<String, Object> params);
    void progress(long positionMillis);
    void complete(Map<String, Object> params);
    void over(Map<String, Object> params);
    void pageChange(int fromIndex, Map<String, Object> params);
    View customView(ViewGroup parent, Map<String, Object> params);
  }

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Set<Integer> adShown = new HashSet<>();
  private List<Item> items;
  private Events events;
  private DJXDramaDetailConfig config;
  private long startMillis;
  private int pos;
  private long positionMillis;
  private boolean started;
  private boolean playing;
  private boolean paused;
  private TextView titleView;
  private TextView timeView;
  private FrameLayout overlay;
  private FrameLayout adPanel;
  private LinearLayout lockPanel;

  public void setUp(List<Item> items, Events events, DJXDramaDetailConfig config, long startMillis) {
    this.items = items;
    this.events = events;
    this.config = config;
    this.startMillis = startMillis;
  }

  private final Runnable tick = new Runnable() {
    @Override
    public void run() {
      // The speed is read on each tick, so a change takes effect within a second. At 1.5 each tick
      // adds 1500 ms, so a 60 s episode ends after 40 ticks.
      positionMillis += (long) (1000 * DJXSdk.speed);
      events.progress(positionMillis);
      if (positionMillis >= current().drama.episodeSeconds * 1000L) {
        finishEpisode();
      } else {
        handler.postDelayed(this, 1000);
      }
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    FrameLayout root = new FrameLayout(requireContext());
    root.setBackgroundColor(Color.BLACK);
    titleView = text(18);
    root.addView(titleView, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
    timeView = text(16);
    root.addView(timeView, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
    overlay = new FrameLayout(requireContext());
    root.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
    lockPanel = new LinearLayout(requireContext());
    lockPanel.setOrientation(LinearLayout.VERTICAL);
    lockPanel.setGravity(Gravity.CENTER);
    lockPanel.setBackgroundColor(Color.DKGRAY);
    lockPanel.addView(text(16));
    lockPanel.setVisibility(View.GONE);
    root.addView(lockPanel, new FrameLayout.LayoutParams(-1, -1));
    adPanel = new FrameLayout(requireContext());
    adPanel.setVisibility(View.GONE);
    root.addView(adPanel, new FrameLayout.LayoutParams(-1, -1));
    if (config != null && config.topInfoHidden) {
      titleView.setVisibility(View.GONE);
    }
    return root;
  }

  private TextView text(int sp) {
    TextView t = new TextView(requireContext());
    t.setTextColor(Color.WHITE);
    t.setTextSize(sp);
    t.setGravity(Gravity.CENTER);
    return t;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The app also calls this by hand, which may come before the view exists.
    if (getView() == null) {
      return;
    }
    if (!started) {
      started = true;
      if (items.isEmpty()) {
        timeView.setText("暂无内容");
        return;
      }
      positionMillis = startMillis;
      events.requestStart(params(current()));
      show(0);
    } else if (paused && !isHidden()) {
      togglePause();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (playing && !paused) {
      togglePause();
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (playing && hidden != paused) {
      togglePause();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    stop();
  }

  void stop() {
    handler.removeCallbacks(tick);
    playing = false;
  }

  private Item current() {
    return items.get(pos);
  }

  static Map<String, Object> params(Item item) {
    Map<String, Object> map = new HashMap<>();
    map.put("drama_id", item.drama.id);
    map.put("index", item.index);
    map.put("title", item.drama.title);
    map.put("total", item.drama.total);
    map.put("status", item.drama.status);
    map.put("video_duration", item.drama.episodeSeconds);
    return map;
  }

  private void show(int index) {
    pos = index;
    Item item = current();
    titleView.setText("《" + item.drama.title + "》第" + item.index + "集");
    lockPanel.setVisibility(View.GONE);
    if (config != null && config.customAdProvider != null && !adShown.contains(item.index)) {
      List<Integer> positions = config.customAdProvider.getDetailDrawAdPositions();
      if (positions != null && positions.contains(item.index)) {
        showAdPage(item);
        return;
      }
    }
    if (config != null && item.index > config.freeSet && !DJXSdk.isUnlocked(item.drama.id, item.index)) {
      ((TextView) lockPanel.getChildAt(0)).setText("第" + item.index + "集需解锁");
      lockPanel.setVisibility(View.VISIBLE);
      askUnlock();
      return;
    }
    Map<String, Object> params = params(item);
    overlay.removeAllViews();
    View custom = events.customView(overlay, params);
    if (custom != null) {
      overlay.addView(custom);
    }
    playing = true;
    paused = false;
    timeView.setText(positionMillis / 1000 + "s / " + item.drama.episodeSeconds + "s");
    events.play(params);
    if (config != null && config.reporter != null) {
      config.reporter.onReport(getContext(), item.drama.id);
    }
    handler.postDelayed(tick, 1000);
  }

  private void togglePause() {
    if (!playing) {
      return;
    }
    paused = !paused;
    if (paused) {
      handler.removeCallbacks(tick);
      events.pause(params(current()));
    } else {
      events.resume(params(current()));
      handler.postDelayed(tick, 1000);
    }
  }

  private void finishEpisode() {
    stop();
    Map<String, Object> params = params(current());
    events.complete(params);
    events.over(params);
    next();
  }

  private void next() {
    if (pos + 1 >= items.size()) {
      timeView.setText("已播完");
      return;
    }
    positionMillis = 0;
    events.pageChange(pos, params(items.get(pos + 1)));
    show(pos + 1);
  }

  private void showAdPage(Item item) {
    IDJXCustomView page = config.customAdProvider.getDetailAdDrawView();
    page.createHolder(pos, 0);
    adPanel.removeAllViews();
    adPanel.addView(page.bindHolder(pos, 0));
    adPanel.setVisibility(View.VISIBLE);
    page.selectHolder(pos, (int) item.drama.id);
    if (config.dramaAdListener != null) {
      config.dramaAdListener.onDJXAdShow(params(item));
    }
    page.notifyListener(() -> {
      adShown.add(item.index);
      adPanel.removeAllViews();
      adPanel.setVisibility(View.GONE);
      page.onDestroy();
      if (config.dramaAdListener != null) {
        config.dramaAdListener.onDJXAdClose(params(item));
      }
      show(pos);
    });
  }

  private void askUnlock() {
    Item item = current();
    IDJXDramaUnlockListener unlock = config.unlockListener;
    Map<String, Object> params = params(item);
    DJXDrama drama = DJXSdk.copy(item.drama);
    drama.index = item.index;
    unlock.unlockFlowStart(drama, new IDJXDramaUnlockListener.UnlockCallback() {
      @Override
      public void onConfirm(DJXDramaUnlockInfo info) {
        if (info.method == DJXDramaUnlockMethod.METHOD_AD && !info.unlockNow) {
          unlock.showCustomAd(drama, new IDJXDramaUnlockListener.CustomAdCallback() {
            private boolean answered;

            @Override
            public void onShow(String adId) {
              if (config.dramaAdListener != null) {
                config.dramaAdListener.onDJXAdShow(params);
              }
            }

            @Override
            public void onRewardVerify(DJXRewardAdResult result) {
              // The ad's first answer is its verdict; an unrewarded one leaves the episode locked
              // and the ask open.
              if (answered) {
                return;
              }
              answered = true;
              if (result.verify) {
                grant(item, info.lockSet, drama, params);
              }
            }
          });
        } else {
          grant(item, info.lockSet, drama, params);
        }
      }

      @Override
      public void onCancel() {
        unlock.unlockFlowEnd(drama, IDJXDramaUnlockListener.UnlockErrorStatus.USER_CANCEL, params);
      }
    }, params);
  }

  private void grant(Item item, int count, DJXDrama drama, Map<String, Object> params) {
    if (DJXSdk.isUnlocked(item.drama.id, item.index)) {
      return;
    }
    DJXSdk.unlock(item.drama.id, item.index, Math.max(1, count));
    config.unlockListener.unlockFlowEnd(drama, null, params);
    if (isAdded() && current() == item) {
      show(pos);
    }
  }
}
