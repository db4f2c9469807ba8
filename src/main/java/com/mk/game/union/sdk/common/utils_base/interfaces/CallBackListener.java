/*
 * Reports an operation's outcome as either an error code with message or a typed result.
 */
package com.mk.game.union.sdk.common.utils_base.interfaces;

public interface CallBackListener<T> {
    void onFailure(int code, String message);

    void onSuccess(T result);
}
