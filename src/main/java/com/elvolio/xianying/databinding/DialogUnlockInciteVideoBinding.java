/*
 * Turns one inflated layout into eight final view references whose root is an androidx
 * ConstraintLayout rather than the library's Qk variant. inflate creates the tree and delegates to
 * bind, and bind finds seven required children in order. The first absent child ends the search
 * with an exception naming its id. A SlideView from the ng.max.slideview library is one of the
 * children, and any listeners it needs are attached elsewhere.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.xianying.R;

import ng.max.slideview.SlideView;

public final class DialogUnlockInciteVideoBinding implements ViewBinding {
  /**
   * The root keeps its concrete ConstraintLayout type so getRoot can return it directly.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QkTextView titleText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final SlideView slideView;

  @NonNull
  public final QkTextView rewardText;

  @NonNull
  public final QkTextView unlockText;

  @NonNull
  public final QkTextView watchVideoText;

  public DialogUnlockInciteVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull QkTextView titleText, @NonNull ImageView iconView, @NonNull ImageView closeIcon,
      @NonNull SlideView slideView, @NonNull QkTextView rewardText,
      @NonNull QkTextView unlockText, @NonNull QkTextView watchVideoText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconView = iconView;
    this.closeIcon = closeIcon;
    this.slideView = slideView;
    this.rewardText = rewardText;
    this.unlockText = unlockText;
    this.watchVideoText = watchVideoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockInciteVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached, so the caller decides where the dialog content is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockInciteVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind instead of parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_unlock_incite_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockInciteVideoBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each search, a break out of this block leaves id equal to the
    // first missing child.
    missingId: {
      // The field titleText holds the view with id tv_play_now, so look up the id here rather than
      // relying on the field name.
      id = R.id.tv_play_now;
      QkTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.slide_view;
      // If the view at this id is not a SlideView, this line throws ClassCastException instead of
      // the missing-view exception below.
      SlideView slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      QkTextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.tv_unlock;
      QkTextView unlockText = ViewBindings.findChildViewById(rootView, id);
      if (unlockText == null) {
        break missingId;
      }

      id = R.id.tv_watch_video;
      QkTextView watchVideoText = ViewBindings.findChildViewById(rootView, id);
      if (watchVideoText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. A root of another type fails here even though
      // all seven children exist.
      return new DialogUnlockInciteVideoBinding((ConstraintLayout) rootView, titleText, iconView,
          closeIcon, slideView, rewardText, unlockText, watchVideoText);
    }
    // Only a break reaches here. The numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
