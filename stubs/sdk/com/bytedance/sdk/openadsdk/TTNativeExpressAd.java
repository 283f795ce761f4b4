// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service, not rebuilt): a banner.
// Its view stays blank until render() fills it and reports the render; it reports show once on
// screen and a click when tapped; its "×" asks the dislike callback, as a user choosing "不感兴趣".
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTNativeExpressAd {
  public interface ExpressAdInteractionListener {
    void onAdClicked(View view, int type);

    void onAdShow(View view, int type);

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(View view, float width, float height);
  }

  private final FrameLayout view;
  private ExpressAdInteractionListener listener;
  private TTAdDislike.DislikeInteractionCallback dislike;
  private boolean rendered;

  TTNativeExpressAd(Context context) {
    view = new FrameLayout(context);
    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        if (listener != null && rendered) {
          listener.onAdShow(v, 1);
        }
      }

      @Override
      public void onViewDetachedFromWindow(View v) {}
    });
  }

  public void render() {
    Context context = view.getContext();
    view.setBackgroundColor(Color.rgb(120, 190, 250));
    TextView label = new TextView(context);
    label.setText("广告");
    label.setTextColor(Color.BLACK);
    view.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
    TextView close = new TextView(context);
    close.setText("×");
    close.setTextColor(Color.BLACK);
    close.setPadding(16, 0, 16, 0);
    view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    view.setOnClickListener(v -> {
      if (listener != null) listener.onAdClicked(v, 1);
    });
    close.setOnClickListener(v -> {
      if (dislike != null) {
        dislike.onShow();
        dislike.onSelected(0, "不感兴趣", false);
      }
    });
    rendered = true;
    if (listener != null) {
      listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
      if (view.isAttachedToWindow()) {
        listener.onAdShow(view, 1);
      }
    }
  }

  public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
    this.listener = listener;
  }

  /**
   * This stub ignores the activity, and the "×" reports "不感兴趣" at once; the real SDK uses the
   * activity to show a dislike dialog and waits for the user to pick a reason.
   */
  public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    this.dislike = callback;
  }

  public View getExpressAdView() {
    return view;
  }

  public void destroy() {
    listener = null;
    dislike = null;
  }
}
