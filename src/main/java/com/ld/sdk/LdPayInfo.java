/*
 * Payment request fields that LdSdkManger.showChargeView copies into a ChargeInfo, together with
 * the stored init parameters.
 */
package com.ld.sdk;

/**
 * 支付参数，amount 以分为单位。
 */
public class LdPayInfo {
    public String amount;
    public String productId;
    public String productName;
    public String productDesc;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public String orderId;
}
