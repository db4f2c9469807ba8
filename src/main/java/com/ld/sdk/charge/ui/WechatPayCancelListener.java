/*
 * Handles the cancel button of WechatPayDialog: reports false to the dialog's result callback, if
 * one is set, and then dismisses the dialog.
 */
package com.ld.sdk.charge.ui;

import android.view.View;

class WechatPayCancelListener
implements View.OnClickListener {
    final WechatPayDialog dialog;

    WechatPayCancelListener(WechatPayDialog wechatPayDialog) {
        this.dialog = wechatPayDialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog.callback != null) {
            this.dialog.callback.onResult(false);
        }
        this.dialog.dismiss();
    }
}
