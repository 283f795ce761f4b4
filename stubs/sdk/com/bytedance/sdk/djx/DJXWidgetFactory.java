// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): builds the player and feed widgets.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;
import java.util.ArrayList;
import java.util.List;

public final class DJXWidgetFactory {
  static final DJXWidgetFactory INSTANCE = new DJXWidgetFactory();

  private DJXWidgetFactory() {}

  /** The player of one drama, from the given episode on. */
  public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
    List<PlayerFragment.Item> items = new ArrayList<>();
    for (DJXDrama d : DJXSdk.catalogue()) {
      if (d.id == params.id) {
        for (int i = Math.max(1, params.index); i <= d.total; i++) {
          items.add(new PlayerFragment.Item(d, i));
        }
      }
    }
    PlayerFragment fragment = new PlayerFragment();
    fragment.setUp(items, new DramaEvents(params.config.dramaListener), params.config, params.currentDuration);
    return widget(fragment);
  }

  /** The feed: the first episode of each drama of the catalogue. */
  public IDJXWidget createDraw(DJXWidgetDrawParams params) {
    return widget(feed(new DramaEvents(params.listener)));
  }

  /** A feed screen over the catalogue that tells the given events; the older SDK uses it too. */
  public static PlayerFragment feed(PlayerFragment.Events events) {
    List<PlayerFragment.Item> items = new ArrayList<>();
    for (DJXDrama d : DJXSdk.catalogue()) {
      items.add(new PlayerFragment.Item(d, 1));
    }
    PlayerFragment fragment = new PlayerFragment();
    fragment.setUp(items, events, null, 0);
    return fragment;
  }

  static IDJXWidget widget(PlayerFragment fragment) {
    return new IDJXWidget() {
      @Override
      public Fragment getFragment() {
        return fragment;
      }

      @Override
      public void destroy() {
        fragment.stop();
      }
    };
  }
}
