/*
 * Provides a screen for picking which backend environment the app uses. On creation it reads the
 * index saved under env_type (default 0), shows the matching name from envNames, and makes that
 * label open a single-choice dialog through EnvClickListener. getApiHost turns the same index into
 * a base URL: 1, 2 and 3 pick the alternate hosts and any other value picks the default, so the
 * indexes line up with envNames. restartApp relaunches the app from its launcher entry and ends
 * the process.
 */
package com.elvolio.xianying.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.titlebar.TitleBarListener;
import com.elvolio.mylibrary.views.titltbar.TitleBar;
import com.elvolio.xianying.databinding.ActivityEggsBinding;

/**
 * Registered with ARouter under this path, so it can be opened by route rather than by class.
 */
@Route(path = "/elvolio/eggs")
public class EggsActivity extends AppCompatActivity {

    public ActivityEggsBinding binding;
    /**
     * Index order matches getApiHost: 0 is the default host, 1 pre-release, 2 test and 3
     * development.
     */
    public String[] envNames = {"正式", "预发布", "测试", "开发"};

    public static ActivityEggsBinding getBinding(EggsActivity activity) {
        return activity.binding;
    }

    public static String apiHostFor(EggsActivity activity, int id) {
        return activity.getApiHost(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEggsBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.titleBar.setOnTitleBarListener(new TitleBarListener() {
            @Override
            public void onBackClick(TitleBar titleBar) {
                finish();
            }
        });
        // The stored index must lie in 0 to 3, the bounds of envNames, for the lookup below to
        // succeed.
        int envIndex = SpHelper.getInt("env_type", 0);
        binding.tvEnv.setText(envNames[envIndex]);
        // The listener keeps the index read here, so the checked item reflects the value at
        // creation time and not later changes.
        binding.tvEnv.setOnClickListener(new EnvClickListener(this, envIndex, "env_type"));
    }

    public final String getApiHost(int id) {
        String apiHost;
        // Any id outside 1 to 3, including 0 and negatives, falls through to the default host.
        if (id == 1) {
            apiHost = "http://pre.api.videoapp.example";
        } else if (id == 2) {
            apiHost = "http://test.api.videoapp.example";
        } else if (id == 3) {
            apiHost = "http://203.0.113.10:8080";
        } else {
            apiHost = "https://api.videoapp.example";
        }
        return apiHost;
    }

    /** Opens the list of environments with the current one checked; a choice goes to EnvChoiceListener. */
    public static class EnvClickListener implements View.OnClickListener {
        public final EggsActivity activity;
        public final int currentEnv;
        public final String key;

        public EnvClickListener(EggsActivity activity, int currentEnv, String key) {
            this.activity = activity;
            this.currentEnv = currentEnv;
            this.key = key;
        }

        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(activity)
                    .setSingleChoiceItems(activity.envNames, currentEnv, new EnvChoiceListener(this))
                    .show();
        }
    }

    // Relaunches the app's launcher activity and ends the current process.
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launch entry; in that
        // case nothing is restarted and the process keeps running.
        if (intent != null) {
            // CLEAR_TOP removes any activities stacked above an existing instance of the launcher
            // activity. exit(0) right after startActivity ends the current process.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            System.exit(0);
        }
    }
}
