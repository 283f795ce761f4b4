/*
 * Ties the adolescent password dialog layout to typed fields: a close icon, title and description
 * texts, a VerificationCodeView for the code entry and a QkTextView confirm button. inflate parses
 * R.layout.dialog_adolescent_password and passes the tree to bind. bind looks up the five ids in
 * order and builds the binding only when all of them exist, otherwise throwing
 * NullPointerException with the missing id's resource name. Reading the entered code and reacting
 * to the close icon or button are left to whoever holds these fields.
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

import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.xianying.R;
import com.elvolio.xianying.view.invitecode.VerificationCodeView;

/**
 * Typed handles to the views of R.layout.dialog_adolescent_password, each looked up once by id.
 */
public final class DialogAdolescentPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  /**
   * Typed as the app's VerificationCodeView. The element under code_input must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VerificationCodeView codeInput;

  @NonNull
  public final QkTextView confirmButton;

  /**
   * Stores the five views and root as given. Nothing here checks them, which is why bind is the
   * usual way to get an instance.
   */
  public DialogAdolescentPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeIcon, @NonNull TextView titleText, @NonNull TextView descriptionText,
      @NonNull VerificationCodeView codeInput, @NonNull QkTextView confirmButton) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.codeInput = codeInput;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdolescentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the dialog root stays detached, ready to be passed to
    // whatever hosts the dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdolescentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attaching off, so it returns this layout's root and not parent.
    // addView attaches only on request, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_adolescent_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdolescentPasswordBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break names the first missing view.
    int id;
    // A labelled block: each break jumps just past its closing brace, skipping the return and
    // reaching the exception.
    missingId: {
      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.code_input;
      VerificationCodeView codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      QkTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The cast assumes the dialog layout's root element is a LinearLayout.
      return new DialogAdolescentPasswordBinding((LinearLayout) rootView, closeIcon, titleText,
          descriptionText, codeInput, confirmButton);
    }
    // If code_input is absent, for example, the message ends in id/code_input, because the close
    // icon and both texts were found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
