/*
 * Schedules the controller's playTimeRunnable to run after the remaining play time. When the time
 * is zero or negative, it cancels that runnable instead.
 */
package com.ld.sdk;

import android.os.Handler;

import com.ld.sdk.account.listener.PlayTimeListener;

/**
 * 可玩时间回调类
 *
 * 接收可玩时间（秒），若 >0 则延迟执行计时任务；否则移除计时任务。
 */
class PlayTimeCallback implements PlayTimeListener {
    final SdkController controller;

    PlayTimeCallback(SdkController ctrl) {
        this.controller = ctrl;
    }

    @Override
    public void callback(int seconds) {
        Handler handler = LoginManager.getInstance().getHandler();
        if (seconds > 0) {
            if (handler != null) {
                // Seconds become milliseconds as a long, so 90 becomes 90000. The long literal
                // keeps large values from overflowing int.
                handler.postDelayed(controller.playTimeRunnable, seconds * 1000L);
            }
        } else {
            if (handler != null) {
                handler.removeCallbacks(controller.playTimeRunnable);
            }
        }
    }
}
