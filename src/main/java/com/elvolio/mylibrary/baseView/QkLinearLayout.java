package com.elvolio.mylibrary.baseView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A linear layout with a shape background (see {@link ShapeHelper}); attributes qk_solid_color, qk_radius. */
public class QkLinearLayout extends LinearLayout {
  private final ShapeHelper helper;

  public QkLinearLayout(Context context) {
    this(context, null);
  }

  public QkLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    helper = new ShapeHelper(this, attrs);
  }

  public ShapeHelper getHelper() {
    return helper;
  }
}
