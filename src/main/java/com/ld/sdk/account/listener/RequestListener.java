package com.ld.sdk.account.listener;

/**
 * 通用请求结果，1000 成功（实名认证 1 成功）。
 */
public interface RequestListener {
    /**
     * Test code, not msg: success is 1000, except 1 for real-name checks.
     */
    void callback(int code, String msg);
}
