/*
 * Holds the challenge withdrawal record layout's title bar, a FrameLayout content area, a
 * SmartRefreshLayout, a RecyclerView and an empty-state TextView. inflate parses
 * R.layout.activity_withdraw_challenge_log and passes the tree to bind. bind resolves the five ids
 * in order and throws NullPointerException with the resource name of the first missing one.
 * Paging, refresh listeners, adapters and switching to the empty view are not set here, so the
 * caller wires them after creating the binding.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.mylibrary.views.titltbar.TitleBar;
import com.elvolio.xianying.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** The challenge withdrawal record screen: the paged records or the empty view. */
public final class ActivityWithdrawChallengeLogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final FrameLayout contentView;

  /**
   * The refresh container from the SmartRefreshLayout library. bind only finds it, so refresh or
   * load-more listeners must be added by the caller.
   */
  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A plain TextView that bind leaves in its layout state. Choosing between it and recyclerView is
   * up to the caller.
   */
  @NonNull
  public final TextView emptyView;

  public ActivityWithdrawChallengeLogBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar titleBar, @NonNull FrameLayout contentView,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull RecyclerView recyclerView,
      @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.contentView = contentView;
    this.smartRefresh = smartRefresh;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawChallengeLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawChallengeLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is this layout's root and not parent.
    // addView runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_withdraw_challenge_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawChallengeLogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a missing smart_refresh, for example, is reported by name
    // after title_bar and content_view were found.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.content_view;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The binding is built only when all five views exist, and the cast needs a LinearLayout
      // root element.
      return new ActivityWithdrawChallengeLogBinding((LinearLayout) rootView, titleBar, contentView,
          smartRefresh, recyclerView, emptyView);
    }
    // Builds the message from the resource name of the failed id, such as one ending in
    // id/empty_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
