/*
 * Asks whether to remove a saved account's login record from this device and reports the choice;
 * closing it with the back key calls no listener.
 */
package com.ld.sdk.account.ui.dlg;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 删除本机保存的账号记录前的确认。
 */
public class UserDeleteDialog extends AlertDialog {

    public UserDeleteDialog(Context context) {
        super(context);
    }

    public void showConfirm(String username, final DeleteConfirmListener listener) {
        setTitle("删除账号记录");
        setMessage("确定从本机删除账号 " + username + " 的登录记录吗？");
        setButton(BUTTON_POSITIVE, "删除", (dialog, which) -> listener.onConfirm(true));
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> listener.onConfirm(false));
        show();
    }
}
