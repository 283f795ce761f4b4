// Stand-in for the push SDK (com.umeng.message, a push service, not rebuilt): the click on a vendor-channel notification.
// The message arrives as the JSON text of the intent's "body" extra.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import com.umeng.message.entity.UMessage;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class UmengNotifyClick {
  public abstract void onMessage(UMessage message);

  public void onCreate(Activity activity, Intent intent) {
    handle(intent);
  }

  public void onNewIntent(Intent intent) {
    handle(intent);
  }

  private void handle(Intent intent) {
    String body = intent == null ? null : intent.getStringExtra("body");
    if (body == null) {
      return;
    }
    try {
      onMessage(new UMessage(new JSONObject(body)));
    } catch (JSONException e) {
      Log.w("UmengNotifyClick", "bad message body", e);
    }
  }
}
