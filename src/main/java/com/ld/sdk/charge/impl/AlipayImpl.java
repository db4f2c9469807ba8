/*
 * Holds the activity and the server result for an Alipay order; pay reports failure to the
 * callback, and does nothing when the callback is null.
 */
package com.ld.sdk.charge.impl;

import android.app.Activity;

import com.ld.sdk.charge.entry.Result;
import com.ld.sdk.charge.payment.ChargePayCallback;

/**
 * 支付宝支付的替身（计费服务不重建，不是真的支付宝）：收下服务器的订单串，回答未支付。
 */
public class AlipayImpl {
    final Activity activity;
    final Result result;
    private final ChargePayCallback callback;

    public AlipayImpl(Activity activity, Result result, ChargePayCallback callback) {
        this.activity = activity;
        this.result = result;
        this.callback = callback;
    }

    public void pay() {
        if (callback != null) {
            callback.payFail();
        }
    }
}
