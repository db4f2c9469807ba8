package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in of the com.ld.sdk pay server (not the real server): plain HTTP on loopback, in memory. It answers
 * PayRequester's signed form requests with the XML the charge parsers read (root ldmnq): WeChat and Alipay orders
 * are created and stay unpaid (the billing services are not rebuilt); LD coin, coin card and card pay answer unpaid
 * unless a test's own call to {@link #setPaid} has set the account paid; order query; the account's coupons for the
 * order, from account-server.json. {@link #start()} points the app at it through the system property ld.pay.host.
 */
public final class PayServer extends LoopbackHttpServer {
    public static final String PROPERTY = "ld.pay.host";
    private static PayServer instance;

    private final Map<String, String> secrets = new HashMap<>();
    private final JsonObject seed;
    private final Set<String> paid = ConcurrentHashMap.newKeySet();
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private final AtomicInteger bills = new AtomicInteger(100000);

    private PayServer() {
        seed = JsonParser.parseReader(new InputStreamReader(
                PayServer.class.getResourceAsStream("account-server.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement g : seed.getAsJsonArray("games")) {
            secrets.put(g.getAsJsonObject().get("gameId").getAsString(), g.getAsJsonObject().get("secret").getAsString());
        }
        route("/pay/wx", r -> billing(r, "wx", "appid", "wx-stand-in", "prepayid", "wx" + bills.get(), "partnerid", "1000",
                "package", "Sign=WXPay", "noncestr", Long.toString(System.nanoTime(), 36),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "referer", baseUrl()));
        route("/pay/alipay", r -> billing(r, "alipay", "orderString", "out_trade_no=" + r.param("orderId")));
        route("/pay/ldcoin", r -> coin(r, "ldcoin"));
        route("/pay/ldcoincard", r -> coin(r, "ldcoincard"));
        route("/pay/card", r -> coin(r, "card"));
        route("/pay/query", r -> {
            Map<String, String> o = error(r) == null ? orders.get(r.param("orderId")) : null;
            return Reply.xml("<ldmnq><state>" + (o == null ? "0" : o.get("state")) + "</state><transactionID>"
                    + esc(o == null ? "" : o.get("billno")) + "</transactionID></ldmnq>");
        });
        route("/pay/coupons", this::coupons);
    }

    /** Starts the stand-in once per JVM and sets ld.pay.host to its address. */
    public static synchronized PayServer start() {
        if (instance == null) {
            instance = new PayServer();
            instance.startServer();
            System.setProperty(PROPERTY, instance.baseUrl());
        }
        return instance;
    }

    /** Whether coin and card pay of the account succeed (only a test sets this). */
    public void setPaid(String uid, boolean isPaid) {
        if (isPaid) {
            paid.add(uid);
        } else {
            paid.remove(uid);
        }
    }

    /** The order as recorded (type, uid, amount, remark, state 0 unpaid / 1 paid, billno), or null. */
    public Map<String, String> order(String orderId) {
        Map<String, String> o = orders.get(orderId);
        return o == null ? null : new HashMap<>(o);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Why the request is refused, or null. */
    private String error(Request r) throws Exception {
        String secret = secrets.get(String.valueOf(r.param("gameId")));
        if (secret == null || !md5(r.param("gameId") + r.param("uid") + r.param("orderId") + r.param("amount") + secret)
                .equals(r.param("sign"))) {
            return "签名错误";
        }
        if (r.param("uid") == null || r.param("orderId") == null || !String.valueOf(r.param("amount")).matches("[1-9]\\d*")) {
            return "订单参数错误";
        }
        return null;
    }

    private synchronized Map<String, String> record(Request r, String type) {
        Map<String, String> o = new HashMap<>();
        o.put("type", type);
        o.put("uid", r.param("uid"));
        o.put("amount", r.param("amount"));
        o.put("remark", r.param("remark"));
        o.put("state", "0");
        o.put("billno", "LD" + bills.getAndIncrement());
        orders.put(r.param("orderId"), o);
        return o;
    }

    /** A WeChat or Alipay order: created, unpaid until the billing service (not rebuilt) would pay it. */
    private Reply billing(Request r, String type, String... attributes) throws Exception {
        String err = error(r);
        StringBuilder state = new StringBuilder("<ldmnq><state value=\"" + (err == null ? 0 : 1) + "\" desc=\""
                + (err == null ? "下单成功" : err) + "\"");
        if (err == null) {
            Map<String, String> o = record(r, type);
            for (int i = 0; i + 1 < attributes.length; i += 2) {
                state.append(' ').append(attributes[i]).append("=\"").append(esc(attributes[i + 1])).append('"');
            }
            state.append(" code__url=\"").append(baseUrl()).append("/h5/").append(o.get("billno")).append('"');
        }
        return Reply.xml(state.append("/></ldmnq>").toString());
    }

    private Reply coin(Request r, String type) throws Exception {
        String err = error(r);
        if (err != null) {
            return Reply.xml("<ldmnq><status>2</status><msg>" + err + "</msg></ldmnq>");
        }
        Map<String, String> o = record(r, type);
        boolean done = paid.contains(r.param("uid"));
        o.put("state", done ? "1" : "0");
        return Reply.xml("<ldmnq><status>" + (done ? 1 : 2) + "</status><msg>" + (done ? "支付成功" : "支付未完成")
                + "</msg>" + (done ? "<billno>" + o.get("billno") + "</billno>" : "")
                + "<out_order_id>" + esc(r.param("orderId")) + "</out_order_id></ldmnq>");
    }

    /** The account's coupons: available when not expired and the order reaches the threshold. */
    private Reply coupons(Request r) throws Exception {
        StringBuilder xml = new StringBuilder("<ldmnq><couponlist>");
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : error(r) == null ? seed.getAsJsonArray("coupons") : new JsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (!r.param("uid").equals(c.get("uid").getAsString())) {
                continue;
            }
            int type = c.get("couponType").getAsInt();
            String amount = c.get("amount").getAsString(), condition = c.get("couponCondition").getAsString();
            boolean permanent = c.get("isDate").getAsInt() == 0;
            boolean available = (permanent || c.get("minDate").getAsLong() > now)
                    && Long.parseLong(r.param("amount")) >= Double.parseDouble(condition) * 100;
            xml.append("<coupon><coupon_id>").append(c.get("num").getAsString())
                    .append("</coupon_id><coupon_desc>").append(esc(c.get("name").getAsString()))
                    .append("</coupon_desc><coupon_type>").append(type)
                    .append("</coupon_type><coupon_right>").append(type == 1 ? amount : condition + "," + amount)
                    .append("</coupon_right><is_date>").append(permanent ? 0 : 1)
                    .append("</is_date><min_date>").append(c.get("minDate").getAsLong())
                    .append("</min_date><real_amount>").append(amount)
                    .append("</real_amount><is_available>").append(available ? 1 : 0)
                    .append("</is_available><max_limit>").append(c.get("maxLimit").getAsInt())
                    .append("</max_limit></coupon>");
        }
        return Reply.xml(xml.append("</couponlist></ldmnq>").toString());
    }
}
