/*
 * Wraps the views of layout_drama_detail_over: inflate builds the layout and hands it to bind,
 * which checks each required id in turn. If all are present, bind stores them through the
 * constructor; otherwise it throws, naming the first missing one.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.xianying.R;

/**
 * Binds the overlay with a close button, a go-to-task container, four text views and a star
 * icon, and all seven children are required.
 */
public final class LayoutDramaDetailOverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final QkConstraintLayout clBtnGoTask;

  @NonNull
  public final TextView tvClickStart;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvEpisode;

  @NonNull
  public final ImageView ivStar;

  /**
   * Parameter order mirrors bind's lookup order; tvClickStart through tvEpisode are four TextViews
   * in a row, so swapping two still compiles but stores them in the wrong fields.
   */
  public LayoutDramaDetailOverBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull QkConstraintLayout clBtnGoTask, @NonNull TextView tvClickStart,
      @NonNull TextView tvTitle, @NonNull TextView tvTotal, @NonNull TextView tvEpisode,
      @NonNull ImageView ivStar) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.clBtnGoTask = clBtnGoTask;
    this.tvClickStart = tvClickStart;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvEpisode = tvEpisode;
    this.ivStar = ivStar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDramaDetailOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params; with attachToParent true,
    // parent must be non-null or addView throws, and the root is attached before bind runs, so a
    // missing id leaves it attached.
    View root = inflater.inflate(R.layout.layout_drama_detail_over, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding all seven ids. The first missing id, in the order
   * below, is named in the thrown NullPointerException.
   */
  @NonNull
  public static LayoutDramaDetailOverBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Ids come from R.id constants; each lookup's type must match the view class the layout
      // declares for that id, or the assignment throws ClassCastException.
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cl_btn_go_task;
      QkConstraintLayout clBtnGoTask = ViewBindings.findChildViewById(rootView, id);
      if (clBtnGoTask == null) {
        break missingId;
      }

      id = R.id.tv_click_start;
      TextView tvClickStart = ViewBindings.findChildViewById(rootView, id);
      if (tvClickStart == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_episode;
      TextView tvEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisode == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds; the ConstraintLayout cast comes after them, so a
      // missing child is reported before a root of the wrong type.
      return new LayoutDramaDetailOverBinding((ConstraintLayout) rootView, btnClose, clBtnGoTask,
          tvClickStart, tvTitle, tvTotal, tvEpisode, ivStar);
    }
    // id still holds the constant of the failed lookup, and getResourceName turns it into
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
