/*
 * When the user confirms, logs out with USER_LOGINOUT. If the window's activity is still alive, it
 * also marks the close as user-initiated without the float ball and dismisses the user center.
 * Cancelling does nothing.
 */
package com.ld.sdk;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.ui.dlg.ConfirmCallback;

/**
 * 退出账号确认回调，确认后登出并关闭用户中心
 */
class LogoutConfirmListener implements ConfirmCallback {
    final UserCenterPopupWindow window;

    LogoutConfirmListener(UserCenterPopupWindow popup) {
        this.window = popup;
    }

    @Override
    public void onConfirm(boolean result) {
        if (result) {
            AccountApiImpl.getInstance().logoutPage(ResultCode.USER_LOGINOUT);
            if (!window.mActivity.isFinishing()) {
                // The flags are set before dismiss, so they are already in place when the window's
                // dismissal runs.
                window.isShowFlyingBall = false;
                window.isUserClickClose = true;
                window.dismiss();
            }
        }
    }
}
