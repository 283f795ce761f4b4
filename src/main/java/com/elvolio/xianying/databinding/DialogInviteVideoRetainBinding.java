/*
 * Binds the dialog_invite_video_retain layout: two ImageViews and three TextViews under a
 * LinearLayout root, held in single-letter fields. inflate builds the tree and bind resolves the
 * five children by id. bind constructs the binding only when every child is found. The first
 * missing id triggers a NullPointerException naming it. The field letters do not follow the lookup
 * order, so the id-to-field mapping in bind is the reliable guide.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.xianying.R;

/**
 * Typed handles to the views of R.layout.dialog_invite_video_retain, each looked up once by id.
 */
public final class DialogInviteVideoRetainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * c is filled from iv_close, the first lookup in bind.
   */
  @NonNull
  public final ImageView c;

  /**
   * b is filled from iv_image, the second lookup.
   */
  @NonNull
  public final ImageView b;

  /**
   * h is filled from tv_message.
   */
  @NonNull
  public final TextView h;

  /**
   * f is filled from tv_continue.
   */
  @NonNull
  public final TextView f;

  /**
   * g is filled from tv_give_up, the last lookup.
   */
  @NonNull
  public final TextView g;

  public DialogInviteVideoRetainBinding(@NonNull LinearLayout rootView, @NonNull ImageView c,
      @NonNull ImageView b, @NonNull TextView h, @NonNull TextView f, @NonNull TextView g) {
    this.rootView = rootView;
    this.c = c;
    this.b = b;
    this.h = h;
    this.f = f;
    this.g = g;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteVideoRetainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. A false one allows a null parent.
   */
  @NonNull
  public static DialogInviteVideoRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's root, not parent. Attaching, if asked for, is done by
    // addView afterwards.
    View root = inflater.inflate(R.layout.dialog_invite_video_retain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteVideoRetainBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break names the first missing view.
    int id;
    // The order is iv_close, iv_image, tv_message, tv_continue, tv_give_up. If tv_message and
    // tv_give_up are both missing, only tv_message is reported.
    missingId: {
      id = R.id.iv_close;
      ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.tv_give_up;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      // The constructor's parameter order is c, b, h, f, g, so the arguments are passed in lookup
      // order and not in alphabetical order.
      return new DialogInviteVideoRetainBinding((LinearLayout) rootView, c, b, h, f, g);
    }
    // id holds the value of the failed lookup, which getResourceName turns into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
