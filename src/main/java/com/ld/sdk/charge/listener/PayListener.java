package com.ld.sdk.charge.listener;

/**
 * 充值结果：code 0 成功，其他失败（-4 需先实名认证）；des 为结果说明。
 */
public interface PayListener {
    /**
     * Answers from PayApiImpl put the bill number in msg and leave phone null.
     */
    void callback(int code, String msg, String phone, String amount, String des);
}
