// Stand-in for the push SDK (com.umeng.message, a push service, not rebuilt): the answer to registering the device.
package com.umeng.message.api;

public interface UPushRegisterCallback {
  void onSuccess(String deviceToken);

  void onFailure(String errCode, String errDesc);
}
