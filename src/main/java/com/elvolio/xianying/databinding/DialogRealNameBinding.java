/*
 * Binds the dialog_real_name layout: a LinearLayout root, a close image, a tips text, five
 * EditTexts, an agreement text and two QkTextView controls. inflate creates the tree and bind
 * fills the ten fields by id, in the order the fields are declared. A missing id ends bind with a
 * NullPointerException naming that id, so no partly bound object is returned.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.xianying.R;

/**
 * Typed handles to the views of R.layout.dialog_real_name, each looked up once by id.
 */
public final class DialogRealNameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTips;

  /**
   * The five EditText fields are found under et_real_name, et_id_card, et_alipay_account,
   * et_mobile and et_code; their order in the constructor and in bind must stay aligned, since all
   * five share one type and a swap would still compile.
   */
  @NonNull
  public final EditText etRealName;

  @NonNull
  public final EditText etIdCard;

  @NonNull
  public final EditText etAlipayAccount;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etCode;

  /**
   * tvGetCode and tvSubmit share the QkTextView type, so the same risk of a silent swap applies to
   * them.
   */
  @NonNull
  public final QkTextView tvGetCode;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final QkTextView tvSubmit;

  public DialogRealNameBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvTips, @NonNull EditText etRealName, @NonNull EditText etIdCard,
      @NonNull EditText etAlipayAccount, @NonNull EditText etMobile, @NonNull EditText etCode,
      @NonNull QkTextView tvGetCode, @NonNull TextView tvAgreement, @NonNull QkTextView tvSubmit) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTips = tvTips;
    this.etRealName = etRealName;
    this.etIdCard = etIdCard;
    this.etAlipayAccount = etAlipayAccount;
    this.etMobile = etMobile;
    this.etCode = etCode;
    this.tvGetCode = tvGetCode;
    this.tvAgreement = tvAgreement;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRealNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back detached and without
    // layout params built from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRealNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the call returns this layout's root for bind;
    // parent.addView below then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_real_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRealNameBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break names the first missing view.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.et_real_name;
      EditText etRealName = ViewBindings.findChildViewById(rootView, id);
      if (etRealName == null) {
        break missingId;
      }

      id = R.id.et_id_card;
      EditText etIdCard = ViewBindings.findChildViewById(rootView, id);
      if (etIdCard == null) {
        break missingId;
      }

      id = R.id.et_alipay_account;
      EditText etAlipayAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAlipayAccount == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      QkTextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      QkTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Arguments follow the lookup order above; rootView is cast, so a root that is not a
      // LinearLayout throws ClassCastException here.
      return new DialogRealNameBinding((LinearLayout) rootView, ivClose, tvTips, etRealName,
          etIdCard, etAlipayAccount, etMobile, etCode, tvGetCode, tvAgreement, tvSubmit);
    }
    // If et_id_card is absent, the search stops there; et_alipay_account and the later ids are not
    // searched, and the message names id/et_id_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
