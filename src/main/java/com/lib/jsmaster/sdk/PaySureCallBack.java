/*
 * When a pay dialog is confirmed, requests an order from the master SDK using the logged-in user's
 * token and the stored pay info. The new PayOrderCallBack then reports the order id or the error
 * to payCallBack.
 */
package com.lib.jsmaster.sdk;

import android.content.Context;

import com.midevio.master.callback.JSMasterCallBack;
import com.midevio.master.entity.JSMasterErrorInfo;
import com.midevio.master.entity.pay.JSMasterCpPayInfo;
import com.lib.jsmaster.utils.PayDialogCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值确认回调
 */
class PaySureCallBack implements PayDialogCallBack {

    final JSMasterSDK sdk;
    final Context context;
    /**
     * Raw type; PayOrderCallBack passes it a Bundle on success.
     */
    final JSMasterCallBack payCallBack;
    final JSMasterCpPayInfo payInfo;

    PaySureCallBack(JSMasterSDK sdk, Context context, JSMasterCpPayInfo payInfo,
                    JSMasterCallBack payCallBack) {
        this.sdk = sdk;
        this.context = context;
        this.payInfo = payInfo;
        this.payCallBack = payCallBack;
    }

    @Override
    public void onSure() {
        // Needs the stored login user; its token is read here, so confirmation before a login
        // fails.
        if (sdk.mUserInfo == null) {
            payCallBack.onFailed(new JSMasterErrorInfo(-100204, "生成订单失败"));
            return;
        }
        // No extra order parameters are sent; the map is left empty.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        sdk.onGotOrderInfo(context, sdk.getChannelName(), sdk.mUserInfo.getToken(),
                payInfo, paramMap, new PayOrderCallBack(this));
    }
}
