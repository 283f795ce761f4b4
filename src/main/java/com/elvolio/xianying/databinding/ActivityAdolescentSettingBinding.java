/*
 * Holds typed references to the adolescent setting layout's views, so callers need no
 * findViewById. Callers get it through inflate, which inflates
 * R.layout.activity_adolescent_setting and hands the root to bind. bind looks up each required id
 * in turn and builds the instance, or throws naming the first id it cannot find. The fields are
 * final and set once in the constructor, and getRoot returns the LinearLayout root.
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

/** The adolescent mode screen: the agreement tick and the switch button. */
public final class ActivityAdolescentSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout layoutAgreement;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final QkTextView tvSwitchMode;

  public ActivityAdolescentSettingBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull LinearLayout layoutAgreement, @NonNull TextView tvAgreement,
      @NonNull QkTextView tvSwitchMode) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.layoutAgreement = layoutAgreement;
    this.tvAgreement = tvAgreement;
    this.tvSwitchMode = tvSwitchMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container.
   */
  @NonNull
  public static ActivityAdolescentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdolescentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, so a true flag with a null
    // parent throws at addView; a given parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_adolescent_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdolescentSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set, so the exception
    // below names the first missing view in check order.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.layout_agreement;
      LinearLayout layoutAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgreement == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_switch_mode;
      QkTextView tvSwitchMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchMode == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new ActivityAdolescentSettingBinding((LinearLayout) rootView, titleBar, layoutAgreement,
          tvAgreement, tvSwitchMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
