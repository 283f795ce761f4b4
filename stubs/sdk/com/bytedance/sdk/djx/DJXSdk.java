// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): its entry point. The content
// comes from the catalogue file catalogue.json on the classpath (stubs/data), the same data as
// the backend replacement; there is no real video, the player counts time (PlayerFragment).
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXProtocol;
import com.bytedance.sdk.djx.model.DJXUser;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Catalogue, unlocks, login, agreement and pay state all live in static fields for this process
 * only, so nothing is kept between runs. Videos, users and payments never reach a server here,
 * unlike the real SDK.
 */
public final class DJXSdk {
  public interface StartListener {
    void onStartComplete(boolean success, String message);
  }

  private static final List<DJXDrama> CATALOGUE = new ArrayList<>();
  /** The system property that holds the address serving the covers. */
  public static final String COVER_HOST = "djx.cover.host";
  /** Unlocked episodes by drama id, kept while the process lives. */
  private static final Map<Long, Set<Integer>> UNLOCKED = new HashMap<>();
  private static boolean started;
  /** The app's user that the last login carried; null once logged out. */
  private static DJXUser user;
  private static boolean paid;
  /** Whether the user agreed to the pay agreements; paying needs it. */
  private static boolean agreed;
  static float speed = 1f;
  /** An episode's length where the catalogue gives none, in seconds. */
  static final int EPISODE_SECONDS = 60;

  private DJXSdk() {}

  private static Handler main() {
    return new Handler(Looper.getMainLooper());
  }

  /**
   * This stub ignores the context and does nothing, so only start decides whether later calls
   * succeed.
   */
  public static void init(Context context) {}

  /** Reads the catalogue and reports on the main thread whether it could be read. */
  public static void start(StartListener listener) {
    String error = null;
    try {
      loadCatalogue();
      started = true;
    } catch (Exception e) {
      error = String.valueOf(e.getMessage());
    }
    final String message = error;
    main().post(() -> listener.onStartComplete(started, message));
  }

  public static boolean isStartSuccess() {
    return started;
  }

  /** For tests only: makes the next pay answers paid (true) or unpaid (false). */
  public static void setPaidForTest(boolean isPaid) {
    paid = isPaid;
  }

  public static IDJXService service() {
    return SERVICE;
  }

  public static DJXWidgetFactory factory() {
    return DJXWidgetFactory.INSTANCE;
  }

  private static void loadCatalogue() throws Exception {
    if (!CATALOGUE.isEmpty()) {
      return;
    }
    InputStream in = DJXSdk.class.getResourceAsStream("/catalogue.json");
    if (in == null) {
      throw new IllegalStateException("catalogue.json is not on the classpath");
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0; ) {
      out.write(buf, 0, n);
    }
    in.close();
    JSONObject root = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
    Map<Integer, String> categories = new HashMap<>();
    JSONArray cates = root.getJSONArray("categories");
    for (int i = 0; i < cates.length(); i++) {
      categories.put(cates.getJSONObject(i).getInt("cate_id"), cates.getJSONObject(i).getString("cate_name"));
    }
    JSONArray array = root.getJSONArray("dramas");
    for (int i = 0; i < array.length(); i++) {
      JSONObject o = array.getJSONObject(i);
      DJXDrama d = new DJXDrama();
      d.id = o.getLong("id");
      d.title = o.getString("title");
      d.coverImage = o.optString("cover");
      d.type = categories.get(o.optInt("cate_id"));
      d.total = o.getInt("video_total");
      d.status = o.optInt("is_finish") == 1 ? 0 : 1;
      d.episodeSeconds = o.optInt("episode_seconds", EPISODE_SECONDS);
      CATALOGUE.add(d);
    }
  }

  static DJXDrama copy(DJXDrama d) {
    DJXDrama c = new DJXDrama();
    c.id = d.id;
    c.title = d.title;
    c.coverImage = d.coverImage;
    c.type = d.type;
    c.total = d.total;
    c.status = d.status;
    c.index = d.index;
    c.episodeSeconds = d.episodeSeconds;
    return c;
  }

  static List<DJXDrama> catalogue() {
    List<DJXDrama> list = new ArrayList<>();
    for (DJXDrama d : CATALOGUE) {
      DJXDrama c = copy(d);
      // the catalogue's covers are paths on the backend replacement, which gives its address when it starts
      c.coverImage = System.getProperty(COVER_HOST, "") + d.coverImage;
      list.add(c);
    }
    return list;
  }

  static boolean isUnlocked(long dramaId, int index) {
    Set<Integer> set = UNLOCKED.get(dramaId);
    return set != null && set.contains(index);
  }

  static void unlock(long dramaId, int from, int count) {
    Set<Integer> set = UNLOCKED.get(dramaId);
    if (set == null) {
      set = new HashSet<>();
      UNLOCKED.put(dramaId, set);
    }
    for (int i = 0; i < count; i++) {
      set.add(from + i);
    }
  }

  private static <T> void answer(IDJXService.IDJXCallback<T> callback, T data) {
    main().post(() -> {
      if (!started) {
        callback.onError(new DJXError(-1, "sdk not started"));
      } else {
        callback.onSuccess(data, null);
      }
    });
  }

  private static List<DJXDrama> page(List<DJXDrama> all, int page, int count) {
    int from = Math.max(0, (page - 1) * count);
    if (from >= all.size()) {
      return Collections.emptyList();
    }
    return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
  }

  private static final IDJXService SERVICE = new IDJXService() {
    @Override
    public void login(String payload, IDJXCallback<DJXUser> callback) {
      DJXUser carried;
      try {
        // the backend's signed login: its JSON in base64, a dot, then the signature
        String json = new String(Base64.getDecoder().decode(payload.substring(0, payload.indexOf('.'))), StandardCharsets.UTF_8);
        carried = new DJXUser(new JSONObject(json).getLong("user_id"));
      } catch (Exception e) {
        main().post(() -> callback.onError(new DJXError(-2, "bad login payload")));
        return;
      }
      if (started) {
        user = carried;
      }
      answer(callback, carried);
    }

    @Override
    public void logout(IDJXCallback<Boolean> callback) {
      user = null;
      answer(callback, true);
    }

    @Override
    public void pay(String sign, IDJXCallback<Boolean> callback) {
      // No payment service is ever contacted: the answer is an error with code -3 unless
      // agreePayProtocols accepted its ids and a test called setPaidForTest(true).
      if (!agreed || !paid) {
        main().post(() -> callback.onError(new DJXError(-3, agreed ? "unpaid" : "agreements not accepted")));
        return;
      }
      answer(callback, true);
    }

    @Override
    public void requestPayProtocols(IDJXCallback<List<DJXProtocol>> callback) {
      List<DJXProtocol> list = new ArrayList<>();
      String[] titles = {"会员服务协议", "个人信息授权与保护声明"};
      for (int i = 0; i < titles.length; i++) {
        DJXProtocol p = new DJXProtocol();
        p.id = i + 1;
        // These are inline data pages that hold only the title, not the agreement texts the real
        // SDK serves.
        p.url = "data:text/html;charset=utf-8,<h3>" + titles[i] + "</h3>";
        list.add(p);
      }
      answer(callback, list);
    }

    @Override
    public void agreePayProtocols(List<String> ids, IDJXCallback<Boolean> callback) {
      boolean known = !ids.isEmpty();
      for (String id : ids) {
        known &= id.equals("1") || id.equals("2");
      }
      agreed = known;
      answer(callback, known);
    }

    @Override
    public void requestDrama(List<Long> ids, IDJXCallback<List<DJXDrama>> callback) {
      List<DJXDrama> found = new ArrayList<>();
      for (DJXDrama d : catalogue()) {
        if (ids.contains(d.id)) {
          found.add(d);
        }
      }
      answer(callback, found);
    }

    @Override
    public void requestDramaCategoryList(IDJXCallback<List<String>> callback) {
      Set<String> names = new LinkedHashSet<>();
      for (DJXDrama d : CATALOGUE) {
        if (d.type != null && !d.type.isEmpty()) {
          names.add(d.type);
        }
      }
      answer(callback, new ArrayList<>(names));
    }

    @Override
    public void requestAllDramaByRecommend(int page, int count, IDJXCallback<List<DJXDrama>> callback) {
      answer(callback, page(catalogue(), page, count));
    }

    @Override
    public void requestDramaByCategory(String category, int page, int count, int order, IDJXCallback<List<DJXDrama>> callback) {
      List<DJXDrama> inCategory = new ArrayList<>();
      for (DJXDrama d : catalogue()) {
        if (category != null && category.equals(d.type)) {
          inCategory.add(d);
        }
      }
      answer(callback, page(inCategory, page, count));
    }

    @Override
    public void setGlobalSpeedPlay(float newSpeed) {
      // Here the speed only scales the player's counted time: at 2.0 each one-second tick adds
      // 2000 ms.
      speed = newSpeed;
    }
  };
}
