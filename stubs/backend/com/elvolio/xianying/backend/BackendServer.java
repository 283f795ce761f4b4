// Backend replacement: stands in for the app's server, which can't be had. One HTTP server
// (JDK HttpServer) on this machine answers every endpoint the app calls with the envelope
// {"code", "msg", "data"}, from state it keeps in memory: accounts and tokens (a WeChat code is
// taken as the WeChat identity, since WeChat's server can't be had either), red packets, the
// challenge (Challenge), stars and views over the drama catalogue in stubs/data/catalogue.json,
// search and its history, withdrawals with their logs and ranks, wheel draws, invites and
// friends, VIP combos and orders (an order is never paid here) and barrages, which BarrageSocket
// broadcasts. SMS codes are kept here (smsCode) instead of being sent.
package com.elvolio.xianying.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;

public class BackendServer {
    static final int RED_PACKETS_PER_DAY = 20;
    static final int[] WITHDRAWAL_AMOUNTS = {30, 100, 500, 1000};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Long, Map<String, Object>> dramas = new LinkedHashMap<>();
    private final List<Map<String, Object>> categories;
    private final List<Map<String, Object>> combos;
    /** The app config that /v1/config/app sends (stubs/data/app_config.json, changed through config()). */
    private final Map<String, Object> appConfig;
    private final List<Map<String, Object>> withdrawals = new ArrayList<>();
    private final Map<Integer, List<Map<String, Object>>> challengeLogs = new HashMap<>();
    private final Map<String, Integer> searchCounts = new HashMap<>();
    /** The web pages that the app config sends the addresses of, by page, with their titles. */
    private final Map<String, String> pages = new LinkedHashMap<>();
    /** The one image served for covers, avatars and the share image (stubs/data/placeholder.png). */
    private final byte[] placeholder;
    /** Barrages by "drama:episode", each second of the episode with its texts. */
    private final Map<String, TreeMap<Integer, List<String>>> barrages = new HashMap<>();
    private final Random random = new Random();
    private HttpServer http;
    private BarrageSocket socket;
    private String baseUrl;
    private long clockOffset;
    private int nextUserId = 10001;
    private int nextAdId = 1;
    private int boundAccounts;

    @SuppressWarnings("unchecked")
    public BackendServer() {
        Map<String, Object> catalogue = gson.fromJson(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/catalogue.json"), StandardCharsets.UTF_8), Map.class);
        categories = (List<Map<String, Object>>) catalogue.get("categories");
        combos = (List<Map<String, Object>>) catalogue.get("combos");
        for (Map<String, Object> d : (List<Map<String, Object>>) catalogue.get("dramas")) {
            dramas.put(((Number) d.get("id")).longValue(), d);
        }
        appConfig = gson.fromJson(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/app_config.json"), StandardCharsets.UTF_8), Map.class);
        try {
            placeholder = BackendServer.class.getResourceAsStream("/placeholder.png").readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        routes();
    }

    /** Starts on 127.0.0.1:[port] (0: a free port) and returns the base URL. */
    public synchronized String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        pages.forEach((page, title) -> appConfig.put(page + "_url", baseUrl + "/page/" + page));
        appConfig.put("image_base_url", baseUrl);
        // the drama SDK stand-in's covers are served here too
        System.setProperty(com.bytedance.sdk.djx.DJXSdk.COVER_HOST, baseUrl);
        socket = new BarrageSocket(this::tokenUser);
        socket.attach(this);
        socket.startAndWait();
        return baseUrl;
    }

    /** Not synchronized: a request still waiting for this server would keep the stop from ending. */
    public void stop() {
        if (http != null) http.stop(0);
        if (socket != null) socket.shut();
    }

    /** The code last sent to [mobile] by /v1/user/mobile/code (it is never texted). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Sets a field of the app config: in [section] "app" or "ad", or at the top when it is null. */
    @SuppressWarnings("unchecked")
    public synchronized void config(String section, String key, Object value) {
        (section == null ? appConfig : (Map<String, Object>) appConfig.get(section)).put(key, value);
    }

    /** Moves this server's clock on, as waits and new days need. */
    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    // ---------------------------------------------------------------- plumbing

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A web page, sent as HTML instead of in the envelope. */
    record Html(String text) {
    }

    class Req {
        final Map<String, JsonElement> params = new LinkedHashMap<>();
        final String token;
        /** The envelope's msg: what this answer did, or its reason where it has one. */
        String msg = "获取成功";

        Req(String token) {
            this.token = token;
        }

        /** Sets the envelope's msg and returns [data]. */
        <T> T done(String msg, T data) {
            this.msg = msg;
            return data;
        }

        String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }

        long num(String key) {
            String s = str(key);
            try {
                return s.isEmpty() ? 0 : (long) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数错误: " + key);
            }
        }

        int page() {
            return Math.max(1, (int) num("page"));
        }

        int pageSize() {
            int n = (int) num("page_size");
            return n <= 0 ? 20 : n;
        }

        Account user() {
            Account a = tokenUser(token);
            if (a == null) throw new ApiError(401, "请先登录");
            return a;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Object result;
        int code = 0;
        String msg;
        if (path.matches("/(cover|avatar|share)/\\w+\\.png")) {
            send(ex, "image/png", placeholder);
            return;
        }
        try {
            Req req = new Req(ex.getRequestHeaders().getFirst("token"));
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                req.params.put(URLDecoder.decode(kv[0], "UTF-8"),
                        new com.google.gson.JsonPrimitive(kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : ""));
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!body.isBlank()) {
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                json.entrySet().forEach(e -> req.params.put(e.getKey(), e.getValue()));
            }
            Function<Req, Object> route = routes.get(path);
            if (route == null) throw new ApiError(404, "接口不存在: " + path);
            result = route.apply(req);
            msg = req.msg;
            if (result instanceof Html) {
                send(ex, "text/html; charset=utf-8", ((Html) result).text().getBytes(StandardCharsets.UTF_8));
                return;
            }
        } catch (ApiError e) {
            code = e.code;
            msg = e.getMessage();
            result = null;
        } catch (RuntimeException e) {
            code = 400;
            msg = "请求错误: " + e.getMessage();
            result = null;
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("msg", msg);
        envelope.put("data", result);
        send(ex, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    synchronized Account tokenUser(String token) {
        return token == null ? null : byToken.get(token);
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private int today() {
        return (int) (now() / 86_400_000L);
    }

    private String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String yuan(int units) {
        return String.format("%.2f", units / 100.0);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---------------------------------------------------------------- the app's views of the state

    private Challenge challenge(Account a) {
        if (a.challenge == null) a.challenge = new Challenge(a.finished.size() + 1);
        return a.challenge.refresh(now(), today());
    }

    private Map<String, Object> withdrawalSummary(Account a) {
        int month = 0;
        int total = 0;
        long monthStart = now() - 30L * 86_400_000L;
        for (Map<String, Object> w : withdrawals) {
            if (!w.get("user_id").equals(a.user_id)) continue;
            int units = (Integer) w.get("units");
            total += units;
            if ((Long) w.get("at") >= monthStart) month += units;
        }
        return map("month_rmb", yuan(month), "total_rmb", yuan(total));
    }

    private Map<String, Object> userInfo(Account a) {
        return map("real_name_desc", null, "is_real_name", a.realName == null ? 0 : 1, "alipay_account", a.alipayAccount,
                "mobile", a.mobile);
    }

    private Map<String, Object> full(Account a) {
        return map("token", a.token, "user", a, "user_info", userInfo(a), "user_challenge", challenge(a),
                "user_withdrawal", withdrawalSummary(a));
    }

    private Map<String, Object> dramaItem(Account a, long id) {
        Map<String, Object> d = dramas.get(id);
        int[] star = a == null ? null : a.stars.get(id);
        String cate = "";
        if (d != null) for (Map<String, Object> c : categories) {
            if (c.get("cate_id").equals(d.get("cate_id"))) cate = (String) c.get("cate_name");
        }
        return map("id", id, "platform_collection_id", id,
                "title", d == null ? "" : d.get("title"), "cover", d == null ? "" : baseUrl + d.get("cover"),
                "desc", d == null ? "" : d.get("desc"), "cate_name", cate,
                "is_finish", d == null ? 0 : d.get("is_finish"), "video_total", d == null ? 0 : d.get("video_total"),
                "videoNum", star == null ? 1 : star[0], "view_duration", star == null ? 0 : star[1],
                "in_star", star == null ? 0 : 1);
    }

    private List<Map<String, Object>> dramaList(Account a, long cateId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : dramas.values()) {
            if (cateId <= 0 || ((Number) d.get("cate_id")).longValue() == cateId) {
                list.add(dramaItem(a, ((Number) d.get("id")).longValue()));
            }
        }
        return list;
    }

    private List<Map<String, Object>> starList(Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (a != null) for (Long id : a.stars.keySet()) list.add(0, dramaItem(a, id));
        return list;
    }

    /** The next reward video the user may watch; its token is checked when it is reported. */
    private Map<String, Object> issueAd(Req r, Account a, boolean limited, String limitMessage) {
        r.msg = limited ? limitMessage : "可观看广告";
        int isAd = limited ? 0 : 1;
        int adId = nextAdId++;
        int adTime = 0;
        return map("ad_id", adId, "is_ad", isAd, "ad_time", adTime, "user_id", a.user_id,
                "ad_token", md5(a.user_id + "_" + adTime + "_" + adId + "_" + isAd),
                "is_limit", limited ? 1 : 0, "ad_message", limited ? limitMessage : "");
    }

    /** The ad fields the app sends back with a report must carry the token this server gave. */
    private void checkAd(Req r, Account a) {
        if (!r.params.containsKey("ad_token")) return;
        String expected = md5(a.user_id + "_" + r.num("ad_time") + "_" + r.num("ad_id") + "_" + r.num("is_ad"));
        if (!expected.equals(r.str("ad_token"))) throw new ApiError(228, "广告校验失败");
    }

    /** Each full minute watched gives one red-packet unit; true when the user changed. */
    private boolean watched(Account a, int seconds) {
        int before = a.watchSeconds / 60;
        a.watchSeconds += Math.max(0, seconds);
        int gained = a.watchSeconds / 60 - before;
        a.addRedPacket(gained);
        return gained > 0;
    }

    private Map<String, Object> withdrawOptions(Account a, int type) {
        List<Map<String, Object>> list = new ArrayList<>();
        int balance = type == 1 ? a.red_packet : challenge(a).account_amount;
        for (int i = 0; i < WITHDRAWAL_AMOUNTS.length; i++) {
            int units = WITHDRAWAL_AMOUNTS[i];
            boolean newcomer = type == 1 && i == 0;
            boolean disabled = newcomer && a.firstWithdrawalUsed || type != 1 && challenge(a).status != 40;
            list.add(map("withdrawal_amount", units, "withdrawal_rmb_amount", units / 100.0,
                    "disabled", disabled ? 1 : 0, "type", type, "showAmount", yuan(units),
                    "tips", newcomer ? "新人专享" : balance < units ? "余额不足" : null));
        }
        long dayStart = now() - 86_400_000L;
        int users = (int) withdrawals.stream().filter(w -> (Long) w.get("at") >= dayStart)
                .map(w -> w.get("user_id")).distinct().count();
        return map("list", list, "withdrawal_user_num", users);
    }

    private Map<String, Object> rank(long sinceMillis) {
        Map<Integer, int[]> sums = new LinkedHashMap<>();
        for (Map<String, Object> w : withdrawals) {
            if ((Long) w.get("at") < now() - sinceMillis) continue;
            int[] s = sums.computeIfAbsent((Integer) w.get("user_id"), k -> new int[2]);
            s[0] += (Integer) w.get("units");
            s[1] = (Integer) w.get("type");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        sums.entrySet().stream().sorted((x, y) -> y.getValue()[0] - x.getValue()[0]).limit(20).forEach(e -> {
            Account a = accounts.get(e.getKey());
            list.add(map("nickname", a == null ? "已注销" : a.nickname, "avatar", a == null ? "" : a.avatar,
                    "withdrawal_rmb_amount", yuan(e.getValue()[0]), "withdrawal_type", e.getValue()[1] == 1 ? 1 : 20));
        });
        return map("list", list);
    }

    private String checkSms(Req r) {
        String mobile = r.str("mobile");
        if (!mobile.matches("1\\d{10}")) throw new ApiError(400, "手机号格式错误");
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(r.str("mobile_code"))) throw new ApiError(400, "验证码错误");
        smsCodes.remove(mobile);
        return mobile;
    }

    private String poster(Account a) {
        BufferedImage img = new BufferedImage(300, 450, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xE53935));
        g.fillRect(0, 0, 300, 450);
        g.setColor(Color.WHITE);
        g.fillRect(60, 180, 180, 180);
        g.setColor(Color.BLACK);
        byte[] bits = md5(a.invite_code).getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < 64; i++) {
            if ((bits[i % bits.length] >> (i / bits.length) & 1) == 1) g.fillRect(70 + i % 8 * 20, 190 + i / 8 * 20, 20, 20);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** Stores a barrage and sends it to the sockets on the same episode. */
    private void addBarrage(long drama, int episode, int second, String text, Account from) {
        String key = drama + ":" + episode;
        barrages.computeIfAbsent(key, k -> new TreeMap<>()).computeIfAbsent(second, k -> new ArrayList<>()).add(text);
        Map<String, List<String>> one = new LinkedHashMap<>();
        one.put(String.valueOf(second), List.of(text));
        socket.broadcast(key, gson.toJson(map("type", "barrage", "data", gson.toJson(one))), from);
    }

    /** The barrages of an episode from [second] on for the next 10 seconds, as the socket sends them. */
    synchronized String barrageWindow(long drama, int episode, int second) {
        TreeMap<Integer, List<String>> all = barrages.get(drama + ":" + episode);
        Map<String, List<String>> window = new LinkedHashMap<>();
        if (all != null) all.subMap(second, second + 10).forEach((s, t) -> window.put(String.valueOf(s), t));
        return gson.toJson(map("type", "barrage", "data", gson.toJson(window)));
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // sign-in and the user
        routes.put("/v1/passport/login", r -> {
            String code = r.str("code");
            if (code.isEmpty()) throw new ApiError(400, "微信授权失败");
            Account a = accounts.values().stream().filter(x -> code.equals(x.openid)).findFirst().orElse(null);
            if (a == null) {
                a = new Account();
                a.user_id = nextUserId++;
                a.openid = code;
                a.username = "wx_" + a.user_id;
                a.nickname = "用户" + a.user_id;
                a.avatar = "/avatar/" + a.user_id + ".png";
                // six characters, as the app's invite-code input takes (36^5 is the first six-digit number)
                a.invite_code = Integer.toString(60466176 + a.user_id * 7919, 36).toUpperCase();
                a.createdAt = now();
                accounts.put(a.user_id, a);
            } else {
                a.is_new_user = false;
                byToken.remove(a.token);
            }
            a.token = UUID.randomUUID().toString().replace("-", "");
            byToken.put(a.token, a);
            return r.done("登录成功", full(a));
        });
        routes.put("/v1/passport/destroy", r -> {
            Account a = r.user();
            accounts.remove(a.user_id);
            byToken.remove(a.token);
            return r.done("注销成功", null);
        });
        routes.put("/v1/user/info", r -> {
            Map<String, Object> m = full(r.user());
            m.remove("token");
            m.remove("user_info");
            return m;
        });
        routes.put("/v1/user/detail", r -> map("user", r.user(), "user_info", userInfo(r.user())));
        routes.put("/v1/user/mobile/code", r -> {
            String mobile = r.str("mobile");
            if (!mobile.matches("1\\d{10}")) throw new ApiError(400, "手机号格式错误");
            smsCodes.put(mobile, String.format("%04d", random.nextInt(10000)));
            return r.done("验证码已发送", null);
        });
        routes.put("/v1/user/bind/mobile", r -> {
            Account a = r.user();
            String mobile = checkSms(r);
            for (Account o : accounts.values()) {
                if (o != a && mobile.equals(o.mobile)) throw new ApiError(400, "该手机号已绑定其他账号");
            }
            a.mobile = mobile;
            return r.done("手机号绑定成功", map("user", a, "user_info", userInfo(a)));
        });
        routes.put("/v1/user/real_name/auth", r -> {
            Account a = r.user();
            if (!r.str("id_card").matches("\\d{17}[\\dXx]")) throw new ApiError(400, "身份证号格式错误");
            if (r.str("real_name").isEmpty() || r.str("alipay_account").isEmpty()) throw new ApiError(400, "请填写完整信息");
            a.mobile = checkSms(r);
            a.idCard = r.str("id_card");
            a.realName = r.str("real_name");
            a.alipayAccount = r.str("alipay_account");
            return r.done("实名认证成功", map("user", a, "user_info", userInfo(a)));
        });
        routes.put("/v1/user/alipay/edit", r -> {
            Account a = r.user();
            if (r.str("alipay_account").isEmpty()) throw new ApiError(400, "请输入支付宝账号");
            a.alipayAccount = r.str("alipay_account");
            return r.done("支付宝账号修改成功", map("user", a, "user_info", userInfo(a)));
        });
        routes.put("/v1/user/nickname/edit", r -> {
            String name = r.str("nickname");
            if (name.isEmpty() || name.length() > 12) throw new ApiError(400, "昵称需为1到12个字");
            r.user().nickname = name;
            return r.done("昵称修改成功", null);
        });
        routes.put("/v1/user/model/edit", r -> {
            int pure = (int) r.num("is_pure");
            if (pure != 1 && pure != 2) throw new ApiError(400, "参数错误: is_pure");
            r.user().is_pure = pure;
            return r.done(pure == 1 ? "纯净模式已开启" : "纯净模式已关闭", null);
        });
        routes.put("/v1/user/bind/account", r -> {
            Account a = r.user();
            String token = r.str("token");
            if (token.length() < 4) throw new ApiError(400, "福利码无效");
            for (Account o : accounts.values()) {
                if (o != a && token.equals(o.bindToken)) throw new ApiError(400, "福利码已被使用");
            }
            if (a.third_user_id == 0) a.third_user_id = ++boundAccounts;
            a.bindToken = token;
            return r.done("福利码绑定成功", a);
        });
        routes.put("/v1/user/invite", r -> {
            Account a = r.user();
            String code = r.str("invite_code").toUpperCase();
            Account inviter = accounts.values().stream().filter(x -> x.invite_code.equals(code)).findFirst().orElse(null);
            if (inviter == null) throw new ApiError(400, "邀请码不存在");
            if (inviter == a) throw new ApiError(400, "不能填写自己的邀请码");
            if (a.inviterId != null) throw new ApiError(400, "已填写过邀请码");
            a.inviterId = inviter.user_id;
            Challenge c = challenge(inviter);
            c.invite_list.add(map("avatar", a.avatar, "nickname", a.nickname, "user_id", a.user_id));
            if (c.status == 30) c.afterVideos();
            return r.done("邀请码填写成功", null);
        });
        routes.put("/v1/user/friend/list", r -> {
            Account a = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Account f : accounts.values()) {
                if (Integer.valueOf(a.user_id).equals(f.inviterId)) {
                    list.add(map("avatar", f.avatar, "nickname", f.nickname, "created_at", time(f.createdAt),
                            "contribute_income", f.friendContribution, "contribute_rmb", yuan(f.friendContribution)));
                }
            }
            return map("list", page(list, r.page(), r.pageSize()));
        });
        routes.put("/v1/user/share/info", r -> {
            Account a = r.user();
            return map("title", a.nickname + "邀请你一起看短剧", "desc", "填写邀请码 " + a.invite_code + " 领取红包",
                    "image", baseUrl + "/share/icon.png", "url", baseUrl + "/share?invite_code=" + a.invite_code);
        });
        routes.put("/user/share/image", r -> poster(r.user()));
        routes.put("/v1/feedback/url", r -> map("url", baseUrl + "/feedback?temp_user_id=" + r.str("temp_user_id")));
        routes.put("/feedback", r -> new Html("<html><body><h3>帮助与反馈</h3><p>" + r.str("temp_user_id") + "</p></body></html>"));
        pages.put("user_agreement", "用户协议");
        pages.put("privacy_policy", "隐私政策");
        pages.put("third_party_sdk", "第三方SDK列表");
        pages.put("personal_info", "个人信息收集清单");
        pages.put("permission_list", "应用权限说明");
        pages.put("child_privacy", "儿童个人信息保护指引");
        pages.put("real_name_agreement", "实名认证协议");
        pages.put("bind", "申请福利码");
        pages.forEach((page, title) -> routes.put("/page/" + page, r -> {
            String body = "";
            if (page.equals("personal_info")) {
                Account a = tokenUser(r.str("token"));
                body = a == null ? "<p>请先登录</p>" : "<p>用户ID：" + a.user_id + "</p><p>昵称：" + a.nickname
                        + "</p><p>手机号：" + (a.mobile == null ? "未绑定" : a.mobile) + "</p>";
            }
            return new Html("<html><body><h3>" + title + "</h3>" + body + "</body></html>");
        }));
        routes.put("/v1/log/report", r -> r.done("已上报", null));
        routes.put("/v1/app/active", r -> {
            r.user().is_new_user = false;
            return r.done("已激活", null);
        });
        routes.put("/v1/config/app", r -> appConfig);
        routes.put("/v1/config/msa", r -> "-----BEGIN CERTIFICATE-----\n"
                + Base64.getEncoder().encodeToString(("com.elvolio.xianying:" + baseUrl).getBytes(StandardCharsets.UTF_8))
                + "\n-----END CERTIFICATE-----");
        routes.put("/v1/csj/sign", r -> {
            Account a = r.user();
            String body = "{\"user_id\":" + a.user_id + ",\"ts\":" + now() / 1000 + "}";
            return map("payload", Base64.getEncoder().encodeToString(body.getBytes(StandardCharsets.UTF_8))
                    + "." + md5(body + a.token));
        });
        routes.put("/v1/ws/url", r -> map("url", socket.url() + "/?token=" + r.user().token));

        // dramas, stars, views, search
        routes.put("/v1/drama/cate/list", r -> {
            Account a = tokenUser(r.token);
            List<Map<String, Object>> cates = new ArrayList<>();
            cates.add(map("cate_id", 0, "cate_name", "推荐"));
            cates.addAll(categories);
            cates.add(map("cate_id", -1, "cate_name", "追剧"));
            List<Map<String, Object>> all = dramaList(a, r.num("cate_id"));
            List<Map<String, Object>> stars = starList(a);
            int size = r.pageSize();
            return map("list", cates, "drama_list", page(all, r.page(), size),
                    "drama_has_more", r.page() * size < all.size(),
                    "history_list", page(stars, 1, size), "history_has_more", size < stars.size());
        });
        routes.put("/v1/drama/list", r -> {
            long cate = r.num("cate_id");
            List<Map<String, Object>> all = cate == -1 ? starList(tokenUser(r.token)) : dramaList(tokenUser(r.token), cate);
            return map("list", page(all, r.page(), r.pageSize()), "has_more", r.page() * r.pageSize() < all.size());
        });
        routes.put("/v1/drama/star/list", r -> {
            List<Map<String, Object>> all = starList(r.user());
            return map("list", page(all, r.page(), r.pageSize()), "has_more", r.page() * r.pageSize() < all.size());
        });
        routes.put("/v1/drama/star/exists", r -> map("in_star", r.user().stars.containsKey(r.num("short_play_id")) ? 1 : 0));
        routes.put("/v1/drama/star/add", r -> {
            Account a = r.user();
            a.stars.remove(r.num("short_play_id"));
            a.stars.put(r.num("short_play_id"), new int[]{Math.max(1, (int) r.num("drama_num")), (int) r.num("view_time")});
            return r.done("已加入追剧", null);
        });
        routes.put("/v1/drama/star/cancel", r -> {
            Account a = r.user();
            for (String id : r.str("drama_ids").split(",")) {
                if (!id.isBlank()) a.stars.remove(Long.parseLong(id.trim()));
            }
            return r.done("已取消追剧", null);
        });
        routes.put("/v1/drama/star/clear", r -> {
            r.user().stars.clear();
            return r.done("追剧已清空", null);
        });
        routes.put("/v1/drama/view", r -> {
            Account a = r.user();
            long id = r.num("platform_short_id");
            int[] star = a.stars.get(id);
            if (star != null) {
                star[0] = (int) r.num("drama_num");
                star[1] = (int) r.num("view_time");
            }
            boolean changed = watched(a, (int) r.num("view_time"));
            return r.done("观看已记录", map("is_refresh", changed ? 1 : 0, "user", a, "user_challenge", challenge(a)));
        });
        routes.put("/v1/video/view", r -> {
            watched(r.user(), (int) r.num("view_time"));
            return r.done("观看已记录", null);
        });
        routes.put("/v1/drama/search", r -> {
            String keyword = r.str("keyword");
            Account a = tokenUser(r.token);
            if (!keyword.isEmpty()) {
                searchCounts.merge(keyword, 1, Integer::sum);
                if (a != null) {
                    a.searches.remove(keyword);
                    a.searches.addFirst(keyword);
                    if (a.searches.size() > 10) a.searches.removeLast();
                }
            }
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> d : dramaList(a, 0)) {
                if (!keyword.isEmpty() && (((String) d.get("title")).contains(keyword) || ((String) d.get("desc")).contains(keyword))) hits.add(d);
            }
            return map("list", page(hits, r.page(), 20));
        });
        routes.put("/v1/drama/search/title", r -> {
            String keyword = r.str("keyword");
            List<Map<String, Object>> list = new ArrayList<>();
            if (!keyword.isEmpty()) for (Map<String, Object> d : dramas.values()) {
                String title = (String) d.get("title");
                if (title.contains(keyword)) {
                    list.add(map("id", d.get("id"), "title", title,
                            "show_title", title.replace(keyword, "<font color='#FF4D4F'>" + keyword + "</font>")));
                }
            }
            return list;
        });
        routes.put("/v1/drama/search/history", r -> {
            Account a = tokenUser(r.token);
            List<String> words = new ArrayList<>(a == null ? List.of() : a.searches);
            searchCounts.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue())
                    .map(Map.Entry::getKey).filter(w -> !words.contains(w)).forEach(words::add);
            for (Map<String, Object> d : dramas.values()) {
                if (!words.contains(d.get("title"))) words.add((String) d.get("title"));
            }
            String keyword = r.str("keyword");
            words.removeIf(w -> !w.contains(keyword));
            return map("recommend_list", words.subList(0, Math.min(10, words.size())),
                    "history_list", a == null ? List.of() : new ArrayList<>(a.searches));
        });
        routes.put("/v1/drama/search/clean", r -> {
            r.user().searches.clear();
            return r.done("搜索历史已清空", null);
        });

        // VIP combos and orders; an order stays unpaid until the drama SDK's pay says otherwise
        routes.put("/v1/csj/combo/list", r -> map("list", combos));
        routes.put("/v1/csj/combo/order", r -> {
            Account a = r.user();
            Map<String, Object> combo = combos.stream()
                    .filter(c -> ((Number) c.get("combo_id")).longValue() == r.num("combo_id")).findFirst()
                    .orElseThrow(() -> new ApiError(400, "套餐不存在"));
            String orderNo = "VIP" + now() + a.user_id;
            Map<String, Object> order = map("order_no", orderNo, "user_id", a.user_id, "combo_id", combo.get("combo_id"),
                    "rmb_amount", combo.get("rmb_amount"), "paid", false);
            return r.done("订单已创建", map("sign", Base64.getEncoder().encodeToString(gson.toJson(order).getBytes(StandardCharsets.UTF_8)),
                    "order_no", orderNo));
        });

        // red packets
        routes.put("/v1/activity/red_packet/ad", r -> {
            Account a = r.user();
            return issueAd(r, a, a.redPacketDay == today() && a.redPacketsToday >= RED_PACKETS_PER_DAY, "今日红包已领完");
        });
        routes.put("/v1/activity/red_packet/view", r -> {
            Account a = r.user();
            checkAd(r, a);
            return issueAd(r, a, a.redPacketDay == today() && a.redPacketsToday >= RED_PACKETS_PER_DAY, "今日红包已领完");
        });
        routes.put("/v1/activity/red_packet/handle", r -> {
            Account a = r.user();
            checkAd(r, a);
            if (a.redPacketDay != today()) {
                a.redPacketDay = today();
                a.redPacketsToday = 0;
            }
            int award = 0;
            String message = "今日红包已领完，明天再来";
            if (a.redPacketsToday < RED_PACKETS_PER_DAY) {
                double ecpm = r.str("ad_price").isEmpty() ? 0 : Double.parseDouble(r.str("ad_price"));
                award = (int) Math.max(1, Math.min(100, Math.round(ecpm / 100)));
                a.redPacketsToday++;
                a.addRedPacket(award);
                message = "恭喜获得" + yuan(award) + "元红包";
                if (a.inviterId != null && accounts.containsKey(a.inviterId)) {
                    Account inviter = accounts.get(a.inviterId);
                    int share = Math.max(1, award / 10);
                    a.friendContribution += share;
                    inviter.addRedPacket(share);
                    inviter.friend_rmb_income += share / 100.0;
                }
            }
            return r.done(message, map("user", a, "award_amount", award, "message", message));
        });
        routes.put("/v1/ad/open_screen/view", r -> r.done("已上报", null));
        routes.put("/v1/ad/banner/ad", r -> issueAd(r, r.user(), r.user().is_pure == 1, "纯净模式不展示广告"));

        // the challenge
        routes.put("/v1/activity/challenge/ad", r -> {
            Account a = r.user();
            return issueAd(r, a, !challenge(a).watchable(), "当前不可观看");
        });
        routes.put("/v1/activity/challenge/view", r -> {
            Account a = r.user();
            checkAd(r, a);
            return issueAd(r, a, !challenge(a).watchable(), "当前不可观看");
        });
        routes.put("/v1/activity/challenge/handle", r -> {
            Account a = r.user();
            checkAd(r, a);
            Challenge c = challenge(a);
            if (!c.watchable()) throw new ApiError(400, c.daily_status == 20 ? "请等待倒计时结束" : "今日任务已完成");
            c.videoDone(now(), today());
            challengeLogs.computeIfAbsent(a.user_id, k -> new ArrayList<>()).add(0, map("award_amount", Challenge.AWARD_PER_VIDEO,
                    "award_rmb_amount", yuan(Challenge.AWARD_PER_VIDEO), "created_at", time(now()), "user_id", a.user_id));
            return r.done("观看任务已完成", c.refresh(now(), today()));
        });
        routes.put("/v1/activity/challenge/list", r -> {
            Account a = r.user();
            List<Challenge> list = new ArrayList<>(a.finished);
            list.add(0, challenge(a));
            return map("rule_desc", "<p>每期挑战需连续完成每日观看任务，邀请好友并抽奖后即可提现。</p>",
                    "list", list, "is_challenge_tips", a.is_challenge_tips);
        });
        routes.put("/v1/activity/challenge/lottery/list", r -> {
            Account a = r.user();
            int target = challenge(a).target;
            List<Map<String, Object>> list = new ArrayList<>();
            int[] parts = {0, 10, 20, 50, 0, 30};
            for (int i = 0; i < parts.length; i++) {
                int units = parts[i] * target / 100;
                list.add(map("id", i + 1, "title", units == 0 ? "谢谢参与" : yuan(units) + "元", "withdrawal_amount", units));
            }
            return list;
        });
        routes.put("/v1/activity/challenge/lottery", r -> {
            Account a = r.user();
            Challenge c = challenge(a);
            if (c.status != 36) throw new ApiError(400, "当前不能抽奖");
            int[] parts = {0, 10, 20, 50, 0, 30};
            int index = 1 + random.nextInt(parts.length - 1);
            int units = parts[index] * c.target / 100;
            c.account_amount += units;
            c.status = c.daily_status = 40;
            c.refresh(now(), today());
            String message = units > 0 ? "恭喜抽中" + yuan(units) + "元" : "谢谢参与，挑战奖励可提现";
            return r.done(message, map("id", index + 1, "is_share", units > 0 ? 1 : 0, "button_text", "知道了",
                    "share_title", a.nickname + "抽中了" + yuan(units) + "元", "share_desc", "一起来挑战",
                    "share_url", baseUrl + "/share?invite_code=" + a.invite_code, "share_img", baseUrl + "/share/icon.png",
                    "lottery_message", message,
                    "comment_text", "", "comment_url", "", "link_url", "", "link_text", "", "is_link", 0,
                    "user_challenge", c, "user_withdrawal", withdrawalSummary(a)));
        });
        routes.put("/v1/activity/challenge/finish", r -> {
            Account a = r.user();
            Challenge c = challenge(a);
            if (c.status != 40) throw new ApiError(400, "挑战尚未完成");
            int units = c.account_amount;
            withdrawals.add(map("user_id", a.user_id, "units", units, "type", 20, "at", now()));
            c.status = c.daily_status = 50;
            c.account_amount = 0;
            a.finished.add(0, c.refresh(now(), today()));
            a.challenge = null;
            String message = "挑战完成，" + yuan(units) + "元已提现";
            return r.done(message, map("message", message, "next_challenge", challenge(a),
                    "user_withdrawal", withdrawalSummary(a)));
        });

        // withdrawals
        routes.put("/v1/withdrawal/list", r -> withdrawOptions(r.user(), 1));
        routes.put("/v1/withdrawal/challenge/list", r -> withdrawOptions(r.user(), 2));
        routes.put("/v1/withdrawal/apply", r -> {
            Account a = r.user();
            int units = (int) r.num("withdrawal_amount");
            int type = (int) r.num("type");
            Map<String, Object> option = ((List<Map<String, Object>>) withdrawOptions(a, type).get("list")).stream()
                    .filter(o -> o.get("withdrawal_amount").equals(units)).findFirst()
                    .orElseThrow(() -> new ApiError(400, "提现金额无效"));
            if ((Integer) option.get("disabled") == 1) throw new ApiError(400, "该档位不可提现");
            if (a.alipayAccount == null) throw new ApiError(400, "请先绑定支付宝账号");
            Challenge c = challenge(a);
            if ((type == 1 ? a.red_packet : c.account_amount) < units) throw new ApiError(400, "余额不足");
            if (type == 1) {
                a.addRedPacket(-units);
                if (units == WITHDRAWAL_AMOUNTS[0]) a.firstWithdrawalUsed = true;
            } else {
                c.account_amount -= units;
            }
            withdrawals.add(map("user_id", a.user_id, "units", units, "type", type, "at", now()));
            String message = "提现" + yuan(units) + "元已到账";
            return r.done(message, map("withdrawal_amount", units, "withdrawal_rmb_amount", units / 100.0,
                    "withdrawal_message", message, "user", a, "user_challenge", c.refresh(now(), today())));
        });
        routes.put("/v1/user/withdrawal/log", r -> {
            Account a = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> w : withdrawals) {
                if (!w.get("user_id").equals(a.user_id)) continue;
                int type = (Integer) w.get("type");
                list.add(0, map("avatar", a.avatar, "nickname", a.nickname, "type", type,
                        "type_name", type == 1 ? "红包提现" : "挑战提现", "status", "已到账",
                        "created_at", time((Long) w.get("at")), "withdrawal_rmb_amount", yuan((Integer) w.get("units"))));
            }
            return map("list", page(list, r.page(), r.pageSize()));
        });
        routes.put("/v1/user/challenge/log", r -> {
            List<Map<String, Object>> all = challengeLogs.getOrDefault(r.user().user_id, List.of());
            return map("list", page(all, r.page(), r.pageSize()), "page", r.page(), "page_size", r.pageSize(), "total", all.size());
        });
        routes.put("/v1/withdrawal/rank/day", r -> rank(86_400_000L));
        routes.put("/v1/withdrawal/rank/week", r -> rank(7 * 86_400_000L));
        routes.put("/v1/withdrawal/rank/month", r -> rank(30 * 86_400_000L));

        // barrages
        routes.put("/v1/barrage/add", r -> {
            Account a = r.user();
            String content = r.str("content");
            if (content.isEmpty() || content.length() > 50) throw new ApiError(400, "弹幕需为1到50个字");
            long drama = r.num("csj_video_id") != 0 ? r.num("csj_video_id") : r.num("collection_id");
            addBarrage(drama, (int) r.num("collection_num"), (int) r.num("video_time"), content, a);
            a.barrage_num++;
            return r.done("弹幕发送成功", map("status", 30));
        });
    }
}
