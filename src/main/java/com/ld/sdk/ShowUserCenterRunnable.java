/*
 * Runs on the main thread. It switches an already showing user center to the requested page or
 * creates a new window for it, then hides the float view. It also attaches a dismiss listener that
 * restores the float view and reports status false.
 */
package com.ld.sdk;

/**
 * 展示用户中心任务类
 * 创建或复用 UserCenterPopupWindow，隐藏悬浮球
 * 关闭时恢复悬浮球并回调状态
 */
class ShowUserCenterRunnable implements Runnable {
    final LoginManager manager;
    final int page;

    ShowUserCenterRunnable(LoginManager mgr, int targetPage) {
        this.manager = mgr;
        this.page = targetPage;
    }

    @Override
    public void run() {
        if (manager.userCenterWindow != null && manager.userCenterWindow.isShowing()) {
            manager.userCenterWindow.intentPage(page);
        } else {
            manager.userCenterWindow = new UserCenterPopupWindow(manager.activity, true, page);
        }
        LdSdkManger.getInstance().hideFlowView(manager.activity);
        // Set on every run, so a reused window also gets a listener tied to this runnable.
        manager.userCenterWindow.setOnDismissListener(new UserCenterDismissListener(this));
    }
}
