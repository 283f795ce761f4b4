/*
 * Binds the dialog_pocket_money layout: a LinearLayout root and ten children, among them images,
 * text views, a nested LinearLayout, a RecyclerView and a FrameLayout. Both inflate overloads pass
 * the inflated root to bind, which searches for the ten ids in declaration order and builds the
 * object only after the last one succeeds. The first absent id stops the search and is named in
 * the thrown NullPointerException, so later ids are not checked.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.xianying.R;

/**
 * Typed handles to the views of R.layout.dialog_pocket_money, each looked up once by id.
 */
public final class DialogPocketMoneyBinding implements ViewBinding {
  /**
   * Root of the layout; getRoot returns this same LinearLayout, typed narrower than View.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final TextView tvExpireTip;

  @NonNull
  public final TextView tvWithdrawUserNum;

  @NonNull
  public final RecyclerView rvAmount;

  @NonNull
  public final TextView tvWithdraw;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Takes the eleven views positionally; no checks run here, and the parameter order matches the
   * order in which bind finds them.
   */
  public DialogPocketMoneyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivHeader, @NonNull TextView tvTitle, @NonNull TextView tvBalance,
      @NonNull LinearLayout tipLayout, @NonNull TextView tvExpireTip,
      @NonNull TextView tvWithdrawUserNum, @NonNull RecyclerView rvAmount,
      @NonNull TextView tvWithdraw, @NonNull FrameLayout bannerContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivHeader = ivHeader;
    this.tvTitle = tvTitle;
    this.tvBalance = tvBalance;
    this.tipLayout = tipLayout;
    this.tvExpireTip = tvExpireTip;
    this.tvWithdrawUserNum = tvWithdrawUserNum;
    this.rvAmount = rvAmount;
    this.tvWithdraw = tvWithdraw;
    this.bannerContainer = bannerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPocketMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPocketMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the return value is the layout's root; attaching during
    // inflate would return parent, and bind would then cast the parent, not this layout's root.
    View root = inflater.inflate(R.layout.dialog_pocket_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPocketMoneyBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break names the first missing view.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      // findChildViewById returns a generic type, so if tip_layout were some other view type the
      // cast inserted at this assignment would throw a ClassCastException instead of breaking out.
      LinearLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.tv_expire_tip;
      TextView tvExpireTip = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTip == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_user_num;
      TextView tvWithdrawUserNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawUserNum == null) {
        break missingId;
      }

      id = R.id.rv_amount;
      RecyclerView rvAmount = ViewBindings.findChildViewById(rootView, id);
      if (rvAmount == null) {
        break missingId;
      }

      id = R.id.tv_withdraw;
      TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // The cast of rootView is the last check; a root of another type throws a ClassCastException
      // after all ten searches have passed.
      return new DialogPocketMoneyBinding((LinearLayout) rootView, ivClose, ivHeader, tvTitle,
          tvBalance, tipLayout, tvExpireTip, tvWithdrawUserNum, rvAmount, tvWithdraw,
          bannerContainer);
    }
    // If tv_balance is absent after iv_close, iv_header and tv_title were found, id holds
    // R.id.tv_balance and the message ends with id/tv_balance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
