/*
 * Holds the dialog_change_input_content layout as one EditText and one TextView under a
 * LinearLayout root. inflate produces the view tree and bind pulls out the two children by id, in
 * order. If either child is missing, bind throws a NullPointerException instead of returning a
 * half-filled binding.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.xianying.R;

/**
 * Typed handles to the views of R.layout.dialog_change_input_content, each looked up once by id.
 */
public final class DialogChangeInputContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * b is the EditText that bind finds under et_content.
   */
  @NonNull
  public final EditText b;

  /**
   * c is the TextView that bind finds under tv_confirm.
   */
  @NonNull
  public final TextView c;

  public DialogChangeInputContentBinding(@NonNull LinearLayout rootView, @NonNull EditText b,
      @NonNull TextView c) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeInputContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeInputContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so inflate returns the layout's root and not the parent. Any
    // attaching happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_change_input_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeInputContentBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break names the first missing view.
    int id;
    // et_content is checked before tv_confirm. When both are missing, the error names et_content.
    missingId: {
      id = R.id.et_content;
      EditText b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      // If the layout's top element is not a LinearLayout, this cast throws even though both
      // children were found.
      return new DialogChangeInputContentBinding((LinearLayout) rootView, b, c);
    }
    // id still holds the value from the lookup that failed, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
