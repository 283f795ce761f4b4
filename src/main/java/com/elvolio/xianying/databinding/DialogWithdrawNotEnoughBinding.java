/*
 * Binds the dialog_withdraw_not_enough layout to a LinearLayout root and four children: a close
 * image and three TextViews. bind looks the four ids up in order and either returns a full object
 * or throws a NullPointerException naming the first id it cannot find.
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
 * Typed handles to the views of R.layout.dialog_withdraw_not_enough, each looked up once by id.
 */
public final class DialogWithdrawNotEnoughBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * tvNickname, tvAmount and tvConfirm all share the TextView type, so only the ids used in bind
   * keep them from being mixed up.
   */
  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvConfirm;

  public DialogWithdrawNotEnoughBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvNickname, @NonNull TextView tvAmount, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvNickname = tvNickname;
    this.tvAmount = tvAmount;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawNotEnoughBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so layout_* attributes on the layout's root
    // element are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawNotEnoughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_withdraw_not_enough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawNotEnoughBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break names the first missing view.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the LinearLayout cast is the last place bind
      // can fail.
      return new DialogWithdrawNotEnoughBinding((LinearLayout) rootView, ivClose, tvNickname,
          tvAmount, tvConfirm);
    }
    // The value left in id is the one that failed; with iv_close and tv_nickname present but
    // tv_amount absent, the message ends in id/tv_amount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
