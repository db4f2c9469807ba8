/*
 * Callback for the payment outcome, with the user, bill number and timestamp.
 */
package com.ld.sdk.account.api;

/**
 * 支付结果：0 成功，2 取消，其他失败。
 */
public interface PayCallback {
    void callback(int code, String uid, String billno, String timestamp, String desc);
}
