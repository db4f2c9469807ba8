/*
 * Logs the user out from the controller. It closes the user center, logs out with USER_LOGINOUT
 * and hides the float view, the last step only while the controller's activity is alive.
 */
package com.ld.sdk;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;

/**
 * 退出任务类
 *
 * 关闭用户中心弹窗，退出账号，隐藏悬浮球。
 */
class LogoutRunnable implements Runnable {
    final SdkController controller;

    LogoutRunnable(SdkController ctrl) {
        this.controller = ctrl;
    }

    @Override
    public void run() {
        LoginManager.getInstance().dismissUserCenter();
        AccountApiImpl.getInstance().logoutPage(ResultCode.USER_LOGINOUT);
        if (controller.isActivityAlive()) {
            LdSdkManger.getInstance().hideFlowView(controller.activity);
        }
    }
}
