package com.elvolio.mylibrary.baseView;

import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.elvolio.xianying.R;

/**
 * The background of a Qk view: a rounded shape with a solid colour or a two-colour gradient. Each
 * setter redraws the view at once, and build / refresh / apply redraw it again, so a chain may end
 * with any of them or with none.
 */
public final class ShapeHelper {
  private final View view;
  private final GradientDrawable shape = new GradientDrawable();
  private float radiusPx;
  private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;

  ShapeHelper(View view, AttributeSet attrs) {
    this.view = view;
    TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.QkView);
    radiusPx = a.getDimension(R.styleable.QkView_qk_radius, 0f);
    boolean hasColor = a.hasValue(R.styleable.QkView_qk_solid_color);
    int color = a.getColor(R.styleable.QkView_qk_solid_color, 0);
    a.recycle();
    if (hasColor) {
      setSolidColor(color);
    }
  }

  /** Fills the shape with one colour. */
  public ShapeHelper setSolidColor(int color) {
    shape.setColors(null);
    shape.setColor(color);
    return build();
  }

  public ShapeHelper setBackgroundColor(int color) {
    return setSolidColor(color);
  }

  public ShapeHelper setColor(int color) {
    return setSolidColor(color);
  }

  /** Fills the shape with a gradient from startColor to endColor. */
  public ShapeHelper setGradient(int startColor, int endColor) {
    shape.setColors(new int[] {startColor, endColor});
    return build();
  }

  /** 0: top to bottom, 1: left to right. */
  public ShapeHelper setGradientOrientation(int direction) {
    orientation = direction == 1 ? GradientDrawable.Orientation.LEFT_RIGHT
        : GradientDrawable.Orientation.TOP_BOTTOM;
    return build();
  }

  /** Corner radius in dp. */
  public ShapeHelper setCornerRadius(int dp) {
    radiusPx = dp * view.getResources().getDisplayMetrics().density;
    return build();
  }

  public ShapeHelper build() {
    shape.setOrientation(orientation);
    shape.setCornerRadius(radiusPx);
    view.setBackground(shape);
    view.invalidate();
    return this;
  }

  public ShapeHelper refresh() {
    return build();
  }

  public ShapeHelper apply() {
    return build();
  }
}
