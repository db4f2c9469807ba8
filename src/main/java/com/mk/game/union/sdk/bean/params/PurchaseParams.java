/*
 * Holds the purchase values as public strings whose field names double as the request keys, so
 * fields should not be renamed; all values are plain text, including amount.
 */
package com.mk.game.union.sdk.bean.params;

/**
 * 支付参数，变量名即 KeyConfig.Purchase 中的 key
 */
public class PurchaseParams {
    public String serverId;
    public String serverName;
    public String roleName;
    public String roleId;
    public String rolePower;
    public String roleLevel;
    public String roleVipLevel;
    public String productId;
    public String productName;
    public String productDesc;
    /**
     * 金额
     */
    public String amount;
    public String cpOrderId;
    public String extension;
    public String notifyUrl;
}
