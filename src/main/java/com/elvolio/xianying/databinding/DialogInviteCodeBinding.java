/*
 * Binds the dialog_invite_code layout: a close icon, a VerificationCodeView and a QkTextView
 * submit control under a LinearLayout root. inflate builds the tree and hands the root to bind.
 * bind resolves the three children in a fixed order and returns the binding only when all three
 * are present. Otherwise it throws a NullPointerException naming the first missing id.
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

import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.xianying.R;
import com.elvolio.xianying.view.invitecode.VerificationCodeView;

/**
 * Typed handles to the views of R.layout.dialog_invite_code, each looked up once by id.
 */
public final class DialogInviteCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * This field is declared as the app's VerificationCodeView class, so the view under code_view in
   * the layout must be that class or a subclass of it.
   */
  @NonNull
  public final VerificationCodeView codeView;

  @NonNull
  public final QkTextView btnSubmit;

  public DialogInviteCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull VerificationCodeView codeView, @NonNull QkTextView btnSubmit) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.codeView = codeView;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only while attachToParent is false.
   */
  @NonNull
  public static DialogInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's root and not parent. parent is still
    // used for layout params.
    View root = inflater.inflate(R.layout.dialog_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteCodeBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break names the first missing view.
    int id;
    // The order is iv_close, code_view, btn_submit. When code_view is missing, iv_close has
    // already been found, but the error names code_view.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.code_view;
      VerificationCodeView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      QkTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Each child is non-null at this point. Only the cast of the root to LinearLayout can still
      // fail.
      return new DialogInviteCodeBinding((LinearLayout) rootView, ivClose, codeView, btnSubmit);
    }
    // id is left at the failed lookup's value, so the message shows that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
