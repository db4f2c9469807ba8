package com.ld.sdk.charge;

import android.app.Activity;

import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.listener.PayListener;

/**
 * 充值入口：打开充值界面，结果回调 PayListener。
 */
public class PayApiImpl {

    public void showPay(Activity activity, ChargeInfo chargeInfo, PayListener listener) {
        // TODO(charge issue): open the charge screen.
        listener.callback(1, null, null, chargeInfo.amount, "充值界面不可用");
    }
}
