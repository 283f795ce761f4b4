/*
 * Wraps the dialog_argeement layout: a content TextView plus disagree and agree TextViews. inflate
 * parses R.layout.dialog_argeement and passes the tree to bind. bind finds the three ids in order
 * and returns the binding, or throws NullPointerException naming the first missing one.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.xianying.R;

/**
 * Typed handles to the views of R.layout.dialog_argeement, each looked up once by id.
 */
public final class DialogArgeementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvAgree;

  /**
   * Keeps the three text views and the root exactly as passed, without checks.
   */
  public DialogArgeementBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvDisagree, @NonNull TextView tvAgree) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvDisagree = tvDisagree;
    this.tvAgree = tvAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArgeementBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent, for the caller to set as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArgeementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never handed to the inflater, so bind gets this layout's root rather than
    // parent. Passing true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_argeement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArgeementBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break names the first missing view.
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      TextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      // Built only after all three lookups succeed. The cast needs a LinearLayout root element.
      return new DialogArgeementBinding((LinearLayout) rootView, tvContent, tvDisagree, tvAgree);
    }
    // If tv_agree is missing, for example, the message ends in id/tv_agree after tv_content and
    // tv_disagree were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
