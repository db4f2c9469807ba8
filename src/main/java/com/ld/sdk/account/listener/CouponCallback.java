/*
 * Callback for the coupon request; it receives null when the request fails.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.CouponResultInfo;

/**
 * 优惠券结果（失败时为 null）。
 */
public interface CouponCallback {
    void callback(CouponResultInfo result);
}
