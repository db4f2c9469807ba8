/*
 * Acts on a coin-payment result as soon as it is constructed: status 1 reports success with the
 * bill number, and any other status or a null result shows an alert.
 */
package com.ld.sdk.charge.impl;

import android.app.Activity;

import com.ld.sdk.charge.entry.LdCoinResult;
import com.ld.sdk.charge.payment.ChargePayCallback;

/**
 * 雷币支付的结果（支付服务器已扣款与否）：status 1 为已支付，带单号回调成功；否则提示服务器的说明。
 */
public class LdCoinPayImpl {
    static final int STATUS_PAID = 1;

    public LdCoinPayImpl(Activity activity, String gameId, LdCoinResult result, ChargePayCallback callback) {
        // With no callback there is nowhere to report, so nothing happens.
        if (callback == null) {
            return;
        }
        if (result == null) {
            // A null result gets a fixed server-error alert instead of the server's own message.
            callback.payAlert("对不起，服务器数据错误，如需帮助请联系客服!");
        } else if (result.status == STATUS_PAID) {
            callback.paySuccess(result.billNo);
        } else {
            callback.payAlert(result.msg);
        }
    }
}
