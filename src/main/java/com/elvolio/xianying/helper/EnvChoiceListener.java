/*
 * Handles a pick in the environment choice dialog. It closes the dialog and ignores a pick of the
 * current environment. Otherwise it shows the new name, stores the chosen index and its API host,
 * logs out, and restarts the app after one second.
 */
package com.elvolio.xianying.helper;

import android.content.DialogInterface;

import com.bytedance.sdk.commonsdk.biz.proguard.login.LoginManager;
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.MainHandler;

public class EnvChoiceListener implements DialogInterface.OnClickListener {
    public final EggsActivity.EnvClickListener outer;

    public EnvChoiceListener(EggsActivity.EnvClickListener listener) {
        this.outer = listener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        // id is the index of the tapped entry; it also serves as an index into envNames and as the
        // stored value.
        if (this.outer.currentEnv == id) {
            return;
        }
        EggsActivity.getBinding(this.outer.activity).tvEnv.setText(this.outer.activity.envNames[id]);
        SpHelper.putInt(this.outer.key, id);
        SpHelper.putString("env_api_host", EggsActivity.apiHostFor(this.outer.activity, id));
        LoginManager.getInstance().logout();
        MainHandler.getHandler().postDelayed(() -> EggsActivity.restartApp(this.outer.activity), 1000L);
    }
}
