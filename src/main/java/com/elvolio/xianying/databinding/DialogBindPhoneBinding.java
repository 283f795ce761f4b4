/*
 * Binds the dialog_bind_phone layout: a close icon, phone and code input fields, and two
 * QkTextView buttons. inflate creates the tree and passes its root to bind. bind looks up all five
 * children under that root before it builds the instance, so a DialogBindPhoneBinding exists only
 * when every view was found. If a view is missing, bind stops at the first missing id and throws
 * with that id's resource name.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.xianying.R;

/**
 * Typed handles to the views of R.layout.dialog_bind_phone, each looked up once by id.
 */
public final class DialogBindPhoneBinding implements ViewBinding {
  /**
   * The cast in bind requires the layout's top element to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final QkTextView btnSendCode;

  @NonNull
  public final QkTextView btnConfirm;

  /**
   * The constructor checks nothing. Code that calls it directly, instead of going through bind,
   * must pass views that really come from this layout.
   */
  public DialogBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull EditText etPhone, @NonNull EditText etCode, @NonNull QkTextView btnSendCode,
      @NonNull QkTextView btnConfirm) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.etPhone = etPhone;
    this.etCode = etCode;
    this.btnSendCode = btnSendCode;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching is left to the branch below, so the
    // returned root is always the inflated layout itself.
    View root = inflater.inflate(R.layout.dialog_bind_phone, parent, false);
    if (attachToParent) {
      // This branch throws when parent is null and attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindPhoneBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break names the first missing view.
    int id;
    // The lookups run as btn_close, et_phone, et_code, btn_send_code, btn_confirm. If both
    // et_phone and et_code are missing, the exception names et_phone, because the block exits at
    // the first null.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      // The result is assigned to a QkTextView. A view of an unrelated class under btn_send_code
      // or btn_confirm therefore fails the cast here, not the null check.
      QkTextView btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      QkTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      return new DialogBindPhoneBinding((LinearLayout) rootView, btnClose, etPhone, etCode,
          btnSendCode, btnConfirm);
    }
    // getResourceName gives the full package:type/entry form, so the message names the exact id
    // that broke the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
