/*
 * Wraps layout_drama_flow_over: bind finds three required children and throws, naming the first
 * missing id, if one is absent. The constructor stores the three views under their own names and
 * again under three alias fields that point at the same objects.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.xianying.R;
import com.elvolio.mylibrary.baseView.QkTextView;

public final class LayoutDramaFlowOverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QkTextView clBtnGoTask;

  @NonNull
  public final TextView textTip;

  @NonNull
  public final TextView tvTotal;

  /** The names RecommendFlowFragment uses: the total text, the title and the button. */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final QkTextView qkTextView;

  /**
   * Takes only the three found views; textView1, textView2 and qkTextView are not separate lookups
   * but references set from these parameters.
   */
  public LayoutDramaFlowOverBinding(@NonNull ConstraintLayout rootView,
      @NonNull QkTextView clBtnGoTask, @NonNull TextView textTip, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.clBtnGoTask = clBtnGoTask;
    this.textTip = textTip;
    this.tvTotal = tvTotal;
    // textView1 is textTip (id text_tip), textView2 is tvTotal (id tv_title) and qkTextView is
    // clBtnGoTask (id tv_go_task); text set through one name of a pair shows under the other.
    this.textView1 = textTip;
    this.textView2 = tvTotal;
    this.qkTextView = clBtnGoTask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDramaFlowOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_drama_flow_over, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDramaFlowOverBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The view under id tv_go_task is stored in the field named clBtnGoTask and must be a
      // QkTextView, or the assignment throws ClassCastException.
      id = R.id.tv_go_task;
      QkTextView clBtnGoTask = ViewBindings.findChildViewById(rootView, id);
      if (clBtnGoTask == null) {
        break missingId;
      }

      id = R.id.text_tip;
      TextView textTip = ViewBindings.findChildViewById(rootView, id);
      if (textTip == null) {
        break missingId;
      }

      // tvTotal is filled from id tv_title, so it and textView2 both hold the view with that id.
      id = R.id.tv_title;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      return new LayoutDramaFlowOverBinding((ConstraintLayout) rootView, clBtnGoTask, textTip,
          tvTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
