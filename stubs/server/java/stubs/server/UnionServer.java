package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in of the union server (not the real server): answers the union SDK's calls under /pass4/master/pass/
 * from what it is sent and what it keeps in memory (accounts by channel token, orders, role reports), in the
 * union reply envelope {"code":0|error,"msg":...,"data":...}. start() points the code at it through the system
 * property mk.union.url (read by UnionSDKCache.getSdkUrl).
 */
public final class UnionServer extends LoopbackHttpServer {
    public static final String PROPERTY = "mk.union.url";
    public static final int ERROR_PARAMS = 1001;
    public static final int ERROR_NOT_LOGIN = 1002;
    public static final int ERROR_NO_ORDER = 1003;
    /** Exchange rate of game currency the stand-in answers in orders and config. */
    private static final int RATIO = 10;

    private static UnionServer sServer;

    private final String mSecret = UUID.randomUUID().toString();
    /** "gameId:channel token" -> openId */
    private final Map<String, String> mOpenIds = new ConcurrentHashMap<>();
    /** openId -> orders / role reports */
    private final Map<String, List<JsonObject>> mOrders = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> mRoles = new ConcurrentHashMap<>();
    private final AtomicInteger mSeq = new AtomicInteger(1000);

    public static synchronized UnionServer start() {
        if (sServer == null) {
            sServer = new UnionServer();
            sServer.startServer();
            System.setProperty(PROPERTY, sServer.baseUrl());
        }
        return sServer;
    }

    private UnionServer() {
        route("/pass4/master/pass/", this::dispatch);
    }

    private Reply dispatch(Request r) throws Exception {
        String action = r.path.substring(r.path.lastIndexOf('/') + 1);
        if ("login".equals(action)) {
            return login(r);
        } else if ("loadConfig".equals(action)) {
            JsonObject config = new JsonObject();
            config.addProperty("passType", "1");
            config.addProperty("showSbTips", false);
            config.addProperty("passId", r.param("passId"));
            config.addProperty("channelPassType", r.param("channelId"));
            config.addProperty("channelGameId", r.param("gameId"));
            config.addProperty("sb", false);
            config.addProperty("ratio", String.valueOf(RATIO));
            return ok(config);
        } else if ("sig".equals(action)) {
            JsonObject sig = new JsonObject();
            sig.addProperty("sig", sha1(r.param("zoneId"), r.param("roleId"), r.param("gameLevel"), r.param("vipLevel"),
                    r.param("power"), r.param("firstRechargeAmount"), r.param("totalRechargeAmount"),
                    r.param("roleCTime"), r.param("cpTimestamp"), mSecret));
            return ok(sig);
        }
        String openId = r.param("openId");
        if (openId == null || !mOrders.containsKey(openId)) {
            return fail(ERROR_NOT_LOGIN, "account has not login");
        }
        switch (action) {
            case "order":
                return order(r, openId);
            case "view":
            case "recharge":
                for (JsonObject order : mOrders.get(openId)) {
                    if (order.get("terminalId").getAsString().equals(r.param("terminalId"))) {
                        return ok(order);
                    }
                }
                return fail(ERROR_NO_ORDER, "order not found");
            case "missOrderProcess":
                JsonArray orders = new JsonArray();
                mOrders.get(openId).forEach(orders::add);
                return ok(orders);
            case "role":
                if (r.param("dataType") == null || r.param("serverId") == null) {
                    return fail(ERROR_PARAMS, "dataType and serverId are required");
                }
                JsonObject role = new JsonObject();
                r.params.forEach(role::addProperty);
                mRoles.computeIfAbsent(openId, k -> new ArrayList<>()).add(role);
                JsonObject saved = new JsonObject();
                saved.addProperty("roleId", r.param("roleId"));
                saved.addProperty("reports", mRoles.get(openId).size());
                return ok(saved);
            case "logout":
                mOrders.remove(openId);
                mRoles.remove(openId);
                mOpenIds.values().remove(openId);
                return ok(new JsonPrimitive(openId));
            default:
                return Reply.notFound();
        }
    }

    private Reply login(Request r) throws Exception {
        String token = r.param("access_token");
        if (token == null || token.isEmpty()) {
            return fail(ERROR_PARAMS, "access_token is empty");
        }
        String openId = mOpenIds.computeIfAbsent(r.param("gameId") + ":" + token, k -> "mk" + mSeq.incrementAndGet());
        mOrders.putIfAbsent(openId, new ArrayList<>());
        String nonce = UUID.randomUUID().toString().substring(0, 8);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String gameUrl = baseUrl() + "/game/" + r.param("gameId") + "/index.html?openId=" + openId
                + "&nonce=" + nonce + "&sign=" + sha1(openId, nonce, ts, mSecret) + "&ts=" + ts
                + "&channelId=" + URLEncoder.encode(String.valueOf(r.param("channelId")), "UTF-8");
        JsonObject account = new JsonObject();
        account.addProperty("gameUrl", gameUrl);
        account.addProperty("redirect", gameUrl);
        return ok(account);
    }

    /** Answers the order fields the channel reads, from the order the client sent. */
    private Reply order(Request r, String openId) {
        if (r.param("money") == null || r.param("goodsId") == null) {
            return fail(ERROR_PARAMS, "money and goodsId are required");
        }
        JsonObject order = new JsonObject();
        order.addProperty("terminalId", "MK" + r.param("gameId") + "-" + mSeq.incrementAndGet());
        order.addProperty("amount", r.param("money"));
        order.addProperty("productId", r.param("goodsId"));
        order.addProperty("productName", r.param("goodsName"));
        order.addProperty("productNameNoCount", r.param("goodsName"));
        order.addProperty("count", 1);
        order.addProperty("rotio", RATIO);
        order.addProperty("roleId", r.param("roleId"));
        order.addProperty("roleName", r.param("roleName"));
        order.addProperty("gameLevel", r.param("roleLevel"));
        order.addProperty("vipLevel", "");
        order.addProperty("balance", "");
        order.addProperty("zoneId", r.param("serverId"));
        order.addProperty("zoneName", r.param("serverName"));
        order.addProperty("appName", "game" + r.param("gameId"));
        order.addProperty("userName", openId);
        order.addProperty("extraData", r.param("gameOrderId"));
        order.addProperty("developerUrl", baseUrl() + "/pass4/master/pass/" + r.param("passId") + "/recharge");
        order.addProperty("status", "unpaid");
        mOrders.get(openId).add(order);
        return ok(order);
    }

    private static Reply ok(JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 0);
        envelope.addProperty("msg", "success");
        envelope.add("data", data);
        return Reply.json(envelope.toString());
    }

    private static Reply fail(int code, String msg) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        return Reply.json(envelope.toString());
    }

    private static String sha1(String... parts) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(String.join("&", parts).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
