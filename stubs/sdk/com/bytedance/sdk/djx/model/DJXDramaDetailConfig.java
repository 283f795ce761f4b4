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

  public final int freeSet;
  public final IDJXDramaUnlockListener unlockListener;
  // Named apart from the setters, so that a Kotlin apply { listener(x) } block on this class still
  // reads the caller's own fields of those names.
  public IDJXDramaListener dramaListener;
  public IDJXAdListener dramaAdListener;
  public IDJXDramaAdCustomProvider customAdProvider;
  public CustomReport reporter;
  public boolean topInfoHidden;

  private DJXDramaDetailConfig(int freeSet, IDJXDramaUnlockListener unlockListener) {
    this.freeSet = freeSet;
    this.unlockListener = unlockListener;
  }

  /**
   * The adMode argument is dropped in this stub, so only the app's own unlock flow runs whatever
   * mode is asked.
   */
  public static DJXDramaDetailConfig obtain(DJXDramaUnlockAdMode adMode, int freeSet, IDJXDramaUnlockListener unlockListener) {
    return new DJXDramaDetailConfig(freeSet, unlockListener);
  }

  public DJXDramaDetailConfig listener(IDJXDramaListener l) { dramaListener = l; return this; }
  public DJXDramaDetailConfig adListener(IDJXAdListener l) { dramaAdListener = l; return this; }
  public DJXDramaDetailConfig adCustomProvider(IDJXDramaAdCustomProvider p) { customAdProvider = p; return this; }
  public DJXDramaDetailConfig setCustomReport(CustomReport r) { reporter = r; return this; }
  public DJXDramaDetailConfig hideTopInfo(boolean hide) { topInfoHidden = hide; return this; }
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
