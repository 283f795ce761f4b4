// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service, not rebuilt): a reward video.
// Shown as a full-screen dialog that counts down the video; at its end the reward arrives, and
// closing it (early, as a skip, or after the reward) closes the ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTRewardVideoAd {
  public interface RewardAdInteractionListener {
    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

    void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

    void onSkippedVideo();
  }

  /** How long the video runs, in seconds. */
  public static final int VIDEO_SECONDS = 5;
  private final MediationBaseManager mediationManager = new MediationBaseManager();
  private final Handler main = new Handler(Looper.getMainLooper());
  private RewardAdInteractionListener listener;
  private int left = VIDEO_SECONDS;

  public MediationBaseManager getMediationManager() {
    return mediationManager;
  }

  public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
    this.listener = listener;
  }

  /**
   * In this stub the video plays in a Dialog over the given activity, whereas the real ad SDK
   * opens its own full-screen activity to play a reward video.
   */
  public void showRewardVideoAd(Activity activity) {
    Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    LinearLayout root = new LinearLayout(activity);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setGravity(Gravity.CENTER);
    root.setBackgroundColor(Color.rgb(40, 40, 90));
    TextView text = new TextView(activity);
    text.setTextColor(Color.WHITE);
    text.setTextSize(20);
    root.addView(text);
    Button close = new Button(activity);
    close.setText("关闭");
    root.addView(close);
    root.setOnClickListener(v -> listener.onAdVideoBarClick());
    dialog.setContentView(root);
    dialog.setCancelable(false);
    Runnable tick = new Runnable() {
      @Override
      public void run() {
        text.setText("广告 " + left + "s");
        if (left == 0) {
          listener.onVideoComplete();
          listener.onRewardVerify(true, 1, "reward", 0, "");
          listener.onRewardArrived(true, 0, new Bundle());
          text.setText("奖励已发放");
          return;
        }
        left--;
        main.postDelayed(this, 1000);
      }
    };
    close.setOnClickListener(v -> {
      main.removeCallbacks(tick);
      if (left > 0) {
        listener.onSkippedVideo();
      }
      dialog.dismiss();
      listener.onAdClose();
    });
    mediationManager.markShown();
    dialog.show();
    listener.onAdShow();
    tick.run();
  }
}
