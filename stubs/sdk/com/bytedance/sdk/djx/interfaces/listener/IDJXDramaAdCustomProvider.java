// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): the app's own ad pages between episodes.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.IDJXCustomView;
import java.util.List;

public interface IDJXDramaAdCustomProvider {
  IDJXCustomView getDetailAdDrawView();

  /** The episodes before which an ad page shows. */
  List<Integer> getDetailDrawAdPositions();
}
