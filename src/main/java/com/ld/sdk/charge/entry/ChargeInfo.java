/*
 * Holds the order, product, role and account fields of one payment as plain strings, including
 * amount and the coin-recharge flag; showPay copies them into ChargeParams.
 */
package com.ld.sdk.charge.entry;

/**
 * 一次充值的商品、角色和账号信息（VIP 页的 JS 支付填写，交给 PayApiImpl.showPay）。
 */
public class ChargeInfo {
    public String channel;
    public String sunChannel;
    public String gameId;
    public String appSecret;
    public String orderId;
    public String amount;
    public String productId;
    public String productDesc;
    public String productName;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public String isLdCoinRecharge;
    public String uid;
    public String username;
}
