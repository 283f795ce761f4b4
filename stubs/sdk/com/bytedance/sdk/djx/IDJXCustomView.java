// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): an ad page that the app draws.
package com.bytedance.sdk.djx;

import android.view.View;

public interface IDJXCustomView {
  interface IDJXNotifyListener {
    void notifyDelete();
  }

  void createHolder(int position, int drawAdId);

  View bindHolder(int position, int drawAdId);

  void selectHolder(int position, int dramaId);

  void notifyListener(IDJXNotifyListener listener);

  void onDestroy();
}
