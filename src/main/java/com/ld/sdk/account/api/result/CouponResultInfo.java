/*
 * Holds the user's coupons in two lists: usable ones and ones that can no longer be used.
 */
package com.ld.sdk.account.api.result;

import com.ld.sdk.account.entry.account.CouponItem;
import java.util.List;

/**
 * 我的优惠券：可用与已过期 / 已使用。
 */
public class CouponResultInfo {
    public List<CouponItem> availablelist;
    public List<CouponItem> unavailablelist;
}
