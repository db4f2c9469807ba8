/*
 * Callback for initialization, reporting success or a failure code with its message.
 */
package com.mk.game.union.sdk.listener;

public interface InitCallBackListener {

    void onSuccess();

    void onFailure(int code, String message);
}
