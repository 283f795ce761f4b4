/*
 * Gives the friend list layout's views as final typed fields under a LinearLayout root. The two
 * inflate overloads both end in bind, which resolves all six child ids in a fixed order and
 * returns an instance, or throws NullPointerException naming the first id not found. The binding
 * keeps no state beyond the views it was built with.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/** The friend list screen: the friends, pulled to refresh and paged, or the empty view. */
public final class ActivityFriendListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView dataView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyView;

  public ActivityFriendListBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull LinearLayout contentLayout, @NonNull TextView dataView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.contentLayout = contentLayout;
    this.dataView = dataView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so LayoutInflater creates no LayoutParams for the root from
    // its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView separately means a null parent must come with
    // attachToParent false, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendListBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups share one id variable; a break leaves it on the missing view, which the code
    // after this block turns into the error message.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.data_view;
      TextView dataView = ViewBindings.findChildViewById(rootView, id);
      if (dataView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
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

      // The root must be a LinearLayout for this cast; the six found views are stored as given.
      return new ActivityFriendListBinding((LinearLayout) rootView, titleBar, contentLayout,
          dataView, refreshLayout, recyclerView, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
