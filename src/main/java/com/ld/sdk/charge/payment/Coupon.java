/*
 * Mutable coupon record; the display fields stay at their defaults until requestCoupons converts
 * the server fields.
 */
package com.ld.sdk.charge.payment;

/**
 * 一张优惠券。前一组字段是支付服务器应答里的（CouponParser 填），后一组是券列表显示用的
 * （PayRequester 由前一组换算）；realAmount 两边共用。couponType / type：1 折扣、2 满减、4 现金。
 */
public class Coupon {
    public String couponId;
    public String couponDesc;
    public int couponType;
    public String couponRight;
    public String rightValue;
    public String rightCondition;
    /** is_date 为 0，即永久有效。 */
    public boolean isDate;
    /** 到期时间（秒）。 */
    public String minDate;
    public String realAmount;
    public boolean isAvailable;
    public int remainingAmount;
    public String couponLogId;
    public int maxLimit;

    /**
     * Copied from couponType.
     */
    public int type;
    /**
     * Copied from rightValue, the same as amount.
     */
    public String name;
    public String desc;
    /** 面额（元）。 */
    public String amount;
    /**
     * Raw rightCondition text; threshold holds its parsed number.
     */
    public String condition;
    /** 使用门槛（元），0 为无门槛。 */
    public double threshold;
    /**
     * Copied from isDate.
     */
    public boolean permanent;
    /** 到期时间（毫秒）。 */
    public long expireTime;
    public boolean available;
    public boolean selected;
}
