/*
 * Builds a PushMsgDialog on the controller's activity and shows the event in it. The activity is
 * read when the task runs, not when it was posted.
 */
package com.ld.sdk;

import com.brinonex.net.service.event.PushMsgEvent;
import com.ld.sdk.account.ui.dlg.PushMsgDialog;

/**
 * 推送消息展示任务类
 * 在主线程中展示推送消息弹窗
 */
class PushMsgDisplayRunnable implements Runnable {
    final PushMsgListener listener;
    final PushMsgEvent event;

    PushMsgDisplayRunnable(PushMsgListener listener, PushMsgEvent event) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public void run() {
        PushMsgDialog dialog = new PushMsgDialog(listener.controller.activity);
        dialog.showMessage(event);
    }
}
