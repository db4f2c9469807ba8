package com.ld.sdk.account.ui.dlg;

/**
 * 确认框结果：true 确认，false 取消。
 */
public interface ConfirmCallback {
    /**
     * result is true only when the user confirmed.
     */
    void onConfirm(boolean result);
}
