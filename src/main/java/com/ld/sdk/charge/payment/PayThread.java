/*
 * Runs one payment request on its own thread and posts the reply to PayResultHandler. The
 * constructor checks the network and keeps the activity as callback when it implements
 * ChargePayCallback. It also prepares a loading dialog whose cancel sets the shared cancelled
 * flag. start() then runs run(), which asks for the dialog, sends the request matching requestType
 * and posts the reply unless cancelled.
 */
package com.ld.sdk.charge.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.ld.sdk.charge.util.DialogUtils;

public class PayThread extends Thread {
    private int requestType;
    Dialog loadingDialog;
    ChargeParams params;
    ChargePayCallback callback;
    boolean cancelled;
    Activity activity;
    /**
     * Created by the field initializer, so it is bound to the looper of the thread constructing
     * this object.
     */
    private Handler uiHandler = new PayResultHandler(this);
    private DialogInterface.OnCancelListener cancelListener = new CancelListener(this);

    public PayThread(Activity activity, int requestType, ChargeParams params) {
        // Without a network, only a message is shown and the rest of setup is skipped.
        if (!PayRequester.isNetworkAvailable(activity)) {
            DialogUtils.showMessage(activity, "网络连接失败，请检查网络设置");
            return;
        }
        if (activity instanceof ChargePayCallback)
            callback = (ChargePayCallback) activity;
        this.activity = activity;
        loadingDialog = DialogUtils.createLoadingDialog(activity, "正在加载...", true);
        cancelled = false;
        loadingDialog.setOnCancelListener(cancelListener);
        this.requestType = requestType;
        this.params = params;
    }

    void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            cancelled = true;
        }
    }

    @Override
    public void run() {
        // -100 asks the UI thread to show the loading dialog
        Message msgStart = new Message();
        msgStart.what = -100;
        this.uiHandler.sendMessage(msgStart);
        Message msg = new Message();
        msg.what = this.requestType;
        // payMode is set on params before the call: "MWEB" for type 1, "APP" for 3 and "NATIVE"
        // for 2 and 4. Types 5, 6 and 8 leave it unchanged, and an unlisted type leaves obj null.
        switch (this.requestType) {
            case 1:
                this.params.payMode = "MWEB";
                msg.obj = PayRequester.getInstance(this.activity)
                        .requestWeiXinPay(this.params);
                break;
            case 3:
                this.params.payMode = "APP";
                msg.obj = PayRequester.getInstance(this.activity)
                        .requestAlipay(this.params);
                break;
            case 5:
                msg.obj = PayRequester.getInstance(this.activity).requestLdCoinPay(
                        this.params);
                break;
            case 6:
                msg.obj = PayRequester.getInstance(this.activity).requestLdCoinCard(
                        this.params);
                break;
            case 8:
                msg.obj = PayRequester.getInstance(this.activity).requestCardPay(
                        this.params);
                break;
            case 2:
                this.params.payMode = "NATIVE";
                msg.obj = PayRequester.getInstance(this.activity)
                        .requestWeiXinPay(this.params);
                break;
            case 4:
                this.params.payMode = "NATIVE";
                msg.obj = PayRequester.getInstance(this.activity)
                        .requestAlipay(this.params);
        }
        // A cancel during the blocking request drops the reply, so the handler never parses it.
        if (this.cancelled)
            return;
        this.uiHandler.sendMessage(msg);
    }
}
