// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service, not rebuilt): a splash ad.
// Its view counts down three seconds once it is on screen; "跳过" closes it at once (type 1),
// the end of the count closes it (type 2) and a tap on it reports a click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd {
  public interface SplashAdListener {
    void onSplashAdShow(CSJSplashAd ad);

    void onSplashAdClick(CSJSplashAd ad);

    void onSplashAdClose(CSJSplashAd ad, int closeType);
  }

  public static final int SECONDS = 3;
  private final MediationBaseManager mediationManager = new MediationBaseManager();
  private final FrameLayout view;
  private SplashAdListener listener;
  private boolean closed;
  private int left = SECONDS;

  CSJSplashAd(Context context) {
    view = new FrameLayout(context);
    view.setBackgroundColor(Color.rgb(255, 200, 60));
    TextView label = new TextView(context);
    label.setText("开屏广告");
    label.setTextSize(24);
    label.setTextColor(Color.BLACK);
    view.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
    TextView skip = new TextView(context);
    skip.setTextColor(Color.WHITE);
    skip.setBackgroundColor(Color.DKGRAY);
    skip.setPadding(24, 12, 24, 12);
    view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    // A tap here only reports the click, whereas in the real SDK a click on a splash ad also opens
    // the advertiser's landing content.
    view.setOnClickListener(v -> {
      if (listener != null) listener.onSplashAdClick(this);
    });
    skip.setOnClickListener(v -> close(1));
    Runnable tick = new Runnable() {
      @Override
      public void run() {
        if (closed) return;
        if (left == 0) {
          close(2);
          return;
        }
        skip.setText("跳过 " + left);
        left--;
        view.postDelayed(this, 1000);
      }
    };
    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        mediationManager.markShown();
        if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
        tick.run();
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        view.removeCallbacks(tick);
      }
    });
  }

  private void close(int type) {
    if (closed) return;
    closed = true;
    if (listener != null) listener.onSplashAdClose(this, type);
  }

  public void setSplashAdListener(SplashAdListener listener) {
    this.listener = listener;
  }

  public View getSplashView() {
    return view;
  }

  public MediationBaseManager getMediationManager() {
    return mediationManager;
  }
}
