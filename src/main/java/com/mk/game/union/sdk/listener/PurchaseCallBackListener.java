/*
 * Callback for a purchase flow: success, failure with code and message, cancel, and onComplete
 * once the flow ends; onOrderId is deprecated.
 */
package com.mk.game.union.sdk.listener;

public interface PurchaseCallBackListener {

    @Deprecated
    void onOrderId(String orderId);

    void onSuccess();

    void onFailure(int errorCode, String errorMsg);

    void onCancel();

    /**
     * 支付逻辑走完
     */
    void onComplete();

}
