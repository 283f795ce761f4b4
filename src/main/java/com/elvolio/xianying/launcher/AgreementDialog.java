/*
 * Shows a bottom dialog that cannot be cancelled, asking the user to accept the user agreement and
 * privacy policy, and reports the answer through Callback. show inflates the layout into the
 * static binding, displays the dialog, fills in the text, then wires the agree and disagree
 * buttons. showAgreementText reads that same binding, so it must run after show has inflated it.
 * Tapping either linked title opens its URL in WebActivity.
 */
package com.elvolio.xianying.launcher;

import com.bytedance.sdk.commonsdk.biz.proguard.identity.AdIdentity;
import android.app.Activity;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.sdk.commonsdk.biz.proguard.span.ColorClickSpan;
import com.bytedance.sdk.commonsdk.biz.proguard.span.SpanTextBuilder;
import com.elvolio.mylibrary.web.WebActivity;
import com.elvolio.xianying.R;
import com.elvolio.xianying.databinding.DialogArgeementBinding;

public class AgreementDialog {
    /**
     * Shared between show and showAgreementText; each call to show replaces it with a new layout.
     */
    public static DialogArgeementBinding binding;
    /**
     * agree is true for the agree button and false for the disagree button.
     */
    public interface Callback {
        void onResult(boolean agree);
    }
    public static void show(Activity activity, Callback callback) {
        binding = DialogArgeementBinding.inflate(LayoutInflater.from(activity));
        // Because setCancelable is false, back presses and outside taps do not close the dialog.
        // Only the two buttons end it and reach the callback.
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.bottomDialog)
                .setView(binding.getRoot()).setCancelable(false).create();
        // The window exists once create() has run, which lets the gravity be set before the dialog
        // is shown.
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.show();
        showAgreementText(activity);
        binding.tvAgree.setOnClickListener(v -> onAgreeClicked(dialog, callback,v));
        binding.tvDisagree.setOnClickListener(v -> onDisagreeClicked(dialog, callback,v));
        // LinkMovementMethod routes taps on tvContent to its click spans; without it the two
        // titles would not respond.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }
    public static void showAgreementText(Activity activity) {
        CharSequence spanText = SpanTextBuilder.create()
                .append("我们将通过")
                .append("《用户协议》")
                .setClickSpan(
                        binding.tvContent,
                        new ColorClickSpan(
                                Color.parseColor("#0099FF"),
                                view -> {
                                    // The lambda returns null to satisfy the return value the
                                    // span's function type expects.
                                    WebActivity.Companion.start(activity, AdIdentity.INSTANCE.getUserAgreementUrl(), "");
                                    return null;
                                }
                        )
                )
                .append("和")
                .append("《隐私政策》")
                .bold()
                .color(Color.parseColor("#CF0000"))
                .setClickSpan(
                        binding.tvContent,
                        new ColorClickSpan(
                                Color.parseColor("#0099FF"),
                                view -> {
                                    WebActivity.Companion.start(activity, AdIdentity.INSTANCE.getPrivacyPolicyUrl(), "");
                                    return null;
                                }
                        )
                )
                .append("帮助您了解我们收集、使用、储存和共享个人新的情况，特别是我们所采集的个人信息类型与用途对应关系。此外，您还能了解您所享有的相关权利及实现途径，以及我们为保护好您的个人信息所采用的业界领先的安全技术。")
                .build();

        binding.tvContent.setText(spanText);
    }
    /**
     * Dismisses before calling back, so the callback runs with the dialog already closed.
     */
    public static void onAgreeClicked(AlertDialog dialog, Callback callback, View view) {
        dialog.dismiss();
        callback.onResult(true);
    }

    public static void onDisagreeClicked(AlertDialog dialog, Callback callback, View view) {
        dialog.dismiss();
        callback.onResult(false);
    }
}
