/*
 * Callback for sending a verification code, with the wait in seconds before another send is
 * allowed.
 */
package com.ld.sdk.account.listener;

/**
 * 验证码发送结果，seconds 为可再次发送前的秒数。
 */
public interface VerifyCodeCallback {
    void callback(int code, String msg, int seconds);
}
