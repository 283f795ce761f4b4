package com.elvolio.mylibrary.baseView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view with a shape background (see {@link ShapeHelper}); attributes qk_solid_color, qk_radius. */
public class QkTextView extends TextView {
  private final ShapeHelper helper;

  public QkTextView(Context context) {
    this(context, null);
  }

  public QkTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    helper = new ShapeHelper(this, attrs);
  }

  public ShapeHelper getHelper() {
    return helper;
  }
}
