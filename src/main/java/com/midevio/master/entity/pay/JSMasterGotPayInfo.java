/*
 * Plain holder for the order data the server returns after an order is created. It is filled
 * through its setters, and only orderId, amount, ext and extra can be read back.
 */
package com.midevio.master.entity.pay;

/**
 * 服务器生成的订单信息
 */
public class JSMasterGotPayInfo {
    private String orderId;
    private String amount;
    private String ext;
    private String extra;
    /**
     * Written through its setter only; nothing in this class reads it back.
     */
    private String notify_url;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }
}
