/*
 * Holds typed references to the privacy settings layout's title bar, its two switches and the
 * LinearLayout row that sits apart from them, so that each is looked up only once. Both inflate
 * overloads parse R.layout.activity_privacy_setting and pass the tree to bind. bind resolves every
 * id in turn and builds the instance, and it can also wrap a tree inflated elsewhere. The fields
 * are final and point into the tree that getRoot returns, so callers should show that root and not
 * a fresh inflation.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.mylibrary.views.titltbar.TitleBar;
import com.elvolio.xianying.R;

/** The privacy settings screen: the personalisation switch and the pure mode row. */
public final class ActivityPrivacySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final SwitchCompat switchPersonalized;

  @NonNull
  public final LinearLayout layoutPure;

  @NonNull
  public final SwitchCompat switchPure;

  public ActivityPrivacySettingBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull SwitchCompat switchPersonalized, @NonNull LinearLayout layoutPure,
      @NonNull SwitchCompat switchPure) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.switchPersonalized = switchPersonalized;
    this.layoutPure = layoutPure;
    this.switchPure = switchPure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and asks for no attaching, so the caller must place getRoot itself, for
    // example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent, and bind gets the tree it expects. When attachToParent is true, addView does the
    // attaching, and parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.switch_personalized;
      SwitchCompat switchPersonalized = ViewBindings.findChildViewById(rootView, id);
      if (switchPersonalized == null) {
        break missingId;
      }

      id = R.id.layout_pure;
      LinearLayout layoutPure = ViewBindings.findChildViewById(rootView, id);
      if (layoutPure == null) {
        break missingId;
      }

      id = R.id.switch_pure;
      SwitchCompat switchPure = ViewBindings.findChildViewById(rootView, id);
      if (switchPure == null) {
        break missingId;
      }

      // This line is reached only after all four lookups succeed, and the cast needs the layout's
      // top element to be a LinearLayout.
      return new ActivityPrivacySettingBinding((LinearLayout) rootView, titleBar, switchPersonalized,
          layoutPure, switchPure);
    }
    // This point is reached only through a break, and id still holds the lookup that failed. If
    // title_bar and switch_personalized resolve but layout_pure does not, the message names
    // layout_pure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
