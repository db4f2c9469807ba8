/*
 * Runs an in-memory HTTP server that answers login, order, report, unique-id, update-item, bug and
 * reward-ad routes, checking MD5 signs and keeping users, access tokens, ad orders and update
 * packages in maps. start() creates one shared instance on first call, starts it and publishes its
 * URL, log URL and Base64 RSA public key as system properties. Every handler is synchronized on
 * the instance, and each successful reply goes through ok(), which records the request's
 * parameters per path so tests can read them back with accepted(path). Calls depend on order:
 * putAccount must precede user/login, combineLogin must issue the access token that combineOrder
 * checks, and rewardAd/order must create the order whose id and token the notify on /h5/api.php
 * must match, after it is decrypted in 256-byte blocks with the private key. Ids come from one
 * counter starting at 1000, so the first issued is 1001.
 */
package stubs.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

/**
 * Stand-in of the JSMaster server (not the real server): the test channel's account login (accounts a test stores),
 * login verify, order creation, device and role reports, unique ids, the force-update item, the bug report and
 * reward-ad orders, kept in memory. It checks the MD5 signs
 * the client computes (keys as the client ships them) and decrypts the RSA body of the reward-ad notify with the
 * private half of a key pair made at start; start() points the client at it through the settings jsmaster.url,
 * jsmaster.log.url and jsmaster.rsa.public.
 */
public class JSMasterServer extends LoopbackHttpServer {
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    static final String APP_KEY = "YOUR_APP_KEY";

    private static JSMasterServer server;

    private final KeyPair rsa;
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final Map<String, String> accounts = new HashMap<>();       // test channel username -> password
    private final Map<String, JSONObject> users = new HashMap<>();      // channel_code:uid -> user
    private final Map<String, JSONObject> tokens = new HashMap<>();     // access_token -> user
    private final Map<String, JSONObject> adOrders = new HashMap<>();   // order_id -> ad order
    private final Map<String, JSONObject> updates = new HashMap<>();    // game_id -> force-update item
    private final Map<String, String> files = new HashMap<>();          // path -> update package
    private final Map<String, List<Map<String, String>>> accepted = new HashMap<>();

    public static synchronized JSMasterServer start() {
        if (server == null) {
            server = new JSMasterServer();
            server.startServer();
            System.setProperty("jsmaster.url", server.baseUrl() + "/");
            System.setProperty("jsmaster.log.url", server.baseUrl() + "/sdk/bugs");
            System.setProperty("jsmaster.rsa.public", Base64.getEncoder().encodeToString(server.rsa.getPublic().getEncoded()));
        }
        return server;
    }

    private JSMasterServer() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            rsa = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        route("/user/login", this::accountLogin);
        route("/user/combineLogin", this::login);
        route("/pay/combineOrder", this::order);
        route("/report/enterGame", r -> signed(r, md5(SIGN_KEY + r.param("game") + r.param("device_imei") + r.param("referer") + r.param("time")), r.param("sign")));
        route("/report/deviceActive", r -> signed(r, md5(SIGN_KEY + r.param("game") + r.param("device_imei") + r.param("referer") + r.param("time")), r.param("sign")));
        route("/ReportRole/push", r -> signed(r, md5(r.param("_server_id") + r.param("role_id") + r.param("role_level") + r.param("role_vip")
                + r.param("role_power") + r.param("role_first_money") + r.param("role_total_money") + r.param("create_role_time")
                + r.param("cp_timestamp") + "#" + APP_KEY), r.param("cp_sign")));
        route("/sdk/makeDeviceUniqueId", r -> ok(r, new JSONObject().put("unique_id", UUID.randomUUID().toString().replace("-", ""))));
        route("/sdk/bugs", r -> ok(r, new JSONObject()));
        route("/CustomApi/getItem", this::item);
        route("/update/", r -> files.containsKey(r.path) ? new Reply(200, "application/octet-stream", files.get(r.path)) : Reply.notFound());
        route("/rewardAd/order", this::adOrder);
        route("/h5/api.php", this::adNotify);
    }

    /** Stores the force-update item of a game: its type, the version it brings and the package served for it. */
    public synchronized void putUpdate(String gameId, int updateType, int versionCode, String apk) throws JSONException {
        String path = "/update/" + gameId + ".apk";
        files.put(path, apk);
        updates.put(gameId, new JSONObject().put("update_type", updateType).put("version_code", versionCode).put("url", baseUrl() + path));
    }

    /** Stores an account of the test channel that user/login accepts. */
    public synchronized void putAccount(String username, String password) {
        accounts.put(username, password);
    }

    /** The parameters of each request to the path that the stand-in accepted, oldest first. */
    public synchronized List<Map<String, String>> accepted(String path) {
        return new ArrayList<>(accepted.getOrDefault(path, new ArrayList<>()));
    }

    /** The test channel's login: a stored account and its password give the channel uid and a new user token. */
    private synchronized Reply accountLogin(Request r) throws Exception {
        String username = r.params.getOrDefault("username", "");
        if (!accounts.containsKey(username) || !accounts.get(username).equals(r.param("password"))) {
            return fail("账号或密码错误");
        }
        return ok(r, new JSONObject().put("uid", username).put("usertoken", UUID.randomUUID().toString()));
    }

    private synchronized Reply login(Request r) throws Exception {
        JSONObject data = new JSONObject(r.param("login_data"));
        String uid = data.optString("uid");
        String token = data.optString("usertoken");
        if (uid.isEmpty() || token.isEmpty()) {
            return fail("登录校验失败");
        }
        String key = r.param("channel_code") + ":" + uid;
        JSONObject user = users.get(key);
        boolean register = user == null;
        if (register) {
            user = new JSONObject().put("user_id", "js" + ids.incrementAndGet()).put("age", 18)
                    .put("reg_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            users.put(key, user);
        }
        String accessToken = UUID.randomUUID().toString();
        tokens.put(accessToken, user);
        return ok(r, new JSONObject(user.toString()).put("access_token", accessToken).put("is_register", register ? 1 : 0)
                .put("channel_uid", uid).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
    }

    private synchronized Reply order(Request r) throws Exception {
        String sign = md5(SIGN_KEY + r.param("game") + r.param("access_token") + r.param("amount") + r.param("referer") + r.param("time"));
        if (!sign.equals(r.param("sign"))) {
            return fail("签名错误");
        }
        if (!tokens.containsKey(r.param("access_token"))) {
            return fail("登录已失效");
        }
        return ok(r, new JSONObject().put("order_id", "JS" + ids.incrementAndGet()).put("money", r.param("amount"))
                .put("ext", r.params.getOrDefault("extra_data", "")));
    }

    private synchronized Reply item(Request r) throws Exception {
        JSONObject item = updates.get(r.param("game_id"));
        return "forceUpdate".equals(r.param("api_code")) && item != null ? ok(r, item) : fail("没有配置");
    }

    private synchronized Reply adOrder(Request r) throws Exception {
        String orderId = "AD" + ids.incrementAndGet();
        JSONObject order = new JSONObject().put("order_id", orderId).put("order_token", UUID.randomUUID().toString())
                .put("username", r.params.getOrDefault("username", "")).put("money", r.params.getOrDefault("money", "0"))
                .put("jump_ad", "0").put("ad_id", r.params.getOrDefault("ad_id", "")).put("scene_id", r.params.getOrDefault("scene_id", ""));
        adOrders.put(orderId, order);
        return ok(r, order);
    }

    private synchronized Reply adNotify(Request r) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
        byte[] data = Base64.getDecoder().decode(r.body.trim());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += 256) {
            out.write(cipher.doFinal(data, i, Math.min(256, data.length - i)));
        }
        JSONObject notify = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        JSONObject order = adOrders.get(notify.optString("order_id"));
        if (order == null || !order.getString("order_token").equals(notify.optString("order_token"))) {
            return Reply.json(new JSONObject().put("status", "0").put("msg", "订单不存在").toString());
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (java.util.Iterator<String> keys = notify.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, notify.optString(key));
        }
        accepted.computeIfAbsent("/h5/api.php", k -> new ArrayList<>()).add(params);
        return Reply.json(new JSONObject().put("status", "1").toString());
    }

    private synchronized Reply signed(Request r, String expected, String sign) throws JSONException {
        return expected.equals(sign) ? ok(r, new JSONObject()) : fail("签名错误");
    }

    private synchronized Reply ok(Request r, JSONObject data) throws JSONException {
        accepted.computeIfAbsent(r.path, k -> new ArrayList<>()).add(new LinkedHashMap<>(r.params));
        return Reply.json(new JSONObject().put("code", 1).put("msg", "ok").put("data", data).toString());
    }

    private static Reply fail(String msg) throws JSONException {
        return Reply.json(new JSONObject().put("code", 0).put("msg", msg).toString());
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
