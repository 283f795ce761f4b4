// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): the content, login and pay service.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXProtocol;
import com.bytedance.sdk.djx.model.DJXUser;
import java.util.List;

public interface IDJXService {
  interface IDJXCallback<T> {
    void onSuccess(T data, DJXOthers others);

    void onError(DJXError error);
  }

  void login(String payload, IDJXCallback<DJXUser> callback);

  void logout(IDJXCallback<Boolean> callback);

  /** Pays the signed order; the answer is unpaid unless a test set it otherwise. */
  void pay(String sign, IDJXCallback<Boolean> callback);

  /** The agreements shown before paying: the membership service agreement, then the personal-information statement. */
  void requestPayProtocols(IDJXCallback<List<DJXProtocol>> callback);

  /** Records that the user agrees to the agreements with these ids; true when each is one of them. */
  void agreePayProtocols(List<String> ids, IDJXCallback<Boolean> callback);

  void requestDrama(List<Long> ids, IDJXCallback<List<DJXDrama>> callback);

  void requestDramaCategoryList(IDJXCallback<List<String>> callback);

  void requestAllDramaByRecommend(int page, int count, IDJXCallback<List<DJXDrama>> callback);

  void requestDramaByCategory(String category, int page, int count, int order, IDJXCallback<List<DJXDrama>> callback);

  void setGlobalSpeedPlay(float speed);
}
