/*
 * Drops push events that are null, that arrive while the controller's activity is dead, or that
 * have a null body. It posts the rest to LoginManager's handler as a PushMsgDisplayRunnable, so
 * the dialog is shown on that thread rather than the one delivering the event.
 */
package com.ld.sdk;

import com.brinonex.net.service.event.PushMsgEvent;
import com.brinonex.net.service.event.PushMsgEventListener;

/**
 * 推送消息监听器
 *
 * 接收推送的消息事件，若 Activity 可用且消息包含有效 body，
 * 在主线程展示推送消息弹窗。
 */
class PushMsgListener implements PushMsgEventListener {
    final SdkController controller;

    PushMsgListener(SdkController ctrl) {
        this.controller = ctrl;
    }

    @Override
    public void pushmsgEvent(PushMsgEvent event) {
        if (event == null) {
            return;
        }
        if (!controller.isActivityAlive()) {
            return;
        }
        if (event.getMsgbody() == null) {
            return;
        }
        if (controller.isActivityAlive()) {
            LoginManager.getInstance().getHandler().post(new PushMsgDisplayRunnable(this, event));
        }
    }
}
