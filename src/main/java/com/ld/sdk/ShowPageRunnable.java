/*
 * Fills the user center grid data, selects the page to show first, then shows the user info, in
 * that order.
 */
package com.ld.sdk;

/** 设置用户中心数据并打开指定页面 */
class ShowPageRunnable implements Runnable {
    final UserCenterPopupWindow window;
    final int page;

    ShowPageRunnable(UserCenterPopupWindow popupWindow, int pageId) {
        this.window = popupWindow;
        this.page = pageId;
    }

    @Override
    public void run() {
        window.setGridViewData();
        window.setFirstPage(page);//设置最先展现的页面
        window.showUserInfo();
    }
}
