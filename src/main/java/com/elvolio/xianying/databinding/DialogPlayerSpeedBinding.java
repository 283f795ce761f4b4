/*
 * Wraps the dialog_player_speed layout: a LinearLayout root holding one RecyclerView. Both inflate
 * overloads route through bind, which needs the child with id recyclerView and throws a
 * NullPointerException naming it if the search fails.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.xianying.R;

/**
 * Typed handles to the views of R.layout.dialog_player_speed, each looked up once by id.
 */
public final class DialogPlayerSpeedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public DialogPlayerSpeedBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayerSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root is detached and carries no layout params
    // from the root element of the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_player_speed, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; a null parent then throws here. Binding happens
      // after the add, so the bound views are the same ones now inside the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerSpeedBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break names the first missing view.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must be a LinearLayout.
      return new DialogPlayerSpeedBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
