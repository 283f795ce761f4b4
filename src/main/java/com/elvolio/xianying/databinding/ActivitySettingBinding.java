/*
 * Exposes the settings layout as typed fields: a title bar, a TextView for most entries, two
 * LinearLayout rows that each have a separate link TextView, the version label, the cancel-account
 * row and a QkTextView for logout. inflate parses R.layout.activity_setting. bind resolves all
 * seventeen ids below the root in a fixed order and throws NullPointerException with the resource
 * name of the first missing one. Because that check covers every field, an instance obtained from
 * bind can use any field without null checks. No field changes after construction.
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

import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.mylibrary.views.titltbar.TitleBar;
import com.elvolio.xianying.R;

/** The settings screen: one row per entry, the version, account cancel and logout. */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView userInfoItem;

  @NonNull
  public final TextView privacySettingItem;

  @NonNull
  public final TextView contactItem;

  @NonNull
  public final TextView userAgreementItem;

  @NonNull
  public final TextView privacyPolicyItem;

  @NonNull
  public final TextView thirdPartySdkItem;

  @NonNull
  public final TextView personalInfoItem;

  /**
   * A LinearLayout, not a TextView like most rows. permissionLink is resolved by its own id, and
   * bind does not check that the link lies inside this row.
   */
  @NonNull
  public final LinearLayout permissionItem;

  @NonNull
  public final TextView permissionLink;

  /**
   * Like permissionItem, a LinearLayout row whose link, childPrivacyLink, is found independently.
   */
  @NonNull
  public final LinearLayout childPrivacyItem;

  @NonNull
  public final TextView childPrivacyLink;

  @NonNull
  public final TextView feedbackItem;

  @NonNull
  public final TextView testItem;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView cancelAccountItem;

  /**
   * Typed as the library's QkTextView rather than a plain TextView. The element under logout_item
   * must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final QkTextView logoutItem;

  /**
   * Takes the root and seventeen views in the same order as the fields. Since most parameters are
   * TextView, swapping two of them still compiles, so keep this list matched to the argument order
   * of bind's return.
   */
  public ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull TextView userInfoItem, @NonNull TextView privacySettingItem,
      @NonNull TextView contactItem, @NonNull TextView userAgreementItem,
      @NonNull TextView privacyPolicyItem, @NonNull TextView thirdPartySdkItem,
      @NonNull TextView personalInfoItem, @NonNull LinearLayout permissionItem,
      @NonNull TextView permissionLink, @NonNull LinearLayout childPrivacyItem,
      @NonNull TextView childPrivacyLink, @NonNull TextView feedbackItem, @NonNull TextView testItem,
      @NonNull TextView versionText, @NonNull TextView cancelAccountItem,
      @NonNull QkTextView logoutItem) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.userInfoItem = userInfoItem;
    this.privacySettingItem = privacySettingItem;
    this.contactItem = contactItem;
    this.userAgreementItem = userAgreementItem;
    this.privacyPolicyItem = privacyPolicyItem;
    this.thirdPartySdkItem = thirdPartySdkItem;
    this.personalInfoItem = personalInfoItem;
    this.permissionItem = permissionItem;
    this.permissionLink = permissionLink;
    this.childPrivacyItem = childPrivacyItem;
    this.childPrivacyLink = childPrivacyLink;
    this.feedbackItem = feedbackItem;
    this.testItem = testItem;
    this.versionText = versionText;
    this.cancelAccountItem = cancelAccountItem;
    this.logoutItem = logoutItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so nothing is attached, and with no container the XML root's layout_
    // attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off whatever the flag says, so the returned view is the layout's own
    // root and not parent. addView then attaches it on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so whichever of the seventeen checks fails, the break
    // carries that exact id out of the block.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.user_info_item;
      TextView userInfoItem = ViewBindings.findChildViewById(rootView, id);
      if (userInfoItem == null) {
        break missingId;
      }

      id = R.id.privacy_setting_item;
      TextView privacySettingItem = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingItem == null) {
        break missingId;
      }

      id = R.id.contact_item;
      TextView contactItem = ViewBindings.findChildViewById(rootView, id);
      if (contactItem == null) {
        break missingId;
      }

      id = R.id.user_agreement_item;
      TextView userAgreementItem = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementItem == null) {
        break missingId;
      }

      id = R.id.privacy_policy_item;
      TextView privacyPolicyItem = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyItem == null) {
        break missingId;
      }

      id = R.id.third_party_sdk_item;
      TextView thirdPartySdkItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartySdkItem == null) {
        break missingId;
      }

      id = R.id.personal_info_item;
      TextView personalInfoItem = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoItem == null) {
        break missingId;
      }

      // One of the two LinearLayout lookups. If the layout held a different view class under this
      // id, the cast would fail here in bind rather than later at use.
      id = R.id.permission_item;
      LinearLayout permissionItem = ViewBindings.findChildViewById(rootView, id);
      if (permissionItem == null) {
        break missingId;
      }

      id = R.id.permission_link;
      TextView permissionLink = ViewBindings.findChildViewById(rootView, id);
      if (permissionLink == null) {
        break missingId;
      }

      id = R.id.child_privacy_item;
      LinearLayout childPrivacyItem = ViewBindings.findChildViewById(rootView, id);
      if (childPrivacyItem == null) {
        break missingId;
      }

      id = R.id.child_privacy_link;
      TextView childPrivacyLink = ViewBindings.findChildViewById(rootView, id);
      if (childPrivacyLink == null) {
        break missingId;
      }

      id = R.id.feedback_item;
      TextView feedbackItem = ViewBindings.findChildViewById(rootView, id);
      if (feedbackItem == null) {
        break missingId;
      }

      id = R.id.test_item;
      TextView testItem = ViewBindings.findChildViewById(rootView, id);
      if (testItem == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.cancel_account_item;
      TextView cancelAccountItem = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountItem == null) {
        break missingId;
      }

      id = R.id.logout_item;
      // The last lookup. A failure here means the sixteen before it all resolved.
      QkTextView logoutItem = ViewBindings.findChildViewById(rootView, id);
      if (logoutItem == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters one for one, and the cast needs
      // a LinearLayout as the layout's root element.
      return new ActivitySettingBinding((LinearLayout) rootView, titleBar, userInfoItem,
          privacySettingItem, contactItem, userAgreementItem, privacyPolicyItem, thirdPartySdkItem,
          personalInfoItem, permissionItem, permissionLink, childPrivacyItem, childPrivacyLink,
          feedbackItem, testItem, versionText, cancelAccountItem, logoutItem);
    }
    // This point is reached only through a break. If feedback_item is absent, for example, the
    // message is the fixed prefix joined to that id's full resource name, ending in
    // id/feedback_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
