/*
 * Advances the controller's dialog sequence. True shows the next dialog at once. False installs a
 * StatusRelayCallback on LoginManager, so showNextDialog runs when the next status arrives, such
 * as when the user center is dismissed.
 */
package com.ld.sdk;

import com.ld.sdk.account.ui.dlg.StatusCallback;

/**
 * 弹窗状态回调处理类
 * 状态为 false 时等待用户中心关闭后再继续
 */
class DialogStatusHandler implements StatusCallback {
    final SdkController controller;

    DialogStatusHandler(SdkController ctrl) {
        this.controller = ctrl;
    }

    @Override
    public void status(boolean enabled) {
        if (!enabled) {
            LoginManager.getInstance().setStatusCallback(new StatusRelayCallback(this));
        } else {
            controller.showNextDialog();
        }
    }
}
