/*
 * Binds the dialog_friend_poster layout: a close icon, a poster image and a save control, under a
 * LinearLayout root. inflate builds the tree and passes its root to bind. bind looks up the three
 * children in order and constructs the binding only if none is null. The first missing one
 * produces a NullPointerException carrying that id's resource name.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.xianying.R;

/**
 * Typed handles to the views of R.layout.dialog_friend_poster, each looked up once by id.
 */
public final class DialogFriendPosterBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast, so the layout must have a LinearLayout at its
   * top.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final TextView btnSave;

  public DialogFriendPosterBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView ivPoster, @NonNull TextView btnSave) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivPoster = ivPoster;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFriendPosterBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root with no parent and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFriendPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root correct layout params while still
    // returning the root itself.
    View root = inflater.inflate(R.layout.dialog_friend_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFriendPosterBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break names the first missing view.
    int id;
    // btn_close is looked up first, then iv_poster, then btn_save. The first one missing stops the
    // block.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      return new DialogFriendPosterBinding((LinearLayout) rootView, btnClose, ivPoster, btnSave);
    }
    // The exception message has the form "Missing required view with ID: " followed by the full
    // resource name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
