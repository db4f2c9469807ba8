package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of the com.ld.sdk account server (not the real server): plain HTTP on loopback, in memory, seeded from
 * account-server.json next to it. It answers AccountApiDefault's form requests with JSON {code, msg, data}: init,
 * login and sessions, registration, SMS codes (no message is sent; the last code is kept for tests), phone
 * binding, passwords, real-name (adult or minor by the ID's birth date), play time, messages, coupons, gift packs
 * with redeem codes, coin balance and bills, uploads, QR login, third-party bindings and reports. Init hands out
 * the push server address that the push stand-in has set (brinonex.push.host / brinonex.push.port), if it runs.
 * {@link #start()} points the app at it through the system property ld.account.server.
 */
public final class AccountServer extends LoopbackHttpServer {
    public static final String PROPERTY = "ld.account.server";
    private static final int OK = 1000, ERROR = 1001, PARAM = 1004, NOT_LOGIN = 3000;
    private static AccountServer instance;

    private final JsonObject settings;
    private final Map<String, JsonObject> games = new ConcurrentHashMap<>();
    private final List<JsonObject> accounts = new ArrayList<>();
    private final JsonArray messages, coupons, gifts, bills;
    private final List<JsonObject> received = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> qrcodes = new ConcurrentHashMap<>();
    private final Map<String, ByteArrayOutputStream> files = new ConcurrentHashMap<>();
    private final Random random = new Random();

    private AccountServer() {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                AccountServer.class.getResourceAsStream("account-server.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        settings = seed.getAsJsonObject("settings");
        for (JsonElement g : seed.getAsJsonArray("games")) {
            games.put(g.getAsJsonObject().get("gameId").getAsString(), g.getAsJsonObject());
        }
        for (JsonElement a : seed.getAsJsonArray("accounts")) {
            accounts.add(a.getAsJsonObject());
        }
        messages = seed.getAsJsonArray("messages");
        coupons = seed.getAsJsonArray("coupons");
        gifts = seed.getAsJsonArray("gifts");
        bills = seed.getAsJsonArray("bills");
        routes();
    }

    /** Starts the stand-in once per JVM and sets ld.account.server to its address. */
    public static synchronized AccountServer start() {
        if (instance == null) {
            instance = new AccountServer();
            instance.startServer();
            System.setProperty(PROPERTY, instance.baseUrl());
        }
        return instance;
    }

    /** The last SMS code sent to the phone, or null. */
    public String lastSmsCode(String phone) {
        String c = codes.get(phone);
        return c == null ? null : c.substring(0, c.indexOf(':'));
    }

    /** The bytes uploaded under the URL an upload reply gave, or null. */
    public byte[] uploaded(String url) {
        ByteArrayOutputStream f = files.get(url.substring(url.indexOf("/files/") + 7));
        return f == null ? null : f.toByteArray();
    }

    /** Reports received (enterGame, funnel), each with its type and parameters. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    // ---- replies ----

    private static Reply reply(int code, String msg, Object data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        if (data != null) {
            r.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        }
        return Reply.json(r.toString());
    }

    private static Reply fail(int code, String msg) {
        return reply(code, msg, null);
    }

    private static String s(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private interface UserHandler {
        Reply handle(Request r, JsonObject user) throws Exception;
    }

    /** A route that needs a logged-in user (uid + token of a live session). */
    private void user(String path, UserHandler h) {
        route(path, r -> {
            String uid = r.param("token") == null ? null : tokens.get(r.param("token"));
            JsonObject user = uid != null && uid.equals(r.param("uid")) ? find("uid", uid) : null;
            if (user == null) {
                return fail(NOT_LOGIN, "用户未登录！");
            }
            synchronized (this) {
                return h.handle(r, user);
            }
        });
    }

    private synchronized JsonObject find(String field, String value) {
        for (JsonObject a : accounts) {
            if (value != null && value.equals(s(a, field)) && !a.has("cancelled")) {
                return a;
            }
        }
        return null;
    }

    private static LocalDate birth(JsonObject user) {
        String id = s(user, "cardId");
        return id == null ? null : LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
    }

    private static boolean adult(LocalDate birth) {
        return birth != null && !birth.plusYears(18).isAfter(LocalDate.now());
    }

    private Reply session(JsonObject user, String gameId, String token) throws Exception {
        if (token == null) {
            token = UUID.randomUUID().toString();
            tokens.put(token, s(user, "uid"));
        }
        if (!LocalDate.now().toString().equals(s(user, "playDay"))) {
            user.addProperty("playDay", LocalDate.now().toString());
            user.addProperty("playStart", System.currentTimeMillis());
        }
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject game = gameId == null ? null : games.get(gameId);
        JsonObject d = new JsonObject();
        d.addProperty("sessionId", s(user, "uid"));
        d.addProperty("userName", s(user, "username"));
        d.addProperty("nickName", s(user, "nickName"));
        d.addProperty("token", token);
        d.addProperty("timestamp", timestamp);
        d.addProperty("sign", md5(s(user, "uid") + timestamp + (game == null ? "" : s(game, "secret"))));
        d.addProperty("mobile", s(user, "mobile"));
        d.addProperty("realName", s(user, "realName"));
        d.addProperty("cardId", s(user, "cardId"));
        d.addProperty("birthday", birth(user) == null ? null : birth(user).toString());
        d.addProperty("isAdult", adult(birth(user)));
        return reply(OK, "登录成功", d);
    }

    /** Takes the SMS code sent to phone if it matches and was sent for one of the types. */
    private boolean code(String phone, String code, String... types) {
        String sent = phone == null ? null : codes.get(phone);
        for (String type : types) {
            if (sent != null && sent.equals(code + ":" + type)) {
                codes.remove(phone);
                return true;
            }
        }
        return false;
    }

    private List<JsonObject> mine(JsonArray items, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : items) {
            String uid = s(e.getAsJsonObject(), "uid");
            if (uid == null || uid.equals(s(user, "uid"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static boolean available(JsonObject c) {
        return c.get("isDate").getAsInt() == 0 || c.get("minDate").getAsLong() > System.currentTimeMillis() / 1000;
    }

    private JsonObject gift(String id) {
        for (JsonElement g : gifts) {
            if (s(g.getAsJsonObject(), "id").equals(id)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private Reply report(String type, Request r) {
        JsonObject o = new Gson().toJsonTree(r.params).getAsJsonObject();
        o.addProperty("type", type);
        o.remove("token");
        reports.add(o);
        return reply(OK, "上报成功", null);
    }

    private void routes() {
        route("/init", r -> {
            JsonObject game = games.get(String.valueOf(r.param("gameId")));
            if (game == null || !md5(r.param("gameId") + s(game, "secret")).equals(r.param("sign"))) {
                return fail(2000, "游戏渠道配置错误！");
            }
            JsonObject init = game.getAsJsonObject("init").deepCopy();
            init.addProperty("pushHost", System.getProperty(PushServer.HOST_PROPERTY));
            init.addProperty("pushPort", Integer.getInteger(PushServer.PORT_PROPERTY, 0));
            return reply(OK, "初始化成功！", init);
        });
        route("/login", r -> {
            JsonObject user = find("username", r.param("username"));
            if (!games.containsKey(String.valueOf(r.param("gameId")))) {
                return fail(2000, "游戏渠道配置错误！");
            }
            if (user == null || !s(user, "password").equals(r.param("password"))) {
                return fail(ERROR, "账号或密码错误");
            }
            synchronized (this) {
                return session(user, r.param("gameId"), null);
            }
        });
        route("/login/third", r -> {
            String token = String.valueOf(r.param("accessToken"));
            for (JsonObject a : new ArrayList<>(accounts)) {
                for (String type : new String[]{"wx", "qq"}) {
                    JsonObject b = a.getAsJsonObject(type);
                    if (b != null && !a.has("cancelled") && (token.equals(s(b, "openId")) || token.equals(s(b, "accessToken")))) {
                        synchronized (this) {
                            return session(a, r.param("gameId"), null);
                        }
                    }
                }
            }
            return fail(ERROR, "第三方账号未绑定");
        });
        user("/session", (r, u) -> session(u, r.param("gameId"), r.param("token")));
        user("/logout", (r, u) -> {
            tokens.remove(r.param("token"));
            return reply(OK, "已退出", null);
        });
        route("/register", r -> {
            String name = r.param("username"), password = r.param("password");
            if (name == null || !name.matches("\\w{4,20}") || password == null || password.length() < 6) {
                return fail(PARAM, "用户名为4-20位字母数字，密码至少6位");
            }
            synchronized (this) {
                if (find("username", name) != null) {
                    return fail(ERROR, "用户名已存在");
                }
                JsonObject a = new JsonObject();
                a.addProperty("uid", String.valueOf(100001 + accounts.size()));
                a.addProperty("username", name);
                a.addProperty("password", password);
                a.addProperty("coin", 0);
                a.addProperty("vipLevel", 0);
                accounts.add(a);
            }
            return reply(OK, "注册成功", null);
        });
        route("/username/generate", r -> {
            String name;
            do {
                name = "ld" + (100000 + random.nextInt(900000));
            } while (find("username", name) != null);
            return reply(OK, name, null);
        });
        route("/code", r -> {
            String phone = r.param("phone"), type = r.param("type");
            if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
                return fail(PARAM, "手机号码格式错误");
            }
            if ("TYPE_BANG_PHONE_CODE".equals(type) && find("mobile", phone) != null) {
                return fail(ERROR, "该手机号已绑定其他账号");
            }
            if ("TYPE_FIND_PASSWORD_CODE".equals(type) && find("mobile", phone) == null) {
                return fail(ERROR, "该手机号未绑定账号");
            }
            codes.put(phone, (100000 + random.nextInt(900000)) + ":" + type);
            JsonObject d = new JsonObject();
            d.addProperty("seconds", 60);
            return reply(OK, "验证码已发送", d);
        });
        route("/password/find", r -> {
            String password = r.param("password");
            if (password == null || password.length() < 6) {
                return fail(PARAM, "密码至少6位");
            }
            synchronized (this) {
                JsonObject user = find("mobile", r.param("phone"));
                if (user == null || !code(r.param("phone"), r.param("verifyCode"), "TYPE_FIND_PASSWORD_CODE")) {
                    return fail(ERROR, "验证码错误");
                }
                user.addProperty("password", password);
            }
            return reply(OK, "密码已重置", null);
        });
        user("/password/modify", (r, u) -> {
            if (!s(u, "password").equals(r.param("oldPassword"))) {
                return fail(ERROR, "原密码错误");
            }
            String password = r.param("password");
            if (password == null || password.length() < 6 || !password.equals(r.param("confirmNewPwd"))) {
                return fail(PARAM, "新密码至少6位，且两次输入一致");
            }
            u.addProperty("password", password);
            return reply(OK, "密码修改成功", null);
        });
        user("/phone/bind", (r, u) -> {
            if (!empty(s(u, "mobile"))) {
                return fail(ERROR, "已绑定手机");
            }
            if (!code(r.param("phone"), r.param("verifyCode"), "TYPE_BANG_PHONE_CODE")) {
                return fail(ERROR, "验证码错误");
            }
            u.addProperty("mobile", r.param("phone"));
            return reply(OK, "绑定成功", null);
        });
        user("/phone/unbind", (r, u) -> {
            if (empty(s(u, "mobile")) || !s(u, "mobile").equals(r.param("phone"))) {
                return fail(ERROR, "手机号与绑定的不一致");
            }
            if (!code(r.param("phone"), r.param("verifyCode"), "TYPE_UNBIND_PHONE_CODE")) {
                return fail(ERROR, "验证码错误");
            }
            u.remove("mobile");
            return reply(OK, "验证成功", null);
        });
        user("/phone/modify", (r, u) -> {
            String phone = r.param("newPhone");
            if (empty(s(u, "mobile")) || !s(u, "mobile").equals(r.param("phone")) || find("mobile", phone) != null) {
                return fail(ERROR, "手机号错误");
            }
            if (!code(phone, r.param("verifyCode"), "TYPE_BANG_PHONE_CODE", "TYPE_UNBIND_PHONE_CODE")) {
                return fail(ERROR, "验证码错误");
            }
            u.addProperty("mobile", phone);
            return reply(OK, "换绑成功", null);
        });
        user("/nickname", (r, u) -> {
            if (empty(r.param("nickName"))) {
                return fail(PARAM, "昵称不能为空");
            }
            u.addProperty("nickName", r.param("nickName"));
            return reply(OK, "修改成功", null);
        });
        user("/realname", (r, u) -> {
            if (!empty(s(u, "cardId"))) {
                return fail(ERROR, "已实名认证");
            }
            String name = r.param("realName"), id = r.param("cardId");
            LocalDate birth;
            try {
                birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            } catch (Exception e) {
                birth = null;
            }
            if (empty(name) || !id.matches("\\d{17}[\\dXx]") || birth == null || birth.isAfter(LocalDate.now())) {
                return fail(ERROR, "身份证号码错误");
            }
            u.addProperty("realName", name);
            u.addProperty("cardId", id);
            JsonObject d = new JsonObject();
            d.addProperty("birthday", birth.toString());
            d.addProperty("isAdult", adult(birth));
            return reply(1, "实名认证成功", d);
        });
        user("/playtime", (r, u) -> {
            JsonObject d = new JsonObject();
            long left = 0;
            if (birth(u) != null && !adult(birth(u))) {
                long played = (System.currentTimeMillis() - u.get("playStart").getAsLong()) / 1000;
                left = Math.max(1, settings.get("minorDailySeconds").getAsLong() - played);
            }
            d.addProperty("seconds", left);
            return reply(OK, "", d);
        });
        user("/birthday", (r, u) -> {
            JsonObject d = new JsonObject();
            LocalDate birth = birth(u);
            d.addProperty("birthday", birth == null ? null : birth.toString());
            d.addProperty("isToday", birth != null && birth.getDayOfYear() == LocalDate.now().getDayOfYear());
            return reply(OK, "", d);
        });
        user("/msg", (r, u) -> {
            List<JsonObject> list = mine(messages, u);
            if (r.param("notify") != null) {
                list.removeIf(m -> !m.has("notify"));
            }
            return reply(OK, "", list);
        });
        user("/coupon", (r, u) -> {
            JsonObject d = new JsonObject();
            JsonArray on = new JsonArray(), off = new JsonArray();
            for (JsonObject c : mine(coupons, u)) {
                (available(c) ? on : off).add(c);
            }
            d.add("availablelist", on);
            d.add("unavailablelist", r.param("notify") == null ? off : new JsonArray());
            return reply(OK, "", d);
        });
        user("/vip", (r, u) -> {
            JsonObject d = new JsonObject();
            d.add("vipLevel", u.get("vipLevel"));
            return reply(OK, "", d);
        });
        user("/coin", (r, u) -> {
            int count = 0;
            for (JsonObject c : mine(coupons, u)) {
                count += available(c) ? 1 : 0;
            }
            JsonObject d = new JsonObject();
            d.addProperty("coin", u.get("coin").getAsInt());
            d.addProperty("coupons", count);
            d.add("ldRate", settings.get("ldRate"));
            d.add("vbRate", settings.get("vbRate"));
            d.add("url", settings.get("rechargeUrl"));
            return reply(OK, "", d);
        });
        user("/bills", (r, u) -> reply(OK, "", mine(bills, u)));
        user("/bespeak", (r, u) -> {
            JsonArray ids = u.has("bespeak") ? u.getAsJsonArray("bespeak") : new JsonArray();
            if (empty(r.param("activeId"))) {
                return fail(PARAM, "活动不存在");
            }
            ids.add(r.param("activeId"));
            u.add("bespeak", ids);
            return reply(OK, "预约成功", null);
        });
        user("/bespeak/list", (r, u) -> reply(OK, "", u.has("bespeak") ? u.get("bespeak") : new JsonArray()));
        route("/gift/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement g : gifts) {
                if (s(g.getAsJsonObject(), "gameid").equals(r.param("gameId"))) {
                    list.add(g);
                }
            }
            JsonObject d = new JsonObject();
            d.add("receivedlist", list);
            return reply(OK, "", d);
        });
        user("/gift/receive", (r, u) -> {
            JsonObject gift = gift(r.param("giftId"));
            if (gift == null) {
                return fail(1, "礼包不存在");
            }
            for (JsonObject got : received) {
                if (s(got, "uid").equals(s(u, "uid")) && s(got, "id").equals(s(gift, "id"))) {
                    return fail(2, "已领取过该礼包");
                }
            }
            if (gift.get("unusedAmount").getAsInt() <= 0) {
                return fail(5, "礼包已领完");
            }
            if (gift.has("needPhone") && empty(s(u, "mobile"))) {
                return fail(3, "领取该礼包需绑定手机");
            }
            gift.addProperty("unusedAmount", gift.get("unusedAmount").getAsInt() - 1);
            JsonObject got = gift.deepCopy();
            got.addProperty("uid", s(u, "uid"));
            got.addProperty("giftCode", Long.toString(Math.abs(random.nextLong()), 36).toUpperCase());
            received.add(got);
            return reply(200, "领取成功", got);
        });
        user("/gift/mine", (r, u) -> {
            JsonArray list = new JsonArray();
            for (JsonObject got : received) {
                if (s(got, "uid").equals(s(u, "uid")) && (r.param("thisGame") == null || s(got, "gameid").equals(r.param("gameId")))) {
                    list.add(got);
                }
            }
            JsonObject d = new JsonObject();
            d.add("receivedlist", list);
            return reply(OK, "", d);
        });
        route("/game", r -> {
            JsonObject game = games.get(String.valueOf(r.param("gameId")));
            if (game == null) {
                return fail(ERROR, "游戏不存在");
            }
            JsonObject d = new JsonObject();
            d.add("gameId", game.get("gameId"));
            d.add("name", game.get("name"));
            return reply(OK, "", d);
        });
        route("/ldq", r -> reply(OK, "", settings.get("ldq")));
        user("/third/bind", (r, u) -> {
            String type = r.param("type");
            if (empty(r.param("openId")) || u.has(type)) {
                return fail(ERROR, "绑定失败");
            }
            JsonObject b = new JsonObject();
            b.addProperty("openId", r.param("openId"));
            b.addProperty("accessToken", r.param("accessToken"));
            b.addProperty("nick", r.param("nick"));
            u.add(type, b);
            return reply(OK, "绑定成功", null);
        });
        user("/third/unbind", (r, u) -> u.remove(String.valueOf(r.param("type"))) == null
                ? fail(ERROR, "未绑定") : reply(OK, "解绑成功", null));
        route("/qrcode", r -> {
            String qrcode = UUID.randomUUID().toString();
            JsonObject q = new JsonObject();
            q.addProperty("state", 22);
            qrcodes.put(qrcode, q);
            return reply(OK, qrcode, null);
        });
        user("/qrcode/scan", (r, u) -> qr(r, u, 22, 24, "已扫码"));
        user("/qrcode/verify", (r, u) -> qr(r, u, 24, 21, "已确认登录"));
        user("/qrcode/refuse", (r, u) -> qr(r, u, 24, 23, "已拒绝登录"));
        route("/qrcode/login", r -> {
            JsonObject q = qrcodes.get(String.valueOf(r.param("qrcode")));
            if (q == null) {
                return fail(20, "二维码已过期");
            }
            int state = q.get("state").getAsInt();
            if (state != 21) {
                return fail(state, state == 23 ? "已拒绝登录" : state == 24 ? "已扫码，请在手机上确认" : "等待扫码");
            }
            qrcodes.remove(r.param("qrcode"));
            synchronized (this) {
                return session(find("uid", s(q, "uid")), r.param("gameId"), null);
            }
        });
        user("/upload", (r, u) -> {
            String key = r.param("key");
            ByteArrayOutputStream file = files.computeIfAbsent(key, k -> new ByteArrayOutputStream());
            if (Long.parseLong(r.param("offset")) != file.size()) {
                return fail(PARAM, "上传位置错误");
            }
            file.write(Base64.getDecoder().decode(r.param("data")));
            String url = baseUrl() + "/files/" + key;
            if ("avatar".equals(r.param("kind"))) {
                u.addProperty("avatar", url);
            }
            JsonObject d = new JsonObject();
            d.addProperty("url", url);
            return reply(OK, "", d);
        });
        user("/report/enterGame", (r, u) -> report("enterGame", r));
        user("/report/funnel", (r, u) -> report("funnel", r));
        user("/account/cancel/verify", (r, u) -> {
            if (!s(u, "password").equals(r.param("password"))) {
                return fail(ERROR, "密码错误");
            }
            u.addProperty("cancelVerified", true);
            return reply(OK, "验证成功", null);
        });
        user("/account/cancel", (r, u) -> {
            if (!u.has("cancelVerified")) {
                return fail(ERROR, "请先验证账号");
            }
            u.addProperty("cancelled", true);
            tokens.values().removeIf(uid -> uid.equals(s(u, "uid")));
            return reply(OK, "账号已注销", null);
        });
    }

    /** Moves a QR code from one state to the next for the scanning user. */
    private Reply qr(Request r, JsonObject u, int from, int to, String msg) {
        JsonObject q = qrcodes.get(String.valueOf(r.param("qrcode")));
        if (q == null || q.get("state").getAsInt() != from || (q.has("uid") && !s(q, "uid").equals(s(u, "uid")))) {
            return fail(20, "二维码已过期");
        }
        q.addProperty("state", to);
        q.addProperty("uid", s(u, "uid"));
        return reply(OK, msg, null);
    }
}
