/*
 * Turns the dialog_lottery layout into a LinearLayout root plus three typed child views held in
 * final fields. Both inflate overloads end in bind, which looks the ids up in a fixed order and
 * throws a NullPointerException naming the first one absent, so bind never returns a half-filled
 * object.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.mylibrary.views.wheelsruflibrary.view.WheelSurfView;
import com.elvolio.xianying.R;

/**
 * Typed handles to the views of R.layout.dialog_lottery, each looked up once by id.
 */
public final class DialogLotteryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final WheelSurfView wheelSurfView2;

  @NonNull
  public final FrameLayout bannerContainer;

  public DialogLotteryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull WheelSurfView wheelSurfView2, @NonNull FrameLayout bannerContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.wheelSurfView2 = wheelSurfView2;
    this.bannerContainer = bannerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the new root, not the parent, which is what
    // bind needs; the parent still supplies layout params. attachToParent true with a null parent
    // makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_lottery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLotteryBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break names the first missing view.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.wheel_surf_view2;
      WheelSurfView wheelSurfView2 = ViewBindings.findChildViewById(rootView, id);
      if (wheelSurfView2 == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      return new DialogLotteryBinding((LinearLayout) rootView, ivClose, wheelSurfView2,
          bannerContainer);
    }
    // Reached only through a break. If iv_close is found but wheel_surf_view2 is not, id still
    // holds R.id.wheel_surf_view2 and the message ends in the entry name wheel_surf_view2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
