// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): the player screen's settings.
package com.bytedance.sdk.djx.model;

import android.content.Context;
import android.view.View;
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaAdCustomProvider;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;

public class DJXDramaDetailConfig {
  public interface CustomReport {
    void onReport(Context context, long dramaId);
  }

  public final DJXDramaUnlockAdMode adMode;
  public final int freeSet;
  public final IDJXDramaUnlockListener unlockListener;
  public IDJXDramaListener listener;
  public IDJXAdListener adListener;
  public IDJXDramaAdCustomProvider adCustomProvider;
  public CustomReport customReport;
  public boolean hideTopInfo;

  private DJXDramaDetailConfig(DJXDramaUnlockAdMode adMode, int freeSet, IDJXDramaUnlockListener unlockListener) {
    this.adMode = adMode;
    this.freeSet = freeSet;
    this.unlockListener = unlockListener;
  }

  public static DJXDramaDetailConfig obtain(DJXDramaUnlockAdMode adMode, int freeSet, IDJXDramaUnlockListener unlockListener) {
    return new DJXDramaDetailConfig(adMode, freeSet, unlockListener);
  }

  public DJXDramaDetailConfig listener(IDJXDramaListener l) { listener = l; return this; }
  public DJXDramaDetailConfig adListener(IDJXAdListener l) { adListener = l; return this; }
  public DJXDramaDetailConfig adCustomProvider(IDJXDramaAdCustomProvider p) { adCustomProvider = p; return this; }
  public DJXDramaDetailConfig setCustomReport(CustomReport r) { customReport = r; return this; }
  public DJXDramaDetailConfig hideTopInfo(boolean hide) { hideTopInfo = hide; return this; }
  // Buttons, dialogs, toasts, margins and scrolling the stand-in player does not have.
  public DJXDramaDetailConfig infiniteScrollEnabled(boolean enabled) { return this; }
  public DJXDramaDetailConfig hideBack(boolean hide, View.OnClickListener onBack) { return this; }
  public DJXDramaDetailConfig hideBottomInfo(boolean hide) { return this; }
  public DJXDramaDetailConfig hideLikeButton(boolean hide) { return this; }
  public DJXDramaDetailConfig hideFavorButton(boolean hide) { return this; }
  public DJXDramaDetailConfig hideRewardDialog(boolean hide) { return this; }
  public DJXDramaDetailConfig hideMore(boolean hide) { return this; }
  public DJXDramaDetailConfig hideCellularToast(boolean hide) { return this; }
  public DJXDramaDetailConfig setScriptTipsTopMargin(int margin) { return this; }
  public DJXDramaDetailConfig setIcpTipsBottomMargin(int margin) { return this; }
  public DJXDramaDetailConfig setTopOffset(int offset) { return this; }
  public DJXDramaDetailConfig setBottomOffset(int offset) { return this; }
}
