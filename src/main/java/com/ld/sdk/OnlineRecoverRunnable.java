/*
 * Posted when the connection drops. When it runs, it calls the controller's forceExit with true.
 */
package com.ld.sdk;

/**
 * 连接断开后在主线程执行的任务
 */
class OnlineRecoverRunnable implements Runnable {
    final OnlineStatusListener listener;

    OnlineRecoverRunnable(OnlineStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.controller.forceExit(true);
    }
}
