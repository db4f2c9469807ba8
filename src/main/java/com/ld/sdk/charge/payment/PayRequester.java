/*
 * Sends payment requests to the pay server as synchronous form posts, one path per operation, and
 * returns the raw XML reply. Every request carries the same form built from ChargeParams plus an
 * MD5 sign. requestCoupons also parses the reply with CouponParser and fills each coupon's display
 * fields. Calls block, so they belong off the UI thread.
 */
package com.ld.sdk.charge.payment;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Xml;

import com.ld.sdk.common.util.HttpUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付服务器的请求（地址为 ChargeParams.payHost）：下单各方式、查单和本单可用的优惠券。
 * 同步调用，应答为服务器的 XML（根 ldmnq），失败时为 null。
 */
public class PayRequester {
    /**
     * Shared instance created on first use; it holds no state, and the activity passed to
     * getInstance is not kept.
     */
    private static PayRequester instance;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * synchronized so that two threads racing on first use get the same instance.
     */
    public static synchronized PayRequester getInstance(Activity activity) {
        if (instance == null) {
            instance = new PayRequester();
        }
        return instance;
    }

    public String requestWeiXinPay(ChargeParams params) {
        return post(params, "/pay/wx");
    }

    public String requestAlipay(ChargeParams params) {
        return post(params, "/pay/alipay");
    }

    public String requestLdCoinPay(ChargeParams params) {
        return post(params, "/pay/ldcoin");
    }

    public String requestLdCoinCard(ChargeParams params) {
        return post(params, "/pay/ldcoincard");
    }

    public String requestCardPay(ChargeParams params) {
        return post(params, "/pay/card");
    }

    /** 订单状态（Query）。 */
    public String requestQuery(ChargeParams params) {
        return post(params, "/pay/query");
    }

    /** 本单的优惠券（Coupon），请求或解析失败时为 null。 */
    public List requestCoupons(ChargeParams params) {
        // A null reply gives null rather than an empty list.
        String xml = post(params, "/pay/coupons");
        if (xml == null) {
            return null;
        }
        CouponParser couponParser = new CouponParser(this);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // Walks every tag, handing start and end tags to CouponParser, which builds the Coupon
            // objects; any XML error turns the whole result into null.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    couponParser.parseStartTag(parser.getName(), parser);
                } else if (event == XmlPullParser.END_TAG) {
                    couponParser.parseEndTag(parser.getName(), parser);
                }
            }
        } catch (Exception e) {
            return null;
        }
        // The parser's list may be null, and that null is returned as is.
        List coupons = couponParser.getCoupons();
        if (coupons != null) {
            for (Object o : coupons) {
                Coupon c = (Coupon) o;
                c.type = c.couponType;
                c.name = c.rightValue;
                c.amount = c.rightValue;
                c.desc = c.couponDesc;
                c.condition = c.rightCondition;
                // A missing condition means threshold 0, so the coupon applies to any amount;
                // non-numeric text throws NumberFormatException out of this method.
                c.threshold = c.rightCondition == null ? 0 : Double.parseDouble(c.rightCondition);
                c.permanent = c.isDate;
                // minDate is in seconds and expireTime in milliseconds, so 86400 becomes 86400000;
                // a missing value gives 0.
                c.expireTime = c.minDate == null ? 0 : Long.parseLong(c.minDate) * 1000;
                c.available = c.isAvailable;
            }
        }
        return coupons;
    }

    private String post(ChargeParams p, String path) {
        // LinkedHashMap keeps the fields in insertion order in the form body.
        Map<String, String> form = new LinkedHashMap<>();
        form.put("gameId", p.gameId);
        form.put("channel", p.channel);
        form.put("sunchannel", p.sunchannel);
        form.put("uid", p.uid);
        form.put("username", p.username);
        form.put("orderId", p.orderId);
        form.put("amount", p.amount);
        form.put("productId", p.productId);
        form.put("productName", p.productName);
        form.put("productDesc", p.productDesc);
        form.put("roleId", p.roleId);
        form.put("roleName", p.roleName);
        form.put("serverId", p.serverId);
        form.put("serverName", p.serverName);
        form.put("payMode", p.payMode);
        form.put("chargeType", String.valueOf(p.chargeType));
        form.put("ldCoinRecharge", p.ldCoinRecharge);
        // remark carries the chosen coupon id, or null when none is chosen.
        form.put("remark", p.remark);
        // The sign is the MD5 of gameId, uid, orderId, amount and appSecret joined with no
        // separator, so g1, u2, o3, 100 and s give md5 of g1u2o3100s; a null field adds the text
        // null, and appSecret itself is not sent.
        form.put("sign", HttpUtil.md5(p.gameId + p.uid + p.orderId + p.amount + p.appSecret));
        // The URL is payHost followed by the operation path, such as payHost plus /pay/query.
        return HttpUtil.postForm(p.payHost + path, form);
    }
}
