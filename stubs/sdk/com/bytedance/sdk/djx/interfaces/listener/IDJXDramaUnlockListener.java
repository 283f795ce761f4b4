// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): the ask to unlock a locked episode.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import java.util.Map;

public interface IDJXDramaUnlockListener {
  enum UnlockErrorStatus {
    USER_CANCEL
  }

  interface UnlockCallback {
    void onConfirm(DJXDramaUnlockInfo info);

    void onCancel();
  }

  interface CustomAdCallback {
    void onShow(String adId);

    void onRewardVerify(DJXRewardAdResult result);
  }

  void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map<String, Object> params);

  /** status is null when the episodes were unlocked. */
  void unlockFlowEnd(DJXDrama drama, UnlockErrorStatus status, Map<String, Object> params);

  /** Asks the app to show its own reward ad for the unlock. */
  void showCustomAd(DJXDrama drama, CustomAdCallback callback);
}
