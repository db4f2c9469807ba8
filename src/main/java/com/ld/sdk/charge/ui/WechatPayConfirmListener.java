/*
 * Handles the confirm button of WechatPayDialog: reports true to the dialog's result callback, if
 * one is set, and then dismisses the dialog.
 */
package com.ld.sdk.charge.ui;

import android.view.View;

class WechatPayConfirmListener
implements View.OnClickListener {
    final WechatPayDialog dialog;

    WechatPayConfirmListener(WechatPayDialog wechatPayDialog) {
        this.dialog = wechatPayDialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog.callback != null) {
            this.dialog.callback.onResult(true);
        }
        this.dialog.dismiss();
    }
}
