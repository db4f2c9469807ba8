/*
 * Callback for the gift dialog, reporting the click, the result and the redeem code.
 */
package com.ld.sdk.account.api;

/**
 * 礼包弹窗结果：isClick 用户点了确认，code 200 领取成功并带礼包码。
 */
public interface GiftConfirmCallback {
    void callback(boolean isClick, int code, String msg, String redeemCode);
}
