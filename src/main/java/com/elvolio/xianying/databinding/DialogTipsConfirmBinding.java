/*
 * Binds a confirmation-style dialog layout to eight required child views plus its
 * QkConstraintLayout root. inflate builds the tree unattached and hands the root to bind. bind
 * finds each child in turn, stops at the first one that is missing, and reports that id in a
 * NullPointerException. Field names do not always match the ids they hold, so the lookups in bind
 * are the reference for which view each field refers to.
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

import com.elvolio.xianying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkFrameLayout;
import com.elvolio.mylibrary.baseView.QkTextView;

/**
 * Every field is final and assigned once, so a binding stays tied to the one view tree it was
 * built from.
 */
public final class DialogTipsConfirmBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final QkTextView titleText;

  @NonNull
  public final QkConstraintLayout contentLayout;

  @NonNull
  public final QkFrameLayout frameLayout;

  @NonNull
  public final QkTextView messageText;

  @NonNull
  public final QkTextView tipText;

  @NonNull
  public final QkTextView confirmText;

  public DialogTipsConfirmBinding(@NonNull QkConstraintLayout rootView,
      @NonNull ImageView iconView, @NonNull LinearLayout buttonContainer,
      @NonNull QkTextView titleText, @NonNull QkConstraintLayout contentLayout,
      @NonNull QkFrameLayout frameLayout, @NonNull QkTextView messageText,
      @NonNull QkTextView tipText, @NonNull QkTextView confirmText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.buttonContainer = buttonContainer;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.messageText = messageText;
    this.tipText = tipText;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the inflated root itself, which bind needs.
    // Attaching is done separately below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_tips_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Ids are stored before each search so that a break leaves the missing id behind for the error
    // path.
    missingId: {
      // Here iconView receives the view with id iv_close, buttonContainer receives layout_tip, and
      // confirmText receives tv_title. Check these pairings before wiring a listener or text to a
      // field.
      id = R.id.iv_close;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.layout_tip;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      QkTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.layout_content;
      QkConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fl_content;
      // QkFrameLayout is a library container class. If a view of any other class sits at this id,
      // this assignment throws ClassCastException.
      QkFrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.tv_message;
      QkTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.text_tip;
      QkTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      QkTextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      // The root must be a QkConstraintLayout for this cast to succeed. Any other root fails after
      // every child has been found.
      return new DialogTipsConfirmBinding((QkConstraintLayout) rootView, iconView, buttonContainer,
          titleText, contentLayout, frameLayout, messageText, tipText, confirmText);
    }
    // Runs only after a break. The message carries the resource name of the first view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
