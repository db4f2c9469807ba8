/*
 * Bean for an ad reward order, with snake_case fields and accessors; every field is a string.
 * scene_id has a setter but no getter, so it can be written but not read through this class.
 */
package com.midevio.master.entity.pay;

/**
 * 服务器生成的广告奖励订单
 */
public class JSMasterGotAdPayInfo {
    private String order_id;
    private String order_token;
    private String username;
    /**
     * Money is kept as text; no parsing or unit handling happens here.
     */
    private String money;
    private String jump_ad;
    private String ad_id;
    private String scene_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_token() {
        return order_token;
    }

    public void setOrder_token(String order_token) {
        this.order_token = order_token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getJump_ad() {
        return jump_ad;
    }

    public void setJump_ad(String jump_ad) {
        this.jump_ad = jump_ad;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }
}
