/*
 * Plain data holder for charge screen settings; mode starts at 1 and every other field at its Java
 * default.
 */
package com.ld.sdk.charge.payment;

import java.util.List;

public class ChargeSettings {
    public boolean enabled;
    public int count;
    public int limit;
    public int amountType;
    public int mode = 1;
    public String title;
    public String subtitle;
    public String detail;
    public String url;
    public String token;
    public List items;
    /** 本单可选的优惠券（Coupon），充值界面取自 PayRequester 的优惠券列表。 */
    public List coupons;
}
