/*
 * Applies user center refresh messages on the given looper. Messages are ignored once the window
 * is hidden or its function grid or adapter is gone. What 2 updates the function grid, 3 refreshes
 * the hot count on the message grid, 4 refreshes the function grid, and 5 clears the function
 * selection, selects item 2 and pushes the QQ group page. BACK pops the view stack.
 */
package com.ld.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * @see UserCenterPopupWindow
 */
class UserCenterHandler extends Handler {
    final UserCenterPopupWindow window;

    UserCenterHandler(UserCenterPopupWindow popup, Looper looper) {
        super(looper);
        this.window = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!window.isShowing() || window.function_grid == null || window.mFunctionGridAdapter == null) {
            return;
        }
        switch (msg.what) {
            case 2:
                window.mFunctionGridAdapter.updateGrid(window.function_grid);
                break;
            case 3:
                window.msgBillQQGridAdapter.refreshHotCount(window.msg_bill_qq_grid);
                break;
            case 4:
                window.mFunctionGridAdapter.refreshGrid(window.function_grid);
                break;
            case 5:
                window.mFunctionGridAdapter.setSelectedIndex(-1);
                window.msgBillQQGridAdapter.setSelected(2);
                window.pushView2Stack(window.getQqGroupPageView());
                break;
            case UserCenterPopupWindow.BACK:
                window.popViewFromStack();
                break;
        }
    }
}
