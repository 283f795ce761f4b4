/*
 * Gives the search screen direct typed access to its back icon, text box, tvSearch label, two
 * history LinearLayouts, the clear-history text, two RecyclerViews and an empty-state text.
 * inflate parses R.layout.activity_search and passes the tree to bind. bind looks up the nine ids
 * in field order and stops at the first absent one, throwing NullPointerException with that id's
 * resource name. This class sets no adapter, layout manager or listener on any view, so everything
 * that shows results, titles or history comes from the caller.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.xianying.R;

/** The search screen: the box, the search history, title suggestions and results. */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final TextView tvClearHistory;

  /**
   * A second LinearLayout with its own id, separate from llHistory. bind does not check how the
   * two nest.
   */
  @NonNull
  public final LinearLayout historyContainer;

  @NonNull
  public final RecyclerView rvResults;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final RecyclerView rvTitles;

  /**
   * Stores each argument as given, with no null checks. Only bind guarantees that all nine views
   * are present, so code that calls this constructor directly takes on that duty.
   */
  public ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull EditText etSearch, @NonNull TextView tvSearch, @NonNull LinearLayout llHistory, @NonNull TextView tvClearHistory, @NonNull LinearLayout historyContainer, @NonNull RecyclerView rvResults, @NonNull TextView tvEmpty, @NonNull RecyclerView rvTitles) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.etSearch = etSearch;
    this.tvSearch = tvSearch;
    this.llHistory = llHistory;
    this.tvClearHistory = tvClearHistory;
    this.historyContainer = historyContainer;
    this.rvResults = rvResults;
    this.tvEmpty = tvEmpty;
    this.rvTitles = rvTitles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a window or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the inflater returns the layout root
    // itself and bind sees the same tree in both cases. Passing true with a null parent ends in a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. A missing rv_titles, for example, is reported only after the
    // eight views before it were found.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.tv_clear_history;
      TextView tvClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClearHistory == null) {
        break missingId;
      }

      id = R.id.history_container;
      LinearLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.rv_results;
      RecyclerView rvResults = ViewBindings.findChildViewById(rootView, id);
      if (rvResults == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.rv_titles;
      RecyclerView rvTitles = ViewBindings.findChildViewById(rootView, id);
      if (rvTitles == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. Any other root type fails
      // here with ClassCastException, even when every id was found.
      return new ActivitySearchBinding((LinearLayout) rootView, ivBack, etSearch, tvSearch, llHistory, tvClearHistory, historyContainer, rvResults, tvEmpty, rvTitles);
    }
    // getResourceName turns the integer id into its package:type/entry form, so the message is
    // readable, for example a name ending in id/tv_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
