/*
 * Binds the dialog_home_bind layout: a close icon, a code input field, two text controls and a
 * FrameLayout container. inflate builds the view tree and bind resolves the five children by id in
 * a fixed order. bind returns a binding only when every lookup succeeded. The first missing id
 * ends the process with a NullPointerException naming it. getRoot gives back the root LinearLayout
 * for display.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.xianying.R;

/**
 * Typed handles to the views of R.layout.dialog_home_bind, each looked up once by id.
 */
public final class DialogHomeBindBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvBind;

  /**
   * Typed as FrameLayout and looked up last. If another class sits under banner_container, the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  public DialogHomeBindBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull EditText etCode, @NonNull TextView tvApply, @NonNull TextView tvBind,
      @NonNull FrameLayout bannerContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.etCode = etCode;
    this.tvApply = tvApply;
    this.tvBind = tvBind;
    this.bannerContainer = bannerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. When it is false, parent may be null and
   * only affects layout params.
   */
  @NonNull
  public static DialogHomeBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the returned view is the layout's root. The optional attach
    // is done by the addView call below.
    View root = inflater.inflate(R.layout.dialog_home_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeBindBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break names the first missing view.
    int id;
    // The order is iv_close, et_code, tv_apply, tv_bind, banner_container. With several ids
    // missing, the message names the earliest in that order.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      TextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // This line is reached only after all five lookups returned non-null. The root cast is the
      // last thing that can fail.
      return new DialogHomeBindBinding((LinearLayout) rootView, ivClose, etCode, tvApply, tvBind,
          bannerContainer);
    }
    // id holds the failed lookup's value, for example R.id.tv_bind if that is the first missing
    // one, and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
