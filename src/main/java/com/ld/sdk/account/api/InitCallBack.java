/*
 * Callback for the initialization outcome, with a code and a description.
 */
package com.ld.sdk.account.api;

/**
 * 初始化结果，code 0 成功。
 */
public interface InitCallBack {
    void callback(int code, String desc);
}
