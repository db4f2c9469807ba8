/*
 * Turns the master order result into a Bundle with the order id under IChannel.KEY_ORDER_ID. It
 * passes that Bundle, or the error unchanged, to the pay callback held by the PaySureCallBack that
 * created it.
 */
package com.lib.jsmaster.sdk;

import android.os.Bundle;

import com.midevio.master.callback.JSMasterCallBack;
import com.midevio.master.entity.JSMasterErrorInfo;
import com.midevio.master.entity.pay.JSMasterGotPayInfo;
import com.lib.csmaster.sdk.IChannel;

class PayOrderCallBack implements JSMasterCallBack<JSMasterGotPayInfo> {
    final PaySureCallBack sureCallBack;

    PayOrderCallBack(PaySureCallBack sureCallBack) {
        this.sureCallBack = sureCallBack;
    }

    @Override
    public void onSuccess(JSMasterGotPayInfo result) {
        Bundle bundle = new Bundle();
        bundle.putString(IChannel.KEY_ORDER_ID, result.getOrderId());
        sureCallBack.payCallBack.onSuccess(bundle);
    }

    @Override
    public void onFailed(JSMasterErrorInfo errorInfo) {
        sureCallBack.payCallBack.onFailed(errorInfo);
    }
}
