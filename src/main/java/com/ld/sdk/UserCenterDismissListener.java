/*
 * Runs when the user center closes. It shows the float view on the manager's activity, then
 * reports status false to the registered statusCallback, which DialogStatusHandler may have set to
 * a relay.
 */
package com.ld.sdk;

import android.content.DialogInterface;

/**
 * 用户中心关闭监听器
 * 恢复悬浮球显示并回调状态
 */
class UserCenterDismissListener implements DialogInterface.OnDismissListener {
    final ShowUserCenterRunnable runnable;

    UserCenterDismissListener(ShowUserCenterRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LdSdkManger.getInstance().showFloatView(runnable.manager.activity);
        if (runnable.manager.statusCallback != null) {
            runnable.manager.statusCallback.status(false);
        }
    }
}
