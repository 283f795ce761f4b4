/*
 * Gives one dialog layout a set of typed view references by finding sixteen required children
 * under a root QkConstraintLayout. Control runs either through inflate, which builds the tree and
 * hands its root to bind, or straight into bind for a tree built elsewhere. bind looks the
 * children up in a fixed order. It stops at the first one that is absent and throws an exception
 * naming that id. Otherwise it passes all of them to the constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.xianying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkTextView;

import ng.max.slideview.SlideView;

/**
 * Typed handles to the seventeen views of one dialog layout, all required. Fields are assigned once
 * in the constructor and never change.
 */
public final class DialogTaskTipBinding implements ViewBinding {
  /**
   * This field keeps the concrete QkConstraintLayout type so getRoot can return it without a cast.
   */
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final QkTextView titleText;

  @NonNull
  public final QkConstraintLayout bodyLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final QkTextView tipText;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SlideView slideView;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final QkTextView actionText;

  @NonNull
  public final QkTextView cancelText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final FrameLayout bannerContainer;

  public DialogTaskTipBinding(@NonNull QkConstraintLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull ImageView iconView,
      @NonNull ImageView closeIcon, @NonNull QkTextView titleText,
      @NonNull QkConstraintLayout bodyLayout, @NonNull ConstraintLayout footerLayout,
      @NonNull QkTextView tipText, @NonNull LinearLayout listContainer,
      @NonNull RecyclerView recyclerView, @NonNull SlideView slideView,
      @NonNull TextView rewardText, @NonNull QkTextView actionText, @NonNull QkTextView cancelText,
      @NonNull TextView timeText, @NonNull TextView hintText,
      @NonNull FrameLayout bannerContainer) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.iconView = iconView;
    this.closeIcon = closeIcon;
    this.titleText = titleText;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.tipText = tipText;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
    this.slideView = slideView;
    this.rewardText = rewardText;
    this.actionText = actionText;
    this.cancelText = cancelText;
    this.timeText = timeText;
    this.hintText = hintText;
    this.bannerContainer = bannerContainer;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    // Returns the same root instance on every call. Adding it to a second parent while it is still
    // attached elsewhere throws IllegalStateException.
    return rootView;
  }

  @NonNull
  public static DialogTaskTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and the caller
    // must attach it, for example as a dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root for bind, not parent.
    // The separate addView below is the only place the root is attached.
    View root = inflater.inflate(2131492961, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskTipBinding bind(@NonNull View rootView) {
    int id;
    // The variable id always holds the id being searched for, so after a break it names the first
    // missing view and the error message can report it.
    missingId: {
      id = 2131296371;
      // findChildViewById returns its result typed by the declared variable. A view of another
      // class at this id throws ClassCastException on this line, not the missing-view exception.
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131296825;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131296862;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131297545;
      QkTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297551;
      QkConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = 2131297554;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131297568;
      QkTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = 2131297609;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // The RecyclerView is only found here. No adapter or layout manager is attached, so the
      // owner must set both before any rows appear.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // SlideView comes from the ng.max.slideview library and is handled here like any other
      // required view. Any slide listener must be set by the owner.
      id = 2131297882;
      SlideView slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      id = 2131297967;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = 2131298005;
      QkTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131298041;
      QkTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = 2131298044;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131298054;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // This is the last lookup. If every earlier view exists and this one is absent, the
      // exception names this id.
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // The root cast to QkConstraintLayout must hold for the layout, or the call throws
      // ClassCastException after all sixteen lookups have succeeded.
      return new DialogTaskTipBinding((QkConstraintLayout) rootView, headerLayout, iconView,
          closeIcon, titleText, bodyLayout, footerLayout, tipText, listContainer, recyclerView,
          slideView, rewardText, actionText, cancelText, timeText, hintText, bannerContainer);
    }
    // Only a missing view leads here. getResourceName converts the stored id into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
