/*
 * Shows a confirmation dialog on AlertDialog and sends the answer to a four-argument gift
 * callback. The account-deletion variant adapts that callback to a single boolean.
 */
package com.ld.sdk.account.ui.dlg;

import android.app.AlertDialog;
import android.content.Context;

import com.ld.sdk.account.api.GiftConfirmCallback;

/**
 * 确认框：确定 / 取消（可只有确定）。
 */
public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * 显示 title 和 msg；点确定回调 isClick 为 true，取消（按钮或返回键）为 false。
     * showCancel 为 false 时只有确定按钮，也不能取消。
     */
    public void show(boolean showCancel, String title, final String msg, final GiftConfirmCallback callback) {
        setTitle(title);
        setMessage(msg);
        // Without a cancel button the dialog is not cancelable either, so confirming is the only
        // way out.
        setCancelable(showCancel);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> callback.callback(true, 0, msg, null));
        if (showCancel) {
            // The negative button only cancels; the false answer, with code 0, comes from the
            // cancel listener, which also covers the back key.
            setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> cancel());
            setOnCancelListener(dialog -> callback.callback(false, 0, msg, null));
        }
        show();
    }

    /** 注销账号的确认：status(true) 确认注销。 */
    public void show(final StatusCallback callback) {
        // Only isClick is forwarded; the code, msg and redeemCode arguments of the gift callback
        // are dropped.
        show(true, "注销账号", "注销后账号的数据将无法恢复，确定要注销当前账号吗？",
                (isClick, code, msg, redeemCode) -> callback.status(isClick));
    }
}
