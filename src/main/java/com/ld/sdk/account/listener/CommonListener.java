/*
 * Lets a listener receive 0 for success while still taking RequestListener's codes.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.ResultCode;

/**
 * RequestListener 的另一种形式：onReceive 收到 0 表示成功（1000 转为 0）。
 */
public interface CommonListener extends RequestListener {
    void onReceive(int code, String msg);

    @Override
    default void callback(int code, String msg) {
        // Only Result_Success is mapped to 0; every other code, including an incoming 0, passes
        // through unchanged.
        onReceive(code == ResultCode.Result_Success ? 0 : code, msg);
    }
}
