// Stand-in for ConsecutiveScroller's ConsecutiveScrollerLayout (not served by a registry): a
// vertical column of the children, each list scrolling itself. It keeps the sticky offset it is
// given, with no sticky children to move.
package com.donkingliang.consecutive;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ConsecutiveScrollerLayout extends LinearLayout {
  private int stickyOffset;

  public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  public int getStickyOffset() {
    return stickyOffset;
  }

  public void setStickyOffset(int offset) {
    stickyOffset = offset;
  }
}
