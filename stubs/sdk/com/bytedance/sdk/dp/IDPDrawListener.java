// Stand-in for the older content SDK (com.bytedance.sdk.dp, not served): the feed's events; every method is optional.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public abstract class IDPDrawListener {
  public void onDPRequestStart(Map<String, Object> params) {}
  public void onDPRequestSuccess(List<Map<String, Object>> list) {}
  public void onDPRequestFail(int code, String msg, Map<String, Object> params) {}
  public void onDPVideoPlay(Map<String, Object> params) {}
  public void onDPVideoPause(Map<String, Object> params) {}
  public void onDPVideoContinue(Map<String, Object> params) {}
  public void onDPVideoCompletion(Map<String, Object> params) {}
  public void onDPVideoOver(Map<String, Object> params) {}
  public void onDPPageChange(int position) {}
  public void onChannelTabChange(int tab) {}
  public void onDPRefreshFinish() {}
  public void onDPClose() {}
  public void onDPClickAvatar(Map<String, Object> params) {}
  public void onDPClickLike(boolean isLike, Map<String, Object> params) {}
  public void onDPClickComment(Map<String, Object> params) {}
  public void onDPClickShare(Map<String, Object> params) {}
  public void onDPClickAuthorName(Map<String, Object> params) {}
}
