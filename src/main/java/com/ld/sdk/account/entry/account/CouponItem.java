package com.ld.sdk.account.entry.account;

import java.util.List;

/**
 * 优惠券：couponType 1 折扣、2 满减、4 现金；isDate 0 永久，否则 minDate 为到期秒数；applyType 0 所有游戏、1 仅 gameList、2 除 gameList。
 */
public class CouponItem {
    public String num;
    public String name;
    public String amount;
    public int couponType;
    public int isDate;
    /**
     * In seconds; the adapter appends "000" before formatting it.
     */
    public long minDate;
    public String couponCondition;
    public double maxLimit;
    public int applyType;
    public List<String> gameList;
}
