package com.ld.sdk.account.ui.dlg;

/**
 * 弹窗状态：true 可以继续，false 需等待（如用户中心还开着）。
 */
public interface StatusCallback {
    /**
     * enabled false asks the caller to wait rather than go on.
     */
    void status(boolean enabled);
}
