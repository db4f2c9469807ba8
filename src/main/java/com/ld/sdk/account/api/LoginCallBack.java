package com.ld.sdk.account.api;

/**
 * 登录结果：0 成功，1 失败，2 退出登录界面，3 注销游戏账号。
 */
public interface LoginCallBack {
    void callback(int code, String uid, String timestamp, String sign, String desc);
}
