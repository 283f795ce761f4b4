/*
 * Binds the dialog_modify_alipay_account layout: a LinearLayout root with a close image, a title,
 * an EditText for the account and a QkTextView confirm control. inflate builds the view tree and
 * hands the root to bind, which resolves the four ids in declaration order and throws on the first
 * that is absent.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.xianying.R;

/**
 * Typed handles to the views of R.layout.dialog_modify_alipay_account, each looked up once by id.
 */
public final class DialogModifyAlipayAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText accountInput;

  @NonNull
  public final QkTextView confirmButton;

  public DialogModifyAlipayAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView titleText, @NonNull EditText accountInput,
      @NonNull QkTextView confirmButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.accountInput = accountInput;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifyAlipayAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot create layout params for the root, so layout_width,
    // layout_height and other layout_* attributes on the root element are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyAlipayAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_modify_alipay_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyAlipayAccountBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break names the first missing view.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.account_input;
      EditText accountInput = ViewBindings.findChildViewById(rootView, id);
      if (accountInput == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      QkTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The LinearLayout cast throws a ClassCastException when bind is given some other root, for
      // example a view from a different layout that still contains these four ids.
      return new DialogModifyAlipayAccountBinding((LinearLayout) rootView, closeButton, titleText,
          accountInput, confirmButton);
    }
    // getResourceName gives the full package:id/entry form, so a missing account_input is reported
    // by name, not as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
