/*
 * Starts a payment: it checks the real-name rule, copies the ChargeInfo into ChargeParams with the
 * host and display flags, stores the listener in a static field and starts ChargeActivity.
 * ChargeActivity later calls answer, which hands the result to that listener and clears it, so
 * each stored listener gets at most one result.
 */
package com.ld.sdk.charge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ld.sdk.LdReportDataMgr;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.listener.PayListener;
import com.ld.sdk.charge.payment.ChargeParams;

/**
 * 充值入口：打开充值界面，结果回调 PayListener（0 成功，1 失败，2 取消；要求充值前实名而未实名时 -4）。
 * 支付服务器地址取系统属性 ld.pay.host。
 */
public class PayApiImpl {
    /**
     * Read with System.getProperty, so the host can be changed by setting this property before
     * showPay.
     */
    static final String PAY_HOST_PROPERTY = "ld.pay.host";
    private static final String DEFAULT_PAY_HOST = "https://pay.sdkhost.example";
    /** 打开着的充值界面要回答的监听。 */
    private static PayListener payListener;

    public void showPay(Activity activity, ChargeInfo chargeInfo, PayListener listener) {
        AccountApiImpl api = AccountApiImpl.getInstance();
        Session session = api.getCurSession();
        // Applies only when the account settings require it, and a missing session also counts as
        // unverified; the listener gets -4 and no screen opens.
        if (api.isPayVerifyCard() && (session == null || TextUtils.isEmpty(session.cardId))) {
            listener.callback(-4, null, null, chargeInfo.amount, "充值前请先完成实名认证");
            return;
        }
        ChargeParams params = new ChargeParams();
        params.gameId = chargeInfo.gameId;
        params.channel = chargeInfo.channel;
        // sunChannel is copied into the lowercase sunchannel field that goes to the server.
        params.sunchannel = chargeInfo.sunChannel;
        params.appSecret = chargeInfo.appSecret;
        params.uid = chargeInfo.uid;
        params.username = chargeInfo.username;
        params.orderId = chargeInfo.orderId;
        params.amount = chargeInfo.amount;
        params.productId = chargeInfo.productId;
        params.productDesc = chargeInfo.productDesc;
        params.productName = chargeInfo.productName;
        params.roleId = chargeInfo.roleId;
        params.roleName = chargeInfo.roleName;
        params.serverId = chargeInfo.serverId;
        params.serverName = chargeInfo.serverName;
        // The coin-recharge flag stays a string and is renamed to ldCoinRecharge.
        params.ldCoinRecharge = chargeInfo.isLdCoinRecharge;
        // Read on each call, falling back to the built-in host when the property is unset.
        params.payHost = System.getProperty(PAY_HOST_PROPERTY, DEFAULT_PAY_HOST);
        params.hideCoupon = !api.isShowCoupon();
        params.hideLdbit = LdReportDataMgr.getInstance().isHideLdbit();
        // Kept statically for ChargeActivity's answer; a second showPay before an answer replaces
        // the first listener.
        payListener = listener;
        activity.startActivity(ChargeParams.writeToIntent(params, new Intent(activity, ChargeActivity.class)));
    }

    /** 充值界面的结果，只回答一次。 */
    static void answer(int code, String billNo, String amount, String desc) {
        // Read and cleared before the call, so a repeated answer finds null and does nothing.
        PayListener listener = payListener;
        payListener = null;
        if (listener != null) {
            // The msg argument carries the bill number, and phone is passed as null here.
            listener.callback(code, billNo, null, amount, desc);
        }
    }
}
