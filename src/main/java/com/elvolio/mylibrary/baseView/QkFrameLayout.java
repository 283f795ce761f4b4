package com.elvolio.mylibrary.baseView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame layout with a shape background (see {@link ShapeHelper}); attributes qk_solid_color, qk_radius. */
public class QkFrameLayout extends FrameLayout {
  private final ShapeHelper helper;

  public QkFrameLayout(Context context) {
    this(context, null);
  }

  public QkFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    helper = new ShapeHelper(this, attrs);
  }

  public ShapeHelper getHelper() {
    return helper;
  }
}
