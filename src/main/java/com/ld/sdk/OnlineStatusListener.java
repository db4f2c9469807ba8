/*
 * Connection-state listener passed to keep-alive by LoginResultListener. A drop posts an
 * OnlineRecoverRunnable to LoginManager's handler, so forceExit(true) runs on that handler's
 * thread. A successful connection only prints a message.
 */
package com.ld.sdk;

import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.OnlineEventListener;

/**
 * 在线状态监听器
 *
 * - onlineEvent（连接成功）：打印日志
 * - outlineEvent（连接断开）：切换到主线程处理
 */
class OnlineStatusListener implements OnlineEventListener {
    final SdkController controller;

    OnlineStatusListener(SdkController ctrl) {
        this.controller = ctrl;
    }

    @Override
    public void outlineEvent(OnlineEvent event) {
        LoginManager.getInstance().getHandler().post(new OnlineRecoverRunnable(this));
    }

    @Override
    public void onlineEvent(OnlineEvent event) {
        System.out.print("连接成功");
    }
}
