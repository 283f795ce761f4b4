// Stand-in for the older content SDK (com.bytedance.sdk.dp, not served): a feed, shown as a fragment.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
  Fragment getFragment();
}
