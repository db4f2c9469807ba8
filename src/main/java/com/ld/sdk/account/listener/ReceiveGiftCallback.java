package com.ld.sdk.account.listener;

/**
 * 领取礼包：200 成功并带礼包码，3 需先验证手机，其他显示 msg。
 */
public interface ReceiveGiftCallback {
    void callback(int code, String msg, String redeemCode);
}
