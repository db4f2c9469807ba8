/*
 * Receives PayThread's messages on the looper of the thread that constructed the PayThread and
 * turns a server reply into the next payment step. Code -100 shows the loading dialog. Any other
 * code is the request type: its reply is first checked for cancellation and null, then parsed as
 * XML and handed to a pay implementation or, for the scan types, to the callback's payScanStart.
 * The handler reads the owner's activity, params, callback, dialog and cancelled flag directly.
 */
package com.ld.sdk.charge.payment;

import android.os.Handler;
import android.os.Message;

import com.ld.sdk.charge.entry.LdCoinResult;
import com.ld.sdk.charge.entry.Result;
import com.ld.sdk.charge.impl.AlipayImpl;
import com.ld.sdk.charge.impl.LdCoinCardImpl;
import com.ld.sdk.charge.impl.LdCoinPayImpl;
import com.ld.sdk.charge.impl.WeiXinPayImpl;
import com.ld.sdk.charge.ui.AlertUtils;
import com.ld.sdk.charge.util.DialogUtils;

class PayResultHandler extends Handler {
    final PayThread owner;

    PayResultHandler(PayThread owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        Result result = null;
        if (msg.what == -100) {
            if (this.owner.loadingDialog != null)
                this.owner.loadingDialog.show();
            return;
        }
        // A user cancel, or an earlier dismissDialog, stops any reply from being shown.
        if (this.owner.cancelled)
            return;
        // If the dialog is showing, this also sets cancelled, so a second reply for the same
        // thread is ignored.
        this.owner.dismissDialog(this.owner.loadingDialog);
        // A null reply, whether from a failed request or a type PayThread sends no request for, is
        // shown as a network error.
        if (msg.obj == null) {
            DialogUtils.showMessage(this.owner.activity, "网络连接失败，请检查网络设置");
            return;
        }
        // A code not listed below ends with the dialog dismissed and nothing shown.
        switch (msg.what) {
            // Types 5, 6 and 8 pass the parsed result to an implementation object that is not
            // kept; 6 and 8 share the card path.
            case 5:
                LdCoinResult coinResult = LdCoinResult.readXmlData(msg.obj.toString());
                new LdCoinPayImpl(this.owner.activity, this.owner.params.gameId,
                        coinResult, this.owner.callback);
                return;
            case 6:
            case 8:
                LdCoinResult cardResult = LdCoinResult.readXmlData(msg.obj.toString());
                new LdCoinCardImpl(this.owner.activity, this.owner.params.gameId,
                        cardResult, this.owner.callback);
                return;
            // Types 1 and 3 parse an order result. Null means unreadable server data, a non-zero
            // resultCode means an order error, and only code 0 starts the pay call.
            case 1:
                result = Result.readXmlDataWx(msg.obj.toString());
                if (result == null) {
                    AlertUtils.showAlert(this.owner.activity, "对不起，服务器数据错误，如需帮助请联系客服!");
                } else if (result.resultCode != 0) {
                    AlertUtils.showAlert(this.owner.activity, "对不起，订单错误，如需帮助请联系客服!");
                } else {
                    WeiXinPayImpl wxpay = new WeiXinPayImpl(
                            this.owner.activity, result, this.owner.callback);
                    if (!wxpay.pay())
                        AlertUtils.showAlert(this.owner.activity, "找不到星河支付插件，微信支付失败！");
                }
                return;

            case 3:
                result = Result.readXmlDataAlipay(msg.obj.toString());
                if (result == null) {
                    AlertUtils.showAlert(this.owner.activity, "对不起，服务器数据错误，如需帮助请联系客服!");
                } else if (result.resultCode != 0) {
                    AlertUtils.showAlert(this.owner.activity, "对不起，订单错误，如需帮助请联系客服!");
                } else {
                    AlipayImpl alipay = new AlipayImpl(this.owner.activity,
                            result, this.owner.callback);
                    alipay.pay();
                }
                return;

            // Types 2 and 4 also need a scanUrl. It goes to payScanStart with the request type and
            // params.chargeType, and nothing happens when no callback is set.
            case 2:
                result = Result.readXmlDataWx(msg.obj.toString());
                if ((result == null) || (result.scanUrl == null)) {
                    AlertUtils.showAlert(this.owner.activity, "对不起，服务器数据错误，如需帮助请联系客服!");
                } else if (result.resultCode != 0) {
                    AlertUtils.showAlert(this.owner.activity, "对不起，订单错误，如需帮助请联系客服!");
                } else {
                    if (this.owner.callback == null)
                        return;
                    this.owner.callback.payScanStart(result.scanUrl, msg.what,
                            this.owner.params.chargeType);
                }
                return;

            case 4:
                result = Result.readXmlDataAlipay(msg.obj.toString());
                if ((result == null) || (result.scanUrl == null)) {
                    AlertUtils.showAlert(this.owner.activity, "对不起，服务器数据错误，如需帮助请联系客服!");
                } else if (result.resultCode != 0) {
                    AlertUtils.showAlert(this.owner.activity, "对不起，订单错误，如需帮助请联系客服!");
                } else {
                    if (this.owner.callback == null)
                        return;
                    this.owner.callback.payScanStart(result.scanUrl, msg.what,
                            this.owner.params.chargeType);
                }
        }
    }
}
