/*
 * Binds the dialog_home_login layout: nine child views, including a nested LinearLayout, under a
 * LinearLayout root. inflate builds the view tree and passes its root to bind. bind resolves each
 * child in a fixed order and returns a binding only after all nine are found. Any missing child
 * stops bind at that point with a NullPointerException naming the id. Because the fields are final
 * and set only in the constructor, a binding never changes which views it points to.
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
 * Typed handles to the views of R.layout.dialog_home_login, each looked up once by id.
 */
public final class DialogHomeLoginBinding implements ViewBinding {
  /**
   * The cast in bind means this layout's top element must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView coinImage;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView serviceText;

  @NonNull
  public final TextView loginButton;

  /**
   * agreeLayout is a separate LinearLayout found beneath the root. It is not the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout agreeLayout;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView agreeTip;

  /**
   * The nine child arguments follow bind's lookup order. The constructor validates none of them.
   */
  public DialogHomeLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull TextView titleText, @NonNull ImageView coinImage, @NonNull TextView amountText,
      @NonNull TextView serviceText, @NonNull TextView loginButton,
      @NonNull LinearLayout agreeLayout, @NonNull TextView agreementText,
      @NonNull TextView agreeTip) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.coinImage = coinImage;
    this.amountText = amountText;
    this.serviceText = serviceText;
    this.loginButton = loginButton;
    this.agreeLayout = agreeLayout;
    this.agreementText = agreementText;
    this.agreeTip = agreeTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root, which bind casts. With true it would return
    // parent.
    View root = inflater.inflate(R.layout.dialog_home_login, parent, false);
    if (attachToParent) {
      // This call throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeLoginBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break names the first missing view.
    int id;
    // The lookup order is close_button, title_text, coin_image, amount_text, service_text,
    // login_button, agree_layout, agreement_text, agree_tip. Example: if agreement_text and
    // agree_tip are both missing, seven lookups succeed, the block breaks with id =
    // R.id.agreement_text, and only that id appears in the message.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.coin_image;
      ImageView coinImage = ViewBindings.findChildViewById(rootView, id);
      if (coinImage == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.service_text;
      TextView serviceText = ViewBindings.findChildViewById(rootView, id);
      if (serviceText == null) {
        break missingId;
      }

      id = R.id.login_button;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.agree_layout;
      LinearLayout agreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreeLayout == null) {
        break missingId;
      }

      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.agree_tip;
      TextView agreeTip = ViewBindings.findChildViewById(rootView, id);
      if (agreeTip == null) {
        break missingId;
      }

      // Every local here was checked as non-null. The root cast can still throw if the top element
      // is not a LinearLayout.
      return new DialogHomeLoginBinding((LinearLayout) rootView, closeButton, titleText, coinImage,
          amountText, serviceText, loginButton, agreeLayout, agreementText, agreeTip);
    }
    // getResourceName converts the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
