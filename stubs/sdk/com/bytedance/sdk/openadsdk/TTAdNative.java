// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service, not rebuilt): loads ads.
// Every request with a code id loads one ad, answered on the main thread; one without fails.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Collections;
import java.util.List;

public class TTAdNative {
  public interface RewardVideoAdListener {
    void onError(int code, String message);

    void onRewardVideoAdLoad(TTRewardVideoAd ad);

    void onRewardVideoCached();

    void onRewardVideoCached(TTRewardVideoAd ad);
  }

  public interface CSJSplashAdListener {
    void onSplashLoadSuccess(CSJSplashAd ad);

    void onSplashLoadFail(CSJAdError error);

    void onSplashRenderSuccess(CSJSplashAd ad);

    void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
  }

  public interface NativeExpressAdListener {
    void onError(int code, String message);

    void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
  }

  static final int NO_CODE_ID = 40004;
  private final Handler main = new Handler(Looper.getMainLooper());
  private final Context context;

  TTAdNative(Context context) {
    this.context = context;
  }

  private static boolean hasCode(AdSlot slot) {
    return slot.codeId != null && !slot.codeId.isEmpty();
  }

  public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
    main.post(() -> {
      if (!hasCode(slot)) {
        listener.onError(NO_CODE_ID, "no code id");
        return;
      }
      TTRewardVideoAd ad = new TTRewardVideoAd();
      listener.onRewardVideoAdLoad(ad);
      listener.onRewardVideoCached();
      listener.onRewardVideoCached(ad);
    });
  }

  /** timeout is how long the splash may take to load, in milliseconds; the stand-in answers at once. */
  public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
    main.post(() -> {
      if (!hasCode(slot)) {
        listener.onSplashLoadFail(new CSJAdError(NO_CODE_ID, "no code id"));
        return;
      }
      CSJSplashAd ad = new CSJSplashAd(context);
      listener.onSplashLoadSuccess(ad);
      listener.onSplashRenderSuccess(ad);
    });
  }

  public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
    main.post(() -> {
      if (!hasCode(slot)) {
        listener.onError(NO_CODE_ID, "no code id");
        return;
      }
      listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context)));
    });
  }
}
