package com.ld.sdk.account.api;

/**
 * 用户授权（隐私协议）结果：true 同意，false 拒绝。
 */
public interface UserEmpowerCallback {
    void callback(boolean isEmpower);
}
