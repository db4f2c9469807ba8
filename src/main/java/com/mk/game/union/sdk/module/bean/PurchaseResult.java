/*
 * Pairs a status code with a message of any type; both fields are public and may change after
 * construction.
 */
package com.mk.game.union.sdk.module.bean;

/**
 * 支付结果：status 1 为订单号（message），2 为支付成功
 */
public class PurchaseResult {
    public int status;
    public Object message;

    public PurchaseResult(int status, Object message) {
        this.status = status;
        this.message = message;
    }
}
