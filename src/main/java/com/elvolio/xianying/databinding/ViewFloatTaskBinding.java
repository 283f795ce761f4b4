/*
 * Wraps view_float_task: bind finds the icon and tip, takes the root as the layout, and throws,
 * naming the first missing id, if either child is absent. The constructor stores each view under
 * two names.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.xianying.R;
import com.elvolio.mylibrary.baseView.QkTextView;

public final class ViewFloatTaskBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final QkTextView textTip;

  /** The names HomeFloatView uses for the root layout, the icon and the tip. */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final QkTextView qkTextView;

  /**
   * bind passes the same object as rootView and layout, so rootView, layout and linearLayout all
   * hold the root.
   */
  public ViewFloatTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageClose,
      @NonNull LinearLayout layout, @NonNull QkTextView textTip) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.layout = layout;
    this.textTip = textTip;
    // linearLayout, imageView and qkTextView hold the same objects as layout, imageClose and
    // textTip, not copies.
    this.linearLayout = layout;
    this.imageView = imageClose;
    this.qkTextView = textTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_float_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatTaskBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The view with id iv_float_icon is stored as imageClose and imageView; it is looked up
      // before the root is cast to LinearLayout, so a missing icon is reported before a root of
      // the wrong type.
      id = R.id.iv_float_icon;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      // The root itself is the layout that holds the views.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.text_tip;
      QkTextView textTip = ViewBindings.findChildViewById(rootView, id);
      if (textTip == null) {
        break missingId;
      }

      // Reached only when both ids resolved and the root cast to LinearLayout succeeded; a root of
      // another type throws ClassCastException rather than the missing-view error.
      return new ViewFloatTaskBinding(layout, imageClose, layout, textTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
