package com.ld.sdk.account.listener;

/**
 * RequestListener 的另一种形式：onReceive 收到 0 表示成功（1000 转为 0）。
 */
public interface CommonListener extends RequestListener {
    void onReceive(int code, String msg);

    @Override
    default void callback(int code, String msg) {
        onReceive(code == 1000 ? 0 : code, msg);
    }
}
