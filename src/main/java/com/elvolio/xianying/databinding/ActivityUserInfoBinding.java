/*
 * Binds the user info layout's title bar and four rows, each row a LinearLayout paired with a
 * TextView, for the nickname, mobile, alipay and real-name entries. inflate parses
 * R.layout.activity_user_info and hands the tree to bind. bind fetches the nine views by id, item
 * then text for each entry, and throws NullPointerException naming the first id it cannot find.
 * The instance only holds references. Filling the texts and handling clicks on the rows are left
 * to the caller, and nothing here changes any view.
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

import com.elvolio.mylibrary.views.titltbar.TitleBar;
import com.elvolio.xianying.R;

/** The user info screen: one row each for the nickname, phone, Alipay account and real name. */
public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The row container for the nickname. nicknameText is resolved separately, and bind does not
   * require it to sit inside this row. The other three item and text pairs work the same way.
   */
  @NonNull
  public final LinearLayout nicknameItem;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final LinearLayout mobileItem;

  @NonNull
  public final TextView mobileText;

  @NonNull
  public final LinearLayout alipayItem;

  @NonNull
  public final TextView alipayText;

  @NonNull
  public final LinearLayout realNameItem;

  @NonNull
  public final TextView realNameText;

  /**
   * Stores references only. Passing views from different trees would leave getRoot and the fields
   * pointing at separate hierarchies, which bind avoids by taking every view from one root.
   */
  public ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull LinearLayout nicknameItem, @NonNull TextView nicknameText, @NonNull LinearLayout mobileItem, @NonNull TextView mobileText, @NonNull LinearLayout alipayItem, @NonNull TextView alipayText, @NonNull LinearLayout realNameItem, @NonNull TextView realNameText) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.nicknameItem = nicknameItem;
    this.nicknameText = nicknameText;
    this.mobileItem = mobileItem;
    this.mobileText = mobileText;
    this.alipayItem = alipayItem;
    this.alipayText = alipayText;
    this.realNameItem = realNameItem;
    this.realNameText = realNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so bind always receives the layout root rather
    // than parent. With attachToParent true, addView joins it to parent, which must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go item then text for each entry in field order. The first null leaves the block
    // with id still set to that view's id.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.nickname_item;
      LinearLayout nicknameItem = ViewBindings.findChildViewById(rootView, id);
      if (nicknameItem == null) {
        break missingId;
      }

      id = R.id.nickname_text;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.mobile_item;
      LinearLayout mobileItem = ViewBindings.findChildViewById(rootView, id);
      if (mobileItem == null) {
        break missingId;
      }

      id = R.id.mobile_text;
      TextView mobileText = ViewBindings.findChildViewById(rootView, id);
      if (mobileText == null) {
        break missingId;
      }

      id = R.id.alipay_item;
      LinearLayout alipayItem = ViewBindings.findChildViewById(rootView, id);
      if (alipayItem == null) {
        break missingId;
      }

      id = R.id.alipay_text;
      TextView alipayText = ViewBindings.findChildViewById(rootView, id);
      if (alipayText == null) {
        break missingId;
      }

      id = R.id.real_name_item;
      LinearLayout realNameItem = ViewBindings.findChildViewById(rootView, id);
      if (realNameItem == null) {
        break missingId;
      }

      id = R.id.real_name_text;
      TextView realNameText = ViewBindings.findChildViewById(rootView, id);
      if (realNameText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. It runs only after all
      // nine lookups succeeded.
      return new ActivityUserInfoBinding((LinearLayout) rootView, titleBar, nicknameItem, nicknameText, mobileItem, mobileText, alipayItem, alipayText, realNameItem, realNameText);
    }
    // For example, if mobile_text is missing, the nickname views and mobile_item were found first,
    // and the thrown message ends in id/mobile_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
