// Stand-in for the push SDK (com.umeng.message, a push service, not rebuilt): the device's push registration.
// There is no push server: register gives the device a token of its own, and the alias is kept on the device and reported set.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import androidx.core.app.NotificationManagerCompat;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import java.util.UUID;

public class PushAgent {
  private static PushAgent instance;
  private final Context context;
  private String alias;
  private String deviceToken;

  private PushAgent(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  public static synchronized PushAgent getInstance(Context context) {
    if (instance == null) {
      instance = new PushAgent(context);
    }
    return instance;
  }

  public void onAppStart() {}

  public void register(UPushRegisterCallback callback) {
    if (deviceToken == null) {
      deviceToken = UUID.randomUUID().toString().replace("-", "");
    }
    new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceToken));
  }

  public void setAlias(String alias, String type, UPushAliasCallback callback) {
    this.alias = type + ":" + alias;
    new Handler(Looper.getMainLooper()).post(() -> callback.onMessage(true, this.alias));
  }

  public boolean isNotificationEnabled() {
    return NotificationManagerCompat.from(context).areNotificationsEnabled();
  }

  public void openNotificationSettings() {
    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
