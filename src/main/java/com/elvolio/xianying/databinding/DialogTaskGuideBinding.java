/*
 * Wraps one inflated dialog layout in typed, final view references, so each required child is
 * found once instead of on every use. Callers either go through inflate, which builds the view
 * tree and passes its root to bind, or call bind on a tree they already have. bind throws if any
 * of its five lookups fails. Three extra fields reuse views already held under other names.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.xianying.R;

/**
 * Instances never change after construction, because every field is final and is set only in the
 * constructor.
 */
public final class DialogTaskGuideBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final QkTextView messageText;

  @NonNull
  public final QkConstraintLayout contentLayout;

  @NonNull
  public final TextView confirmText;

  /** The names TaskGuideDialog uses: the close icon, the detail button and the title. */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final QkTextView tvDetail;

  @NonNull
  public final TextView tvTitle;

  public DialogTaskGuideBinding(@NonNull QkConstraintLayout rootView,
      @NonNull ImageView leftIcon, @NonNull ImageView closeIcon, @NonNull QkTextView messageText,
      @NonNull QkConstraintLayout contentLayout, @NonNull TextView confirmText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.closeIcon = closeIcon;
    this.messageText = messageText;
    this.contentLayout = contentLayout;
    this.confirmText = confirmText;
    // ivClose, tvDetail and tvTitle are not separate lookups. They hold the same references as
    // closeIcon, messageText and confirmText, so text or listeners set through either name reach
    // one view.
    this.ivClose = closeIcon;
    this.tvDetail = messageText;
    this.tvTitle = confirmText;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is left unattached, and the caller must add getRoot() to a dialog or parent
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than parent, which is
    // what bind expects, while parent still supplies layout params. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_task_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this labelled block leaves id
    // at the first missing child. Children after it are never checked.
    missingId: {
      id = R.id.iv_left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.layout_tip;
      QkTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.layout_content;
      QkConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a QkConstraintLayout. Any other root type throws
      // ClassCastException even when every child was found.
      return new DialogTaskGuideBinding((QkConstraintLayout) rootView, leftIcon, closeIcon,
          messageText, contentLayout, confirmText);
    }
    // Reached only through a break. getResourceName turns the failing id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
