// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): a player or feed, shown as a fragment.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
  Fragment getFragment();

  void destroy();
}
