/*
 * Binds the fragment_short_play layout's seventeen named children and its FrameLayout root to
 * typed fields. inflate builds the layout, adds it to the parent on request, and passes its root
 * to bind. bind fetches each child by ID in a fixed order and constructs the binding only when
 * every lookup succeeds, so the layout is never half bound. The first missing ID ends the search
 * with a NullPointerException carrying that resource name. Nested containers such as the refresh
 * and scroller layouts are bound next to the views inside them, and all of them come from one
 * search below the root.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.consecutive.ConsecutiveScrollerLayout;
import com.elvolio.xianying.R;
import com.elvolio.xianying.view.HomeFloatView;
import com.elvolio.xianying.view.TaskView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** The drama tab (own list or the drama SDK's): search, task bar, watching row, categories and dramas. */
public final class FragmentShortPlayBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final FrameLayout searchView;

  /**
   * Only the switcher itself is bound; any text views it holds are reached through it.
   */
  @NonNull
  public final TextSwitcher searchSwitcher;

  @NonNull
  public final TextView searchHint;

  @NonNull
  public final TextView recommendView;

  @NonNull
  public final TaskView taskView;

  /**
   * Both the refresh and scroller layouts come from outside libraries but are found by ID like
   * platform views. The view under each ID must be this class or a subclass, or the assignment
   * cast in bind fails.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConsecutiveScrollerLayout scrollerLayout;

  @NonNull
  public final RecyclerView rvTop;

  @NonNull
  public final LinearLayout historyTitle;

  @NonNull
  public final TextView historyMore;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvCategory;

  /**
   * Typed as plain View, so bind accepts a view of any class under hidden_view.
   */
  @NonNull
  public final View hiddenView;

  @NonNull
  public final RecyclerView rvDrama;

  /**
   * This HomeFloatView sits under the ID task_container, while the recommend and small-video
   * bindings find theirs under home_float_view.
   */
  @NonNull
  public final HomeFloatView taskContainer;

  public FragmentShortPlayBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout searchLayout,
      @NonNull FrameLayout searchView, @NonNull TextSwitcher searchSwitcher,
      @NonNull TextView searchHint, @NonNull TextView recommendView, @NonNull TaskView taskView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ConsecutiveScrollerLayout scrollerLayout,
      @NonNull RecyclerView rvTop, @NonNull LinearLayout historyTitle, @NonNull TextView historyMore,
      @NonNull LinearLayout historyLayout, @NonNull RecyclerView rvHistory,
      @NonNull RecyclerView rvCategory, @NonNull View hiddenView, @NonNull RecyclerView rvDrama,
      @NonNull HomeFloatView taskContainer) {
    this.rootView = rootView;
    this.searchLayout = searchLayout;
    this.searchView = searchView;
    this.searchSwitcher = searchSwitcher;
    this.searchHint = searchHint;
    this.recommendView = recommendView;
    this.taskView = taskView;
    this.refreshLayout = refreshLayout;
    this.scrollerLayout = scrollerLayout;
    this.rvTop = rvTop;
    this.historyTitle = historyTitle;
    this.historyMore = historyMore;
    this.historyLayout = historyLayout;
    this.rvHistory = rvHistory;
    this.rvCategory = rvCategory;
    this.hiddenView = hiddenView;
    this.rvDrama = rvDrama;
    this.taskContainer = taskContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the root's LayoutParams, and the view is attached separately below, so
    // bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.fragment_short_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortPlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups search the whole subtree below the root, so views nested deep inside the refresh
      // and scroller layouts are found as directly as top-level ones.
      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_view;
      FrameLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.search_switcher;
      TextSwitcher searchSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (searchSwitcher == null) {
        break missingId;
      }

      id = R.id.search_hint;
      TextView searchHint = ViewBindings.findChildViewById(rootView, id);
      if (searchHint == null) {
        break missingId;
      }

      id = R.id.recommend_view;
      TextView recommendView = ViewBindings.findChildViewById(rootView, id);
      if (recommendView == null) {
        break missingId;
      }

      id = R.id.task_view;
      TaskView taskView = ViewBindings.findChildViewById(rootView, id);
      if (taskView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scroller_layout;
      ConsecutiveScrollerLayout scrollerLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollerLayout == null) {
        break missingId;
      }

      id = R.id.rv_top;
      RecyclerView rvTop = ViewBindings.findChildViewById(rootView, id);
      if (rvTop == null) {
        break missingId;
      }

      id = R.id.history_title;
      LinearLayout historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.history_more;
      TextView historyMore = ViewBindings.findChildViewById(rootView, id);
      if (historyMore == null) {
        break missingId;
      }

      id = R.id.history_layout;
      LinearLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_category;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      // A view that exists under a different class passes the null check but fails the cast on
      // assignment, which throws ClassCastException instead of the missing-ID error.
      id = R.id.hidden_view;
      View hiddenView = ViewBindings.findChildViewById(rootView, id);
      if (hiddenView == null) {
        break missingId;
      }

      id = R.id.rv_drama;
      RecyclerView rvDrama = ViewBindings.findChildViewById(rootView, id);
      if (rvDrama == null) {
        break missingId;
      }

      id = R.id.task_container;
      HomeFloatView taskContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskContainer == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Four are RecyclerViews and
      // three are LinearLayouts, so swapping two of the same type would still compile and bind the
      // wrong view to a field.
      return new FragmentShortPlayBinding((FrameLayout) rootView, searchLayout, searchView,
          searchSwitcher, searchHint, recommendView, taskView, refreshLayout, scrollerLayout, rvTop,
          historyTitle, historyMore, historyLayout, rvHistory, rvCategory, hiddenView, rvDrama,
          taskContainer);
    }
    // The message uses the ID of the lookup that broke out, which is the first missing one in the
    // order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
