/*
 * Binds the fragment_recommend layout to typed fields under a FrameLayout root. inflate creates
 * the layout and passes its root to bind. bind finds each child by ID in order and builds the
 * binding only when all five are present; otherwise it throws a NullPointerException naming the
 * first missing ID.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.xianying.R;
import com.elvolio.xianying.view.HomeFloatView;
import com.elvolio.xianying.view.TaskView;
import com.elvolio.xianying.view.barrage.DanmakuView;

/** The recommend tab: the drama feed with the barrage, the task bar, the star button and the task float. */
public final class FragmentRecommendBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * findChildViewById has a generic return type, so assigning the result to DanmakuView casts it;
   * a view of another class under this ID fails with ClassCastException inside bind.
   */
  @NonNull
  public final DanmakuView danMuView;

  @NonNull
  public final TaskView taskView;

  @NonNull
  public final LinearLayout layoutStar;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final HomeFloatView homeFloatView;

  public FragmentRecommendBinding(@NonNull FrameLayout rootView, @NonNull DanmakuView danMuView,
      @NonNull TaskView taskView, @NonNull LinearLayout layoutStar, @NonNull ImageView ivStar,
      @NonNull HomeFloatView homeFloatView) {
    this.rootView = rootView;
    this.danMuView = danMuView;
    this.taskView = taskView;
    this.layoutStar = layoutStar;
    this.ivStar = ivStar;
    this.homeFloatView = homeFloatView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The same FrameLayout that bind cast; bind throws for a layout whose top view is another
    // class.
    return rootView;
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the layout root take its LayoutParams from it even when it is not
    // attached.
    View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each binding searches only below its own root, so the same ID names in other layouts do
      // not interfere.
      id = R.id.dan_mu_view;
      DanmakuView danMuView = ViewBindings.findChildViewById(rootView, id);
      if (danMuView == null) {
        break missingId;
      }

      id = R.id.task_view;
      TaskView taskView = ViewBindings.findChildViewById(rootView, id);
      if (taskView == null) {
        break missingId;
      }

      id = R.id.layout_star;
      LinearLayout layoutStar = ViewBindings.findChildViewById(rootView, id);
      if (layoutStar == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.home_float_view;
      HomeFloatView homeFloatView = ViewBindings.findChildViewById(rootView, id);
      if (homeFloatView == null) {
        break missingId;
      }

      // The constructor's parameter order must match this call; layoutStar and ivStar differ in
      // type, so a swap there would not compile.
      return new FragmentRecommendBinding((FrameLayout) rootView, danMuView, taskView, layoutStar,
          ivStar, homeFloatView);
    }
    // id still holds the failed lookup's ID here, because the block exits right after assigning
    // and testing it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
