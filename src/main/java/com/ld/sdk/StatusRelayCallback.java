/*
 * Ignores the status value and calls showNextDialog on the handler's controller.
 * DialogStatusHandler installs it to wait for the user center to close.
 */
package com.ld.sdk;

import com.ld.sdk.account.ui.dlg.StatusCallback;

/**
 * 状态中继回调类
 * status 回调中再次执行 showNextDialog()，实现状态二次传递
 */
class StatusRelayCallback implements StatusCallback {
    final DialogStatusHandler handler;

    StatusRelayCallback(DialogStatusHandler handler) {
        this.handler = handler;
    }

    @Override
    public void status(boolean enabled) {
        handler.controller.showNextDialog();
    }
}
