/*
 * Binds an app-update dialog layout to nine required child views under a QkConstraintLayout root.
 * These include a CustomProgressBar from the app's update package and the FrameLayout that holds
 * it. inflate builds the tree unattached unless asked, then passes the root to bind. bind checks
 * each child in a fixed order and throws at the first missing id. If every check passes, it
 * constructs a binding whose fields never change.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.xianying.update.CustomProgressBar;

public final class DialogUpdateAppBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * This field is typed as the app's CustomProgressBar, so callers can use that class's own
   * methods without casting.
   */
  @NonNull
  public final CustomProgressBar progressBar;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final QkConstraintLayout contentLayout;

  @NonNull
  public final QkTextView versionText;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView updateText;

  @NonNull
  public final TextView cancelText;

  /**
   * The constructor does no checks of its own. The non-null contract is enforced only by bind, so
   * direct callers must pass real views.
   */
  public DialogUpdateAppBinding(@NonNull QkConstraintLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull CustomProgressBar progressBar,
      @NonNull ImageView iconView, @NonNull QkConstraintLayout contentLayout,
      @NonNull QkTextView versionText, @NonNull FrameLayout progressContainer,
      @NonNull TextView titleText, @NonNull TextView updateText, @NonNull TextView cancelText) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.progressBar = progressBar;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.versionText = versionText;
    this.progressContainer = progressContainer;
    this.titleText = titleText;
    this.updateText = updateText;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the layout's own root for bind. If attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(2131492965, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAppBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break, id holds the first view that was not
    // found.
    missingId: {
      id = 2131296371;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = 2131296443;
      // findChildViewById's result is cast to CustomProgressBar on assignment. A view of another
      // class at this id throws ClassCastException here instead of reaching the missing-view path.
      CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131296862;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131297551;
      QkConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297553;
      QkTextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = 2131297588;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = 2131298020;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131298044;
      TextView updateText = ViewBindings.findChildViewById(rootView, id);
      if (updateText == null) {
        break missingId;
      }

      // This is the last required lookup. If only this view is absent, the message names this id.
      id = 2131298054;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // The root must be a QkConstraintLayout, otherwise this cast fails after all nine lookups
      // have succeeded.
      return new DialogUpdateAppBinding((QkConstraintLayout) rootView, buttonLayout, progressBar,
          iconView, contentLayout, versionText, progressContainer, titleText, updateText,
          cancelText);
    }
    // Only a break reaches here. The exception carries the resource name of the first missing
    // view, so the layout can be fixed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
