/*
 * Handles a coin-card payment result exactly like a coin payment, passing every argument to
 * LdCoinPayImpl's constructor.
 */
package com.ld.sdk.charge.impl;

import android.app.Activity;

import com.ld.sdk.charge.entry.LdCoinResult;
import com.ld.sdk.charge.payment.ChargePayCallback;

/**
 * 雷币卡支付的结果，与雷币支付同样处理。
 */
public class LdCoinCardImpl extends LdCoinPayImpl {

    public LdCoinCardImpl(Activity activity, String gameId, LdCoinResult result, ChargePayCallback callback) {
        super(activity, gameId, result, callback);
    }
}
