/*
 * Callback for the exit dialog's outcome, reported as a result code and a description.
 */
package com.ld.sdk.account.api;

/**
 * 退出弹窗结果：0 确认退出。
 */
public interface ExitCallBack {
    void onFinish(int result, String desc);
}
