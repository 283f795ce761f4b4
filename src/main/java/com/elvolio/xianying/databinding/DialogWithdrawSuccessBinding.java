/*
 * Binds the dialog_withdraw_success layout: a LinearLayout root, ten ImageViews and two TextViews,
 * held in fields with one-letter names. bind searches twelve ids in a fixed order and passes the
 * results positionally to the constructor, so the field that receives a view is set by its place
 * in that order, not by its name. An absent id throws a NullPointerException that names the id.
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
 * Typed handles to the views of R.layout.dialog_withdraw_success, each looked up once by id.
 */
public final class DialogWithdrawSuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The one-letter fields take the lookups of bind in declaration order: d gets iv_close, b gets
   * iv_center, e to l get iv_red1 to iv_red8, p gets tv_tips and n gets tv_confirm.
   */
  @NonNull
  public final ImageView d;

  @NonNull
  public final ImageView b;

  @NonNull
  public final ImageView e;

  @NonNull
  public final ImageView f;

  @NonNull
  public final ImageView g;

  @NonNull
  public final ImageView h;

  @NonNull
  public final ImageView i;

  @NonNull
  public final ImageView j;

  @NonNull
  public final ImageView k;

  @NonNull
  public final ImageView l;

  @NonNull
  public final TextView p;

  @NonNull
  public final TextView n;

  /**
   * Parameters are positional and ten of them are ImageView, so reordering any two here or in bind
   * would compile and silently bind the wrong views.
   */
  public DialogWithdrawSuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView d,
      @NonNull ImageView b, @NonNull ImageView e, @NonNull ImageView f, @NonNull ImageView g,
      @NonNull ImageView h, @NonNull ImageView i, @NonNull ImageView j, @NonNull ImageView k,
      @NonNull ImageView l, @NonNull TextView p, @NonNull TextView n) {
    this.rootView = rootView;
    this.d = d;
    this.b = b;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.p = p;
    this.n = n;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not parent, is bound; false keeps inflate from returning parent, and the
    // manual add follows only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_withdraw_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawSuccessBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break names the first missing view.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.iv_center;
      // The local names match the fields they fill, so the view found under iv_center goes into
      // field b.
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.iv_red1;
      ImageView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.iv_red2;
      ImageView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.iv_red3;
      ImageView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.iv_red4;
      ImageView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.iv_red5;
      ImageView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.iv_red6;
      ImageView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.iv_red7;
      ImageView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.iv_red8;
      ImageView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      // The thirteen arguments, root first, must match the constructor order; the LinearLayout
      // cast throws ClassCastException on any other root type.
      return new DialogWithdrawSuccessBinding((LinearLayout) rootView, d, b, e, f, g, h, i, j, k, l,
          p, n);
    }
    // With iv_close through iv_red2 present and iv_red3 absent, the block exits at the fifth
    // search and the message ends in id/iv_red3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
