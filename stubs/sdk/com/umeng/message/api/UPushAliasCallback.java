// Stand-in for the push SDK (com.umeng.message, a push service, not rebuilt): the answer to setting an alias.
package com.umeng.message.api;

public interface UPushAliasCallback {
  void onMessage(boolean isSuccess, String message);
}
