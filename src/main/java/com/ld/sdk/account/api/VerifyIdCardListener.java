/*
 * Callback for the real-name check result, with the birthday and adult flag.
 */
package com.ld.sdk.account.api;

/**
 * 实名认证结果：code 1 已认证（birthday、isAdult 有值）。
 */
public interface VerifyIdCardListener {
    void callback(int code, String birthday, boolean isAdult);
}
