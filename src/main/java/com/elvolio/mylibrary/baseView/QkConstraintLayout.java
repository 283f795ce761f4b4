package com.elvolio.mylibrary.baseView;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/** A constraint layout with a shape background (see {@link ShapeHelper}); attributes qk_solid_color, qk_radius. */
public class QkConstraintLayout extends ConstraintLayout {
  private final ShapeHelper helper;

  public QkConstraintLayout(Context context) {
    this(context, null);
  }

  public QkConstraintLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    helper = new ShapeHelper(this, attrs);
  }

  public ShapeHelper getHelper() {
    return helper;
  }
}
