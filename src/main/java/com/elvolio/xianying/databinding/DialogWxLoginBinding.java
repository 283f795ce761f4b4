/*
 * Binds the dialog_wx_login layout to a LinearLayout root and five children: a close image, a
 * login TextView, a nested LinearLayout, an ImageView and a protocol TextView. bind looks the five
 * ids up in order and throws a NullPointerException on the first one absent; inflate only builds
 * the tree and defers to bind.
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
 * Typed handles to the views of R.layout.dialog_wx_login, each looked up once by id.
 */
public final class DialogWxLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView btnLogin;

  /**
   * layoutAgree and uncheckedMark are separate lookups; finding one says nothing about the other,
   * and bind requires both.
   */
  @NonNull
  public final LinearLayout layoutAgree;

  @NonNull
  public final ImageView uncheckedMark;

  @NonNull
  public final TextView tvProtocol;

  public DialogWxLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView btnLogin, @NonNull LinearLayout layoutAgree,
      @NonNull ImageView uncheckedMark, @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.btnLogin = btnLogin;
    this.layoutAgree = layoutAgree;
    this.uncheckedMark = uncheckedMark;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWxLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must attach getRoot itself, and the root has no layout params
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWxLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wx_login, parent, false);
    if (attachToParent) {
      // A null parent here throws a NullPointerException, since the attach is done by hand after
      // inflating with attachToRoot false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWxLoginBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break names the first missing view.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.layout_agree;
      LinearLayout layoutAgree = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgree == null) {
        break missingId;
      }

      id = R.id.unchecked_mark;
      ImageView uncheckedMark = ViewBindings.findChildViewById(rootView, id);
      if (uncheckedMark == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      // Fields are filled positionally; btnLogin and tvProtocol are both TextView, so swapping
      // them here would still compile.
      return new DialogWxLoginBinding((LinearLayout) rootView, ivClose, btnLogin, layoutAgree,
          uncheckedMark, tvProtocol);
    }
    // If iv_close, btn_login and layout_agree are found but unchecked_mark is not, the message
    // names id/unchecked_mark and tv_protocol is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
