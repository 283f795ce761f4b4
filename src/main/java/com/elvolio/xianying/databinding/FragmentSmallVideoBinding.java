/*
 * Binds the fragment_small_video layout: a FrameLayout root and three children found by ID.
 * inflate creates the layout, attaches it to the parent only on request, and hands its root to
 * bind. bind builds the binding only when every lookup succeeds; the first missing ID ends in a
 * NullPointerException carrying its resource name.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.xianying.R;
import com.elvolio.xianying.view.HomeFloatView;
import com.elvolio.xianying.view.TaskView;

/** The small video tab: the video feed with the task bar, the swipe tip and the task float. */
public final class FragmentSmallVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TaskView taskView;

  @NonNull
  public final TextView tipView;

  @NonNull
  public final HomeFloatView homeFloatView;

  public FragmentSmallVideoBinding(@NonNull FrameLayout rootView, @NonNull TaskView taskView,
      @NonNull TextView tipView, @NonNull HomeFloatView homeFloatView) {
    this.rootView = rootView;
    this.taskView = taskView;
    this.tipView = tipView;
    this.homeFloatView = homeFloatView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmallVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmallVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the returned root is always the layout's own view and
    // never the parent.
    View root = inflater.inflate(R.layout.fragment_small_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmallVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.task_view;
      TaskView taskView = ViewBindings.findChildViewById(rootView, id);
      if (taskView == null) {
        break missingId;
      }

      id = R.id.tip_view;
      TextView tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      // The ID name is shared with the recommend layout, but the search covers only this root's
      // subtree.
      id = R.id.home_float_view;
      HomeFloatView homeFloatView = ViewBindings.findChildViewById(rootView, id);
      if (homeFloatView == null) {
        break missingId;
      }

      // Reached only with all three children non-null; the cast fails unless the layout's top view
      // is a FrameLayout.
      return new FragmentSmallVideoBinding((FrameLayout) rootView, taskView, tipView,
          homeFloatView);
    }
    // getResourceName turns the numeric ID back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
